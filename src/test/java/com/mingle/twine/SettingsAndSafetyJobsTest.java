package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.mingle.inbox.services.InboxService;
import com.google.gson.JsonParser;
import com.mingle.UKCupid.R;
import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.FAQActivity;
import com.mingle.twine.activities.FeedProfileActivity;
import com.mingle.twine.activities.InboxBlockedUsersActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.PushNotificationConfigActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.dialogs.ConfirmDialog2;
import com.mingle.twine.dialogs.ReportFlagDialog;
import com.mingle.twine.fragments.ProfileActionDialog;
import com.mingle.twine.net.config.ApiConfig;
import com.mingle.twine.session.AppPreferences2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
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

        View dialog = dialogView(splash, ConfirmDialog2.class);
        assertEquals(splash.getString(R.string.tw_error), text(dialog, R.id.tv_title));
        assertEquals(splash.getString(R.string.tw_confirm_retry), text(dialog, R.id.tv_message));
        assertEquals(splash.getString(R.string.tw_ok), text(dialog, R.id.btn_ok));
        assertEquals(splash.getString(R.string.tw_cancel), text(dialog, R.id.btn_cancel));
    }

    @Test
    public void reportAsksForAReasonBlockAsksToBlockAndTheBlockedListUnblocks() throws Exception {
        String country = "C" + System.nanoTime(); // only Bea is in the member's country
        String token = signUp("me" + System.nanoTime() + "@example.com", "Sam", "male", country);
        JsonObject bea = register("bea" + System.nanoTime() + "@example.com", "Bea", "female", country);
        int beaId = bea.get("id").getAsInt();
        handInboxService();
        MainActivity main = (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(10));
        main.findViewById(R.id.imgInfo).performClick();
        idle(2);

        main.findViewById(R.id.ivMenu).performClick();
        idle(1);
        dialogView(main, ProfileActionDialog.class).findViewById(R.id.layoutFlag).performClick();
        idle(1);
        assertNotNull("Report asks for a reason", dialogView(main, ReportFlagDialog.class).findViewById(R.id.groupOption));
        dialogView(main, ReportFlagDialog.class).findViewById(R.id.btnCancel).performClick();
        idle(1);

        main.findViewById(R.id.ivMenu).performClick();
        idle(1);
        dialogView(main, ProfileActionDialog.class).findViewById(R.id.layoutBlock).performClick();
        idle(1);
        View confirm = dialogView(main, ConfirmDialog2.class);
        assertEquals(main.getString(R.string.tw_confirm_block_user), text(confirm, R.id.tv_message));
        confirm.findViewById(R.id.btn_ok).performClick();
        assertTrue("Bea is blocked on the server", awaitBlocked(token, beaId, true));

        // No screen of the app opens the blocked members' list (nothing starts InboxBlockedUsersActivity): opened here.
        Activity blocked = Robolectric.buildActivity(InboxBlockedUsersActivity.class).setup().get();
        idle(3);
        android.view.ViewGroup list = blocked.findViewById(R.id.rv_blocked_users);
        assertEquals("Bea", text(list.getChildAt(0), R.id.tv_friend_user_name));
        list.getChildAt(0).performClick();
        idle(1);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedProfileActivity.class.getName(), opened.getComponent().getClassName());
        blocked.findViewById(R.id.tv_unblock).performClick();
        assertTrue("the Unblock label unblocks Bea", awaitBlocked(token, beaId, false));
    }

    @Test
    public void meTabShowsTheCoinAndAccountSettingsOpenFaqAndSaveTheSwitchesTapped() throws Exception {
        String token = signUp("me" + System.nanoTime() + "@example.com", "Sam", "male", "GB");
        MainActivity main = (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(10));
        main.getBottomNav().setSelectedItemId(R.id.tab_action_me);
        idle(3);
        // the art is a placeholder here, so the coin GIF's request is what shows where the coin is drawn
        assertNotNull(main.findViewById(R.id.imgEarnIcon).getTag(R.id.glide_custom_view_target_tag));
        assertEquals(null, main.findViewById(R.id.imgEditProfileIcon).getTag(R.id.glide_custom_view_target_tag));

        main.findViewById(R.id.itemAccountSettings).performClick();
        Activity settings = next(AccountSettingsActivity.class);
        settings.findViewById(R.id.itemEnterKeyToSend).performClick();
        idle(1);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        settings.findViewById(R.id.itemFaq).performClick();
        next(FAQActivity.class);

        settings.findViewById(R.id.itemPushNotification).performClick();
        Activity push = next(PushNotificationConfigActivity.class);
        push.findViewById(R.id.switchMessage).performClick();
        push.findViewById(R.id.switchLuckSpin).performClick();
        shadowOf(push).clickMenuItem(R.id.action_save);
        idle(3);
        JsonObject setting = currentUser(token).getAsJsonObject("user_setting");
        assertFalse(setting.get("push_notification_new_message_enable").getAsBoolean());
        assertFalse(setting.get("push_notification_new_lucky_spin_enable").getAsBoolean());
        assertTrue(setting.get("push_notification_new_like_enable").getAsBoolean());
        assertTrue(setting.get("push_notification_new_hi_enable").getAsBoolean());
        assertTrue(setting.get("push_notification_new_information_promotion_enable").getAsBoolean());
    }

    // ----- helpers

    /**
     * The host's part: Robolectric creates no bound service, so the inbox service's binder is handed to the app; and
     * as a new process would, the app starts without the connection an earlier start in this JVM kept in a static field.
     */
    private static void handInboxService() throws Exception {
        java.lang.reflect.Field connection = TwineApplication.class.getDeclaredField("inboxServiceConnection");
        connection.setAccessible(true);
        connection.set(null, null);
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, InboxService.class);
        intent.putExtra("IS_STAGING", StagingFlags.IS_STAGING_FLAG);
        intent.putExtra("INBOX_SERVER_ADDRESS", ApiConfig.INBOX_URL);
        intent.putExtra("INBOX_SERVER_TOKEN", ApiConfig.INBOX_SERVER_TOKEN);
        intent.putExtra("INBOX_SERVER_SALT", ApiConfig.INBOX_SALT);
        intent.putExtra("INBOX_S3_BUCKET", ApiConfig.INBOX_BUCKET);
        intent.putExtra("INBOX_PUSHER_APP_KEY", ApiConfig.INBOX_PUSHER_APP_KEY);
        InboxService service = Robolectric.buildService(InboxService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, InboxService.class), service.onBind(intent));
        TwineApplication.getInstance().getInboxService(); // binds again, as at the app's start
        idle(1);
    }

    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The activity the last tap started, set up as the system would. */
    private static Activity next(Class<? extends Activity> expected) throws InterruptedException {
        idle(1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle(2);
        return activity;
    }

    private static View dialogView(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static JsonObject register(String email, String name, String gender, String country) throws Exception {
        String body = "{\"email\":\"" + email + "\",\"password\":\"secret123\",\"name\":\"" + name + "\",\"gender\":\""
                + gender + "\",\"year_of_birth\":1990,\"country_code\":\"" + country + "\"}";
        Request request = new Request.Builder().url(AppRun.server().url() + "/v5/users")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Signs up and keeps the sign-in as the app keeps it; returns the token. */
    private static String signUp(String email, String name, String gender, String country) throws Exception {
        String token = register(email, name, gender, country).get("auth_token").getAsString();
        AppPreferences2.getInstance().setAuthToken(RuntimeEnvironment.getApplication(), token);
        AppPreferences2.getInstance().setLoggedIn(RuntimeEnvironment.getApplication(), true);
        return token;
    }

    private static JsonObject currentUser(String token) throws Exception {
        Request request = new Request.Builder().url(AppRun.server().url() + "/v5/authentication")
                .header("Auth-Token", token).post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static boolean awaitBlocked(String token, int userId, boolean blocked) throws Exception {
        for (int i = 0; i < 50; i++) {
            idle(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean now = currentUser(token).getAsJsonArray("blocked_user_ids").toString().matches(".*\\b" + userId + "\\b.*");
            if (now == blocked) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
