package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.UKCupid.R;
import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.GDPRActivity;
import com.mingle.twine.activities.InboxBlockedUsersActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.NotificationsActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.fragments.MeetFragment;
import com.mingle.twine.fragments.TabbedFeedFragment;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.utils.NavigationQueue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The home screen as a member starts it: one Meet tab, realtime notices, consent, the inbox, lucky spin, ways in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.server();
    }

    /** A new process starts with nothing waiting to be shown; an earlier test's screens left dialogs queued. */
    @Before
    public void emptyQueue() {
        NavigationQueue.getInstance().clear();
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
        ViewPager inbox = main.findViewById(R.id.viewpager);
        inbox.setCurrentItem(1); // the member swipes to the hi's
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

        tap(main.findViewById(R.id.imgNotifications));
        Activity notifications = next();
        assertEquals(NotificationsActivity.class, notifications.getClass());
        List<String> rows = rows(notifications.findViewById(R.id.rcNotifications));
        assertTrue(rows.toString(), rows.contains(name + " says hi!"));
        assertTrue(rows.toString(), rows.contains("Someone likes you!"));
    }

    @Test
    public void memberWhoHasNotAcceptedSeesConsentAndAcceptReachesTheServer() throws Exception {
        JsonObject me = member("GB", "Sam");
        Activity consent = start(me);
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
        assertEquals(NotificationsActivity.class, next().getClass());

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

    // ----- helpers

    /** Signs up a member in the given country through the server's API. */
    private static JsonObject member(String country, String name) throws Exception {
        String body = "{\"email\":\"home" + System.nanoTime() + "@example.com\",\"password\":\"secret123\",\"name\":\""
                + name + "\",\"gender\":\"male\",\"year_of_birth\":1990,\"country_code\":\"" + country + "\"}";
        return call("POST", "/v5/users", null, body).getAsJsonObject();
    }

    private static MainActivity home(JsonObject member) throws Exception {
        return (MainActivity) start(member);
    }

    /** The app started with the member's login saved, followed to the screen it settles on. */
    private static Activity start(JsonObject member) throws Exception {
        AppPreferences2.getInstance().setAuthToken(RuntimeEnvironment.getApplication(), member.get("auth_token").getAsString());
        AppPreferences2.getInstance().setLoggedIn(RuntimeEnvironment.getApplication(), true);
        return AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5));
    }

    /** A call to the stand-in server's API as the member (or no one). */
    private static JsonElement call(String method, String path, JsonObject member, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(AppRun.server().url() + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        if (member != null) {
            request.header("Auth-Token", member.get("auth_token").getAsString()).header("Authorization", "Token token=app");
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String text = response.body().string();
            assertTrue(path + ": " + text, response.isSuccessful());
            return text.isEmpty() ? null : JsonParser.parseString(text);
        }
    }

    private static void tap(View view) throws InterruptedException {
        assertTrue(view.performClick());
        idleUntil(() -> false, Duration.ofMillis(500));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, Duration.ofSeconds(10));
    }

    private static void idleUntil(BooleanSupplier done, Duration wait) throws InterruptedException {
        long end = System.nanoTime() + wait.toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The screen a tap started, as the host starts it. */
    private static Activity next() throws Exception {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("a screen was started", started[0]);
        Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(type, started[0]).setup().get();
        idleUntil(() -> false, Duration.ofSeconds(1));
        return shown;
    }

    /** The texts of a list's rows, each row bound as the list binds it (the layouts give lists no height yet). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
