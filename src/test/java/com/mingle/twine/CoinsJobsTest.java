package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.BillingServiceStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.UKCupid.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.dialogs.GetCoinsDialog;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.DialogUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Coins and Plus from the Me tab, bought through Play billing (its stand-in): listed with Play's prices, unpaid. */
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
        Activity plus = open(main, R.id.itemPlusAccount);
        assertEquals(0, ((RecyclerView) plus.findViewById(R.id.rvFeatures)).getAdapter().getItemCount());
        assertFalse(progressShowing());
    }

    // ----- helpers

    /** From the app's start with a saved login: Me, then the entry given; the screen it opens, once loaded. */
    private static Activity openFromMe(String who, int entry) throws Exception {
        return open(home(who), entry);
    }

    private static MainActivity home(String who) throws Exception {
        AppRun.saveLogin(who + System.nanoTime() + "@example.com");
        return (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5));
    }

    private static Activity open(MainActivity main, int entry) throws Exception {
        main.getBottomNav().setSelectedItemId(R.id.tab_action_me);
        idle(Duration.ofMillis(300));
        main.findViewById(entry).performClick();
        idle(Duration.ofMillis(300));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idle(Duration.ofSeconds(3));
        return screen;
    }

    /** Taps a package: the app starts Play's purchase flow, and Play's screen answers as the stand-in does. */
    private static void buy(View item) throws Exception {
        item.performClick();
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
