package com.mingle.twine;

import static com.mingle.twine.AppRun.idleUntil;
import static com.mingle.twine.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.android.vending.billing.BillingServiceStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.UKCupid.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.RandomRewardActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.dialogs.GetCoinsDialog;
import com.mingle.twine.dialogs.LuckySpinClaimDialog;
import com.mingle.twine.dialogs.LuckySpinDialog;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.NavigationQueue;
import com.mingle.twine.utils.UserFeedManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Coins and Plus from the Me tab, bought through Play billing (its stand-in): listed with Play's prices, unpaid; the
 * lucky spin's prize and a random reward, claimed on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.server();
    }

    @Test
    public void coinPackagesAreListedWithPlayPricesAndABuyEndsUnpaid() throws Exception {
        Activity coins = openFromMe("coins", R.id.itemEarnCoins);
        ViewGroup rows = coins.findViewById(R.id.layoutPurchase);
        JsonArray offered = server("/v5/channels/ukcupid/rich_packages?payment_type=coin").getAsJsonArray();
        assertEquals(offered.size(), rows.getChildCount());
        for (int i = 0; i < offered.size(); i++) {
            JsonObject pack = offered.get(i).getAsJsonObject();
            assertEquals(pack.get("coin").getAsString(), text(rows.getChildAt(i), R.id.tvCoins));
            assertEquals(BillingServiceStandIn.price(pack.get("product_id").getAsString()),
                    text(rows.getChildAt(i), R.id.tvPrice));
            // no discount: one price, and more coins cost more
            assertEquals(View.GONE, rows.getChildAt(i).findViewById(R.id.tvOriginalPrice).getVisibility());
            assertTrue(i == 0 || pounds(text(rows.getChildAt(i), R.id.tvPrice)) > pounds(text(rows.getChildAt(i - 1), R.id.tvPrice)));
        }
        assertFalse(progressShowing());
        int credits = member().get("credits").getAsInt();

        buy(rows.getChildAt(0));
        assertEquals(String.valueOf(credits), text(coins.getWindow().getDecorView(), R.id.tvCoinNumber));
        assertEquals(credits, member().get("credits").getAsInt());
        assertFalse(progressShowing());
    }

    @Test
    public void plusPackagesAreListedWithPlayPricesAndABuyEndsUnpaid() throws Exception {
        Activity plus = openFromMe("plus", R.id.itemPlusAccount);
        RecyclerView list = plus.findViewById(R.id.rvFeatures);
        JsonArray offered = server("/v5/channels/ukcupid/rich_packages?payment_type=power_account").getAsJsonArray();
        assertEquals(offered.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < offered.size(); i++) {
            list.scrollToPosition(i);
            idle(Duration.ofMillis(100));
            String price = BillingServiceStandIn.price(
                    offered.get(i).getAsJsonObject().get("product_id").getAsString());
            List<String> shown = AppRun.visibleTexts(plus);
            assertTrue(shown + " shows " + price, shown.contains(price));
            assertTrue("more days cost more", i == 0 || pounds(price) > pounds(BillingServiceStandIn.price(
                    offered.get(i - 1).getAsJsonObject().get("product_id").getAsString())));
        }
        assertFalse(progressShowing());

        buy(list.getChildAt(list.getChildCount() - 1));
        assertFalse(progressShowing());
        assertNull(member().get("power_account_active_until"));
        assertTrue(UserSession.getInstance().getCurrentUser().isPowerAccountInactive());
    }

    /** Out of coins, the app offers the packages in its dialog: a buy there ends unpaid too, the dialog still up. */
    @Test
    public void outOfCoinsDialogListsThePackagesAndABuyThereEndsUnpaid() throws Exception {
        MainActivity main = home("dialog");
        DialogUtils.postNotice(main, "say_hi"); // as the app does when a hi costs more coins than the member has
        idle(Duration.ofSeconds(3));
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(GetCoinsDialog.class.getName())).getDialog();
        ViewGroup rows = dialog.findViewById(R.id.layoutPurchase);
        JsonArray offered = server("/v5/channels/ukcupid/rich_packages?payment_type=coin").getAsJsonArray();
        assertEquals(offered.size(), rows.getChildCount());
        assertEquals(BillingServiceStandIn.price(offered.get(0).getAsJsonObject().get("product_id").getAsString()),
                text(rows.getChildAt(0), R.id.tvPrice));
        int credits = member().get("credits").getAsInt();

        buy(rows.getChildAt(0));
        assertTrue(dialog.isShowing());
        assertEquals(credits, member().get("credits").getAsInt());
    }

    /** Without Play's billing service neither screen can sell: each lists nothing and takes its progress down. */
    @Test
    public void withoutPlayBillingTheScreensTakeTheirProgressDown() throws Exception {
        MainActivity main = home("noplay");
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(AppRun.billing().component());

        Activity coins = open(main, R.id.itemEarnCoins);
        assertEquals(0, ((ViewGroup) coins.findViewById(R.id.layoutPurchase)).getChildCount());
        assertFalse(progressShowing());
        coins.onBackPressed(); // the device's back key: the Me tab again
        Activity plus = open(main, R.id.itemPlusAccount);
        assertEquals(0, ((RecyclerView) plus.findViewById(R.id.rvFeatures)).getAdapter().getItemCount());
        assertFalse(progressShowing());
    }

    /** A new member's spin is due: Me offers it, the wheel spins, the prize is claimed and the next spin waits a day. */
    @Test
    public void luckySpinIsOfferedWhenDueAndItsPrizeIsClaimedOnTheServer() throws Exception {
        MainActivity main = home("spin");
        tap(main.getBottomNav().findViewById(R.id.tab_action_me));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tvLuckySpinBadge));
        int credits = member().get("credits").getAsInt();

        tap(main.findViewById(R.id.itemLuckySpin));
        View wheel = AppRun.dialogView(main, LuckySpinDialog.class);
        View spin = wheel.findViewById(R.id.btnSpin);
        idleUntil(() -> spin.getVisibility() == View.VISIBLE && spin.isEnabled());
        assertTrue(spin.isShown() && spin.isEnabled());
        tap(spin);
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(LuckySpinClaimDialog.class.getName()) != null);
        View prize = AppRun.dialogView(main, LuckySpinClaimDialog.class);
        JsonObject after = member();
        int won = after.get("credits").getAsInt() - credits;
        assertTrue(won > 0);
        assertEquals(1, after.get("lucky_point").getAsInt());
        assertEquals("You won " + won + (won == 1 ? " coin!" : " coins!"), text(prize, R.id.tvDescription));
        tap(prize.findViewById(R.id.btnClaim));

        // the coins shown (the Me tab's count) change, the spin is no longer due and its reminder waits for the next
        idleUntil(() -> main.getBottomNav().getBadge(R.id.tab_action_me).getNumber() == credits + won);
        assertEquals(credits + won, main.getBottomNav().getBadge(R.id.tab_action_me).getNumber());
        assertTrue(text(wheel, R.id.tv_next_spin), text(wheel, R.id.tv_next_spin).startsWith("Next spin in 23:59:"));
        assertFalse(main.findViewById(R.id.tvLuckySpinBadge).isShown());
        List<WorkInfo> reminder = WorkManager.getInstance(main).getWorkInfosForUniqueWork("LuckySpinTriggerJob").get();
        assertEquals(1, reminder.size());
        assertEquals(WorkInfo.State.ENQUEUED, reminder.get(0).getState());
        tap(wheel.findViewById(R.id.imgClose));
        assertTrue(NavigationQueue.getInstance().peek() == null);
    }

    /** An operator grants the member a random reward (a Plus discount): the inbox offers it, its screen shows it and claims it. */
    @Test
    public void grantedRandomRewardOpensItsScreenAndIsClaimedOnTheServer() throws Exception {
        JsonObject me = AppRun.member("reward" + System.nanoTime() + "@example.com", "Sam", "male", "US");
        String until = AppRun.call("POST", "/operator/users/" + me.get("id") + "/random_reward", null,
                "{\"discount_percentage\":30,\"expired_in_hours\":48}").getAsJsonObject().get("expired_at").getAsString();
        AppRun.keepLogin(me);
        MainActivity main = (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5));
        AppRun.closeOffers(main);
        tap(main.getBottomNav().findViewById(R.id.tab_action_inbox));
        RecyclerView inbox = main.findViewById(R.id.rv_inbox_conversations);
        idleUntil(() -> inbox.getChildCount() > 0);
        List<String> rows = AppRun.rows(inbox);
        assertTrue(rows.toString(), rows.contains("Sam, you have 30% off for 48 hours, until "
                + new SimpleDateFormat("HH:mm MMMM dd, yyyy", Locale.US).format(Date.from(Instant.parse(until))) + "."));

        tap(inbox.getChildAt(0));
        Activity reward = AppRun.next();
        assertEquals(RandomRewardActivity.class, reward.getClass());
        assertEquals("30% off Plus for 48 hours", text(reward.getWindow().getDecorView(), R.id.tv_message));
        JsonObject granted = AppRun.currentUser(me).getAsJsonArray("discounts").get(0).getAsJsonObject();
        assertTrue(granted.toString(), granted.has("claimed_at"));
    }

    /** A first video's approval adds its bonus on the server, and the coins shown change with it, with no restart. */
    @Test
    public void aFirstVideosBonusShowsInTheCoinsAtOnce() throws Exception {
        MainActivity main = home("bonus");
        tap(main.getBottomNav().findViewById(R.id.tab_action_me));
        int credits = member().get("credits").getAsInt();
        tap(main.findViewById(R.id.itemEarnCoins));
        Activity coins = AppRun.next();
        tap(coins.findViewById(R.id.btnUploadVideo));
        Activity mine = AppRun.next();
        tap(mine.findViewById(R.id.btnGallery));
        // the host's part: the gallery's screen answers with a video
        IntentForResult gallery;
        do {
            gallery = shadowOf(mine).getNextStartedActivityForResult();
        } while (gallery.requestCode < 0);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(mine).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putExtra("video_path", clip.getPath()).putExtra("file_name", "v1.mp4"));
        int bonus = credits + 15; // the channel's upload_video_credits
        idleUntil(() -> main.getBottomNav().getBadge(R.id.tab_action_me).getNumber() == bonus, Duration.ofSeconds(30));
        assertEquals(bonus, member().get("credits").getAsInt());
        assertEquals(bonus, main.getBottomNav().getBadge(R.id.tab_action_me).getNumber());
        assertEquals(String.valueOf(bonus), text(coins.getWindow().getDecorView(), R.id.tvCoinNumber));
    }

    /** Nor with a random reward loaded, as the reward test's app left one. */
    @After
    public void forgetReward() {
        UserFeedManager.getInstance().clearAllCaches();
    }

    // ----- helpers

    /** From the app's start with a saved login: Me, then the entry given; the screen it opens, once loaded. */
    private static Activity openFromMe(String who, int entry) throws Exception {
        return open(home(who), entry);
    }

    private static MainActivity home(String who) throws Exception {
        AppRun.saveLogin(who + System.nanoTime() + "@example.com");
        MainActivity main = (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5));
        AppRun.closeOffers(main);
        return main;
    }

    private static Activity open(MainActivity main, int entry) throws Exception {
        AppRun.tap(main.getBottomNav().findViewById(R.id.tab_action_me));
        idle(Duration.ofMillis(300));
        AppRun.tap(main.findViewById(entry));
        Activity screen = AppRun.next();
        idle(Duration.ofSeconds(3));
        return screen;
    }

    /** Taps a package: the app starts Play's purchase flow, and Play's screen answers as the stand-in does. */
    private static void buy(View item) throws Exception {
        AppRun.tap(item);
        idle(Duration.ofMillis(300));
        AppRun.purchaseScreen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(Duration.ofSeconds(1));
    }

    private static void idle(Duration time) throws InterruptedException {
        long end = System.nanoTime() + time.toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The pounds of a price as the store shows it ("£7.99"). */
    private static double pounds(String price) {
        return Double.parseDouble(price.replaceAll("[^0-9.]", ""));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean progressShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The signed-in member as the server has it. */
    private static JsonObject member() throws Exception {
        return server("/v5/users/" + UserSession.getInstance().getCurrentUser().getId() + "/current_user_info")
                .getAsJsonObject();
    }

    private static JsonElement server(String path) throws Exception {
        Request request = new Request.Builder().url(AppRun.server().url() + path).header("Auth-Token",
                AppPreferences2.getInstance().getAuthToken(RuntimeEnvironment.getApplication())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string());
        }
    }
}
