package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mingle.UKCupid.R;
import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.FAQActivity;
import com.mingle.twine.activities.FeedProfileActivity;
import com.mingle.twine.activities.InboxBlockedUsersActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.PrivacyPolicyActivity;
import com.mingle.twine.activities.PushNotificationConfigActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.activities.TermConditionsActivity;
import com.mingle.twine.dialogs.ConfirmDialog2;
import com.mingle.twine.dialogs.ReportFlagDialog;
import com.mingle.twine.fragments.ProfileActionDialog;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Settings and safety as a member taps them: the retry prompt, report and block, the Me tab, notification switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndSafetyJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.server();
    }

    @Test
    public void aRefusedSavedSignInOffersARetryUnderTheErrorTitle() throws Exception {
        AppPreferences2.getInstance().setAuthToken(RuntimeEnvironment.getApplication(), "no-such-token");
        AppPreferences2.getInstance().setLoggedIn(RuntimeEnvironment.getApplication(), true);
        Activity splash = AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(10));

        View dialog = AppRun.dialogView(splash, ConfirmDialog2.class);
        assertEquals(splash.getString(R.string.tw_error), text(dialog, R.id.tv_title));
        assertEquals(splash.getString(R.string.tw_confirm_retry), text(dialog, R.id.tv_message));
        assertEquals(splash.getString(R.string.tw_ok), text(dialog, R.id.btn_ok));
        assertEquals(splash.getString(R.string.tw_cancel), text(dialog, R.id.btn_cancel));
    }

    @Test
    public void reportWithAReasonAndBlockFromAMeetCardAndTheBlockedListUnblocks() throws Exception {
        String country = "C" + System.nanoTime(); // only Bea is in the member's country
        JsonObject me = AppRun.member("me" + System.nanoTime() + "@example.com", "Sam", "male", country);
        AppRun.keepLogin(me);
        JsonObject bea = AppRun.member("bea" + System.nanoTime() + "@example.com", "Bea", "female", country);
        int beaId = bea.get("id").getAsInt();
        MainActivity main = (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(10));
        AppRun.closeOffers(main);
        AppRun.tap(main.findViewById(R.id.imgInfo));
        idle(2);

        AppRun.tap(main.findViewById(R.id.ivMenu));
        idle(1);
        AppRun.tap(AppRun.dialogView(main, ProfileActionDialog.class).findViewById(R.id.layoutFlag));
        idle(1);
        View reasons = AppRun.dialogView(main, ReportFlagDialog.class);
        AppRun.tap(reasons.findViewById(R.id.radio_option_1));
        AppRun.tap(reasons.findViewById(R.id.btnSubmit));
        idle(2);
        assertTrue("Bea is reported on the server", AppRun.currentUser(me).getAsJsonArray("flag_ids").contains(bea.get("id")));

        AppRun.tap(main.findViewById(R.id.ivMenu));
        idle(1);
        AppRun.tap(AppRun.dialogView(main, ProfileActionDialog.class).findViewById(R.id.layoutBlock));
        idle(1);
        View confirm = AppRun.dialogView(main, ConfirmDialog2.class);
        assertEquals(main.getString(R.string.tw_confirm_block_user), text(confirm, R.id.tv_message));
        AppRun.tap(confirm.findViewById(R.id.btn_ok));
        assertTrue("Bea is blocked on the server", awaitBlocked(me, beaId, true));

        Activity blocked = Robolectric.buildActivity(InboxBlockedUsersActivity.class).setup().get();
        android.view.ViewGroup list = blocked.findViewById(R.id.rv_blocked_users);
        AppRun.idleUntil(() -> list.getChildCount() > 0);
        assertEquals("Bea", text(list.getChildAt(0), R.id.tv_friend_user_name));
        AppRun.tap(list.getChildAt(0));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedProfileActivity.class.getName(), opened.getComponent().getClassName());
        AppRun.tap(list.getChildAt(0).findViewById(R.id.tv_unblock));
        assertTrue("the Unblock label unblocks Bea", awaitBlocked(me, beaId, false));
    }

    @Test
    public void unblockingFromTheBlockedListLeavesNoSpinner() throws Exception {
        JsonObject me = AppRun.member("me" + System.nanoTime() + "@example.com", "Sam", "male", "GB");
        JsonObject kim = AppRun.member("kim" + System.nanoTime() + "@example.com", "Kim", "female", "GB");
        AppRun.call("POST", "/v5/public_users/" + kim.get("id") + "/block", me, "{}");
        AppRun.keepLogin(me);
        AppRun.closeOffers(AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(10)));
        AppRun.idleUntil(() -> UserSession.getInstance().getCurrentUser().getBlockedUserIds() != null
                && UserSession.getInstance().getCurrentUser().getBlockedUserIds().length > 0); // the app has the block

        Activity blocked = Robolectric.buildActivity(InboxBlockedUsersActivity.class).setup().get();
        android.view.ViewGroup list = blocked.findViewById(R.id.rv_blocked_users);
        AppRun.idleUntil(() -> list.getChildCount() > 0);
        AppRun.tap(list.getChildAt(0).findViewById(R.id.tv_unblock));
        assertTrue("Kim is unblocked", awaitBlocked(me, kim.get("id").getAsInt(), false));
        idle(1);
        assertEquals(View.GONE, blocked.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void meTabShowsTheCoinAndAccountSettingsOpenFaqAndSaveTheSwitchesTapped() throws Exception {
        JsonObject me = AppRun.member("me" + System.nanoTime() + "@example.com", "Sam", "male", "GB");
        AppRun.keepLogin(me);
        MainActivity main = (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(10));
        AppRun.closeOffers(main);
        AppRun.tap(main.getBottomNav().findViewById(R.id.tab_action_me));
        idle(3);
        // the art is a placeholder here, so the coin GIF's request is what shows where the coin is drawn
        assertNotNull(main.findViewById(R.id.imgEarnIcon).getTag(R.id.glide_custom_view_target_tag));
        assertEquals(null, main.findViewById(R.id.imgEditProfileIcon).getTag(R.id.glide_custom_view_target_tag));

        AppRun.tap(main.findViewById(R.id.itemAccountSettings));
        Activity settings = next(AccountSettingsActivity.class);
        AppRun.tap(settings.findViewById(R.id.itemEnterKeyToSend));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (int item : new int[]{R.id.itemFaq, R.id.itemTermAndConditions, R.id.itemPrivacyPolicy}) {
            AppRun.tap(settings.findViewById(item));
            Activity page = AppRun.next();
            webPage(page, item == R.id.itemFaq ? "Questions and answers"
                    : item == R.id.itemPrivacyPolicy ? "Privacy policy" : "Terms of service");
            page.onBackPressed(); // the device's back key: the settings again
            idle(1);
        }

        AppRun.tap(settings.findViewById(R.id.itemPushNotification));
        Activity push = next(PushNotificationConfigActivity.class);
        AppRun.tap(push.findViewById(R.id.switchMessage));
        AppRun.tap(push.findViewById(R.id.switchLuckSpin));
        shadowOf(push).clickMenuItem(R.id.action_save);
        idle(3);
        JsonObject setting = AppRun.currentUser(me).getAsJsonObject("user_setting");
        assertFalse(setting.get("push_notification_new_message_enable").getAsBoolean());
        assertFalse(setting.get("push_notification_new_lucky_spin_enable").getAsBoolean());
        assertTrue(setting.get("push_notification_new_like_enable").getAsBoolean());
        assertTrue(setting.get("push_notification_new_hi_enable").getAsBoolean());
        assertTrue(setting.get("push_notification_new_information_promotion_enable").getAsBoolean());
    }

    // ----- helpers

    private static void idle(int seconds) throws InterruptedException {
        AppRun.idleUntil(() -> false, Duration.ofSeconds(seconds));
    }

    /** The activity the last tap started, set up as the system would. */
    private static Activity next(Class<? extends Activity> expected) throws Exception {
        Activity activity = AppRun.next();
        assertEquals(expected, activity.getClass());
        idle(1);
        return activity;
    }

    /** The screen's web page: in the member's language (English, none asked at sign-up), served with its title. */
    private static void webPage(Activity screen, String title) throws Exception {
        String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppRun.server().url() + "/info/ukcupid/") && url.endsWith("?language_preference=en"));
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("<h1>" + title + "</h1>"));
        }
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static boolean awaitBlocked(JsonObject member, int userId, boolean blocked) throws Exception {
        for (int i = 0; i < 50; i++) {
            idle(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean now = AppRun.currentUser(member).getAsJsonArray("blocked_user_ids").toString().matches(".*\\b" + userId + "\\b.*");
            if (now == blocked) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
