package com.mingle.twine;

import static com.mingle.twine.AppRun.call;
import static com.mingle.twine.AppRun.idleUntil;
import static com.mingle.twine.AppRun.next;
import static com.mingle.twine.AppRun.rows;
import static com.mingle.twine.AppRun.shown;
import static com.mingle.twine.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.UKCupid.R;
import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.FeedFilterActivity;
import com.mingle.twine.activities.GDPRActivity;
import com.mingle.twine.activities.InboxBlockedUsersActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.NotificationsActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.dialogs.TopSheetNotificationDialog;
import com.mingle.twine.fragments.MeetFragment;
import com.mingle.twine.fragments.TabbedFeedFragment;
import com.mingle.twine.session.AppPreferences2;
import com.pusher.client.channel.PusherEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The home screen as a member starts it: one Meet tab, realtime notices, consent, the inbox, lucky spin, ways in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.server();
    }

    @Test
    public void homeRunsOneMeetTab() throws Exception {
        MainActivity main = home(member("US", "Sam"));
        tap(main.getBottomNav().findViewById(R.id.tab_action_me));
        tap(main.getBottomNav().findViewById(R.id.tab_action_meet));
        int feeds = 0, meets = 0;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TabbedFeedFragment) {
                feeds++;
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    meets += page instanceof MeetFragment ? 1 : 0;
                }
            }
        }
        assertEquals(1, feeds);
        assertEquals(1, meets);
    }

    @Test
    public void anotherMembersLikeAndHiArriveAsNotificationsBadgeAndCharm() throws Exception {
        JsonObject me = member("US", "Sam");
        MainActivity main = home(me);
        tap(main.getBottomNav().findViewById(R.id.tab_action_inbox));
        tap(shown(main.getWindow().getDecorView(), R.id.tabRedesign).findViewWithTag(1)); // the Hi's tab
        TextView badge = main.findViewById(R.id.tvNotificationBadge);
        int before = badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;

        String name = "Kim" + System.nanoTime() % 100000;
        JsonObject other = member("US", name);
        call("POST", "/v5/public_users/" + me.get("id") + "/vote", other, "{}");
        call("POST", "/v5/charms", other, "{\"receiver_id\":" + me.get("id") + "}");

        idleUntil(() -> String.valueOf(before + 2).contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(before + 2), badge.getText().toString());
        RecyclerView charms = main.findViewById(R.id.rv_charms);
        idleUntil(() -> rows(charms).contains(name));
        assertTrue(rows(charms).toString(), rows(charms).contains(name));

        AppRun.untilUncovered(main); // the two notices over the top
        tap(main.findViewById(R.id.imgNotifications));
        Activity notifications = next();
        assertEquals(NotificationsActivity.class, notifications.getClass());
        List<String> rows = rows(notifications.findViewById(R.id.rcNotifications));
        assertTrue(rows.toString(), rows.contains(name + " says hi!"));
        assertTrue(rows.toString(), rows.contains("Someone likes you!"));
    }

    @Test
    public void aSystemNoticeWithOnlyAMessageShowsOnTop() throws Exception {
        JsonObject me = member("US", "Sam");
        MainActivity main = home(me);
        // a notice on the member's channel as Pusher hands it to the app: a message, no extra info
        Map<String, Object> event = new HashMap<>();
        event.put("event", "system_user_notification");
        event.put("channel", "user_" + me.get("id"));
        event.put("data", "{\"message\":\"Welcome back, Sam\",\"reload_user_info\":false,\"silent_notification\":\"false\"}");
        TwineApplication.getInstance().getInboxLoader().onEvent(new PusherEvent(event));
        idleUntil(() -> notice(main, "Welcome back, Sam"));
        assertTrue(notice(main, "Welcome back, Sam"));
    }

    @Test
    public void memberWhoHasNotAcceptedSeesConsentAndAcceptReachesTheServer() throws Exception {
        JsonObject me = member("GB", "Sam");
        AppRun.keepLogin(me);
        AppPreferences2.getInstance().setAcceptGdpr(RuntimeEnvironment.getApplication(), false); // not accepted yet
        Activity consent = AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5));
        if (consent instanceof MainActivity) { // the app's queue showed the due lucky spin first
            AppRun.closeOffers(consent);
            consent = next();
        }
        assertEquals(GDPRActivity.class, consent.getClass());
        assertTrue(AppRun.visibleTexts(consent).toString(), AppRun.visibleTexts(consent).contains("[button] Accept"));
        tap(consent.findViewById(R.id.btnAccept));
        idleUntil(consent::isFinishing);
        assertTrue(consent.isFinishing());
        assertEquals(JsonParser.parseString("{\"accepted\":true,\"gdpr_applicable\":true}"),
                call("GET", "/v5/gdprs/status", me, null));
    }

    @Test
    public void inboxTabListsTheServersConversations() throws Exception {
        JsonObject me = member("US", "Sam");
        for (String text : new String[]{"Hello Sam", "Hi there"}) {
            JsonObject other = member("US", "Kim");
            call("POST", "/v3/messages", other, "{\"user_id\":" + other.get("inbox_user_id") + ",\"user_ids\":["
                    + me.get("inbox_user_id") + "],\"message\":{\"content\":\"" + text + "\"}}");
        }
        MainActivity main = home(me);
        tap(main.getBottomNav().findViewById(R.id.tab_action_inbox));
        RecyclerView list = main.findViewById(R.id.rv_inbox_conversations);
        idleUntil(() -> rows(list).contains("Hi there"));
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.contains("Hello Sam") && rows.contains("Hi there"));
    }

    @Test
    public void notificationsAndBlockedUsersOpenByTappingAndTheMeTabShowsItsBadge() throws Exception {
        JsonObject me = member("US", "Sam");
        JsonObject other = member("US", "Kim");
        call("POST", "/v5/public_users/" + other.get("id") + "/block", me, "{}");
        MainActivity main = home(me);
        tap(main.findViewById(R.id.imgNotifications));
        Activity notifications = next();
        assertEquals(NotificationsActivity.class, notifications.getClass());
        notifications.onBackPressed(); // the device's back key: home is in front again
        idleUntil(() -> false, Duration.ofMillis(500));

        tap(main.getBottomNav().findViewById(R.id.tab_action_me));
        assertEquals(me.get("credits").getAsInt(), main.getBottomNav().getBadge(R.id.tab_action_me).getNumber());
        tap(main.findViewById(R.id.itemAccountSettings));
        Activity account = next();
        assertEquals(AccountSettingsActivity.class, account.getClass());
        tap(account.findViewById(R.id.itemBlockedUsers));
        Activity blocked = next();
        assertEquals(InboxBlockedUsersActivity.class, blocked.getClass());
        RecyclerView list = blocked.findViewById(R.id.rv_blocked_users);
        idleUntil(() -> rows(list).contains("Kim"));
        assertTrue(rows(list).toString(), rows(list).contains("Kim"));
    }

    @Test
    public void theMeetFilterOfAnEmptyMeetSavesWhoTheMemberIsShown() throws Exception {
        JsonObject me = member("C" + System.nanoTime(), "Sam"); // alone in his country: no one to meet
        MainActivity main = home(me);
        tap(shown(main.getWindow().getDecorView(), R.id.btnChangeFilter));
        Activity filter = next();
        assertEquals(FeedFilterActivity.class, filter.getClass());
        tap(AppRun.byText(filter.findViewById(R.id.segmentGender), "Both"));
        tap(filter.findViewById(R.id.action_save));
        idleUntil(filter::isFinishing);
        assertEquals("both", AppRun.currentUser(me).get("looking_for").getAsString());
    }

    // ----- helpers

    /** Signs up a member in the given country through the server's API. */
    private static JsonObject member(String country, String name) throws Exception {
        return AppRun.member("home" + System.nanoTime() + "@example.com", name, "male", country);
    }

    /** Whether the screen shows a notice on top with that text. */
    private static boolean notice(Activity screen, String text) {
        for (Fragment f : ((MainActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof TopSheetNotificationDialog && f.getView() != null && AppRun.byText(f.getView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** The app started with the member's login saved, followed to the home screen. */
    private static MainActivity home(JsonObject member) throws Exception {
        AppRun.keepLogin(member);
        MainActivity main = (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5));
        AppRun.closeOffers(main);
        return main;
    }
}
