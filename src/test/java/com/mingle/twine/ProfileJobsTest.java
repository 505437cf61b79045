package com.mingle.twine;

import static com.mingle.twine.AppRun.call;
import static com.mingle.twine.AppRun.dialogView;
import static com.mingle.twine.AppRun.idleUntil;
import static com.mingle.twine.AppRun.isShown;
import static com.mingle.twine.AppRun.next;
import static com.mingle.twine.AppRun.rows;
import static com.mingle.twine.AppRun.shown;
import static com.mingle.twine.AppRun.tap;
import static com.mingle.twine.AppRun.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.mingle.UKCupid.R;
import com.mingle.global.token.FileUploader;
import com.mingle.twine.activities.FeedProfileActivity;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.MyFansActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.dialogs.ConfirmDialog;
import com.mingle.twine.dialogs.ConfirmDialog2;
import com.mingle.twine.dialogs.FreeChatConfirmDialog;
import com.mingle.twine.dialogs.MatchDialog;
import com.mingle.twine.dialogs.ReportFlagDialog;
import com.mingle.twine.dialogs.SayHiConfirmDialog;
import com.mingle.twine.fragments.ProfileActionDialog;
import com.mingle.twine.fragments.TabbedFeedFragment;
import com.mingle.twine.fragments.VideosFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;


/** Another member as a member meets them: the profile, report and block where offered, fans and the match dialog. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.server();
    }

    @Test
    public void aProfileOpenedFromAHiShowsAboutTextAndPhotosAndReportsAndBlocks() throws Exception {
        String country = "C" + System.nanoTime();
        JsonObject me = member(country, "Sam", "male");
        JsonObject bea = member(country, "Bea", "female");
        call("PUT", "/v5/users/" + bea.get("id"), bea,
                "{\"about_you\":\"I love hiking\",\"religion\":\"christian\",\"ispeak_languages\":[\"en\",\"fr\"]}");
        upload(bea, "photo", "b1.jpg");
        upload(bea, "photo", "b2.jpg");
        call("POST", "/v5/charms", bea, "{\"receiver_id\":" + me.get("id") + "}");
        MainActivity main = home(me);
        tap(main.getBottomNav().findViewById(R.id.tab_action_inbox));
        tap(shown(main.getWindow().getDecorView(), R.id.tabRedesign).findViewWithTag(1)); // the Hi's tab
        RecyclerView charms = main.findViewById(R.id.rv_charms);
        idleUntil(() -> charms.getChildCount() > 0);
        tap(charms.getChildAt(0));
        Activity profile = next();

        assertEquals(FeedProfileActivity.class, profile.getClass());
        List<String> texts = visibleTexts(profile);
        assertTrue(texts.toString(), texts.contains("I love hiking") && texts.contains("English, Français"));
        assertEquals(texts.toString(), 1, texts.stream().filter("Bea, 36"::equals).count());
        assertTrue(texts.toString(), texts.indexOf("Christian ") == texts.indexOf("Religion") + 1);
        assertEquals(2, ((ViewPager) profile.findViewById(R.id.viewPager)).getAdapter().getCount());
        reportAndBlock(profile, () -> tap(profile.findViewById(R.id.imgInfo)), me, bea);
    }

    @Test
    public void aVideosOptionsReportAndBlock() throws Exception {
        JsonObject me = member("GB", "Sam", "male"); // looking for women in GB
        JsonObject bea = member("GB", "Bea", "female");
        upload(bea, "video", "b1.mp4");
        upload(member("GB", "Tom", "male"), "video", "t1.mp4");
        upload(member("FR", "Fay", "female"), "video", "f1.mp4");
        MainActivity main = home(me);
        tap(main.getBottomNav().findViewById(R.id.tab_action_videos));
        idleUntil(() -> visibleTexts(main).contains("Bea, 36"));
        assertEquals("Bea's video only", 1, videos(main).getPagerAdapter().getCount());
        reportAndBlock(main, () -> tap(main.findViewById(R.id.btnMoreAction)), me, bea);
    }

    @Test
    public void aMutualLikeShowsTheMatchWhoseMessageOpensTheConversationThatReportsAndBlocks() throws Exception {
        String country = "C" + System.nanoTime();
        JsonObject me = member(country, "Sam", "male");
        upload(me, "photo", "m1.jpg");
        JsonObject bea = member(country, "Bea", "female");
        call("POST", "/v5/public_users/" + me.get("id") + "/vote", bea, "{}");
        MainActivity main = home(me);
        tap(main.findViewById(R.id.btnHeart)); // on Bea's card

        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MatchDialog.class.getSimpleName()) != null);
        assertTrue(listed(me, "match_ids", bea));
        View match = dialogView(main, MatchDialog.class);
        assertEquals("You and Bea like each other.", text(match, R.id.tvDescription));
        assertEquals("Send a message", text(match, R.id.btn_ok));
        tap(match.findViewById(R.id.btn_ok));
        Activity conversation = next();
        assertEquals(InboxConversationActivity.class, conversation.getClass());
        assertTrue(visibleTexts(conversation).contains("Bea"));
        reportAndBlock(conversation, () -> {
            shadowOf(conversation).clickMenuItem(R.id.action_flag_user);
            idleUntil(() -> false, Duration.ofMillis(500));
        }, me, bea);
    }

    @Test
    public void myFansListsTheMembersWhoLiked() throws Exception {
        JsonObject me = member("US", "Sam", "male");
        MainActivity main = home(me);
        call("POST", "/v5/public_users/" + me.get("id") + "/vote", member("US", "Bea", "female"), "{}");
        idleUntil(() -> false, Duration.ofSeconds(1));
        AppRun.untilUncovered(main); // the like's notice over the top
        tap(main.findViewById(R.id.imgNotifications));
        RecyclerView notifications = next().findViewById(R.id.rcNotifications);
        idleUntil(() -> rows(notifications).contains("Someone likes you!") && notifications.getChildCount() > 0);
        tap(notifications.getChildAt(0));
        Activity fans = next();
        assertEquals(MyFansActivity.class, fans.getClass());
        idleUntil(() -> visibleTexts(fans).contains("Bea, 36"));
        assertTrue(visibleTexts(fans).toString(), visibleTexts(fans).contains("Bea, 36"));
    }

    @Test
    public void hisOnTwoMeetCardsSpendCoinsThatTheMeTabsBadgeShows() throws Exception {
        String country = "C" + System.nanoTime();
        JsonObject me = member(country, "Oliver", "male");
        upload(me, "photo", "o1.jpg");
        member(country, "Bea", "female");
        member(country, "Ivy", "female");
        MainActivity main = home(me);
        int credits = AppRun.currentUser(me).get("credits").getAsInt();
        tap(main.getBottomNav().findViewById(R.id.tab_action_me));
        tap(main.getBottomNav().findViewById(R.id.tab_action_meet));
        assertEquals(credits, main.getBottomNav().getBadge(R.id.tab_action_me).getNumber());

        tap(topCard(main).findViewById(R.id.btnHi));
        tap(dialogView(main, SayHiConfirmDialog.class).findViewById(R.id.btn_ok)); // the first hi asks first
        idleUntil(() -> coins(me) == credits - 1 && isShown(main, ConfirmDialog.class));
        tap(dialogView(main, ConfirmDialog.class).findViewById(R.id.buttonSayHi)); // once: hi to all at once
        tap(topCard(main).findViewById(R.id.btn_no)); // Plus's card, Later
        tap(topCard(main).findViewById(R.id.btnHi));
        idleUntil(() -> coins(me) == credits - 2);
        assertEquals(credits - 2, coins(me));
        idleUntil(() -> main.getBottomNav().getBadge(R.id.tab_action_me).getNumber() == credits - 2);
        assertEquals(credits - 2, main.getBottomNav().getBadge(R.id.tab_action_me).getNumber());
    }

    @Test
    public void swipesOnMeetCardsPassAndLikeOnMeetAlsoAfterWhosOnline() throws Exception {
        String country = "C" + System.nanoTime();
        JsonObject me = member(country, "Sam", "male");
        upload(me, "photo", "s1.jpg"); // a like asks for the member's own photo
        JsonObject ann = member(country, "Ann", "female"), bea = member(country, "Bea", "female");
        JsonObject cat = member(country, "Cat", "female"), dee = member(country, "Dee", "female");
        for (JsonObject other : new JsonObject[]{ann, bea, cat, dee}) {
            upload(other, "photo", "p1.jpg");
        }
        MainActivity main = home(me);
        ViewPager feed = main.findViewById(R.id.viewpager);

        swipeCard(main, "Ann", false);
        tap(topCard(main).findViewById(R.id.btn_no)); // Plus's card, Later
        swipeCard(main, "Bea", true);
        idleUntil(() -> ids(bea, "my_fans").contains(me.get("id")));
        assertTrue(ids(bea, "my_fans").contains(me.get("id")));
        assertEquals(0, feed.getCurrentItem()); // still on Meet

        View tabs = shown(main.getWindow().getDecorView(), R.id.tabRedesign);
        tap(tabs.findViewWithTag(1)); // Who's online
        assertEquals(1, feed.getCurrentItem());
        AppRun.closeTooltip(main); // its first-run hint
        tap(tabs.findViewWithTag(0)); // Meet
        swipeCard(main, "Cat", false);
        swipeCard(main, "Dee", true);
        idleUntil(() -> ids(dee, "my_fans").contains(me.get("id")));
        assertEquals(java.util.Arrays.asList(bea.get("id"), dee.get("id")), ids(me, "my_favorite_people"));
        assertEquals(0, feed.getCurrentItem());
    }

    @Test
    public void aProfilesMessageButtonTellsAFreeMemberToMatchFirst() throws Exception {
        String country = "C" + System.nanoTime();
        JsonObject me = member(country, "Sam", "male");
        upload(me, "photo", "s1.jpg");
        JsonObject ivy = member(country, "Ivy", "female");
        call("POST", "/v5/charms", ivy, "{\"receiver_id\":" + me.get("id") + "}");
        MainActivity main = home(me);
        tap(main.getBottomNav().findViewById(R.id.tab_action_inbox));
        tap(shown(main.getWindow().getDecorView(), R.id.tabRedesign).findViewWithTag(1)); // the Hi's tab
        RecyclerView charms = main.findViewById(R.id.rv_charms);
        idleUntil(() -> charms.getChildCount() > 0);
        tap(charms.getChildAt(0));
        Activity profile = next();
        idleUntil(() -> visibleTexts(profile).contains("Ivy, 36"));

        tap(profile.findViewById(R.id.btnMsg));
        idleUntil(() -> ((FeedProfileActivity) profile).getSupportFragmentManager()
                .findFragmentByTag(FreeChatConfirmDialog.class.getSimpleName()) != null);
        assertEquals("Match with Ivy or get Plus to send a message.",
                text(dialogView(profile, FreeChatConfirmDialog.class), R.id.contentText));
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void profilesOliverOpensListHimUnderTheirViewedMe() throws Exception {
        String country = "C" + System.nanoTime();
        JsonObject oliver = member(country, "Oliver", "male");
        upload(oliver, "photo", "o3.jpg");
        JsonObject bea = member(country, "Bea", "female");
        JsonObject ava = member(country, "Ava", "female");
        MainActivity main = home(oliver);
        View decor = main.getWindow().getDecorView();
        // Bea's profile sheet from her Meet card, Ava's profile from Who's online
        idleUntil(() -> AppRun.byText(topCard(main), "Bea, 36") != null);
        tap(topCard(main).findViewById(R.id.layoutNameAndAge));
        tap(shown(decor, R.id.tabRedesign).findViewWithTag(1));
        View online = ((TabbedFeedFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof TabbedFeedFragment).findFirst().get()).getSecondFragment().getView();
        idleUntil(() -> AppRun.byText(online, "Ava, 36") != null);
        AppRun.closeTooltip(main); // the first look at Who's online explains it
        tap(AppRun.byText(online, "Ava, 36"));
        Activity profile = next();
        idleUntil(() -> visibleTexts(profile).contains("Ava, 36"));

        for (JsonObject viewed : new JsonObject[]{ava, bea, oliver}) {
            MainActivity app = home(viewed);
            View root = app.getWindow().getDecorView();
            TextView badge = app.findViewById(R.id.text_viewed_me_badge);
            idleUntil(() -> badge.isShown());
            assertEquals(viewed == oliver ? null : "1", badge.isShown() ? badge.getText().toString() : null);
            tap(shown(root, R.id.tabRedesign).findViewWithTag(2));
            idleUntil(() -> visibleTexts(app).contains("Oliver, 36"), Duration.ofSeconds(3));
            assertEquals(viewed != oliver, visibleTexts(app).contains("Oliver, 36"));
        }
    }

    @Test
    public void theMeetProfileSheetShowsAMembersAboutTextAfterTheSheetOfOneWithout() throws Exception {
        String country = "C" + System.nanoTime();
        JsonObject me = member(country, "Sam", "male");
        upload(me, "photo", "s2.jpg");
        member(country, "Ann", "female");
        JsonObject bea = member(country, "Bea", "female");
        call("PUT", "/v5/users/" + bea.get("id"), bea, "{\"about_you\":\"I love hiking\"}");
        MainActivity main = home(me);
        idleUntil(() -> AppRun.byText(topCard(main), "Ann, 36") != null);
        tap(topCard(main).findViewById(R.id.layoutNameAndAge)); // Ann's sheet, she wrote nothing about herself
        View sheet = main.findViewById(R.id.cardProfileInfoWrapper);
        tap(sheet.findViewById(R.id.container)); // closes it
        swipeCard(main, "Ann", false);
        tap(topCard(main).findViewById(R.id.btn_no)); // Plus's card, Later
        tap(topCard(main).findViewById(R.id.layoutNameAndAge)); // Bea's sheet
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("I love hiking"));
    }

    // ----- helpers

    private interface Step {
        void run() throws Exception;
    }

    /**
     * From the screen's profile actions: Report asks for a reason (none picked is refused), the picked reason is
     * reported; Block asks first, then blocks; both as the server holds them.
     */
    private static void reportAndBlock(Activity screen, Step openActions, JsonObject me, JsonObject other) throws Exception {
        openActions.run();
        tap(dialogView(screen, ProfileActionDialog.class).findViewById(R.id.layoutFlag));
        View reasons = dialogView(screen, ReportFlagDialog.class);
        tap(reasons.findViewById(R.id.btnSubmit));
        assertEquals("Please choose a reason.", text(reasons, R.id.tvErrorNotSelected));
        tap(reasons.findViewById(R.id.radio_option_2));
        tap(reasons.findViewById(R.id.btnSubmit));
        idleUntil(() -> listed(me, "flag_ids", other));
        assertTrue("reported", listed(me, "flag_ids", other));

        openActions.run();
        tap(dialogView(screen, ProfileActionDialog.class).findViewById(R.id.layoutBlock));
        View confirm = dialogView(screen, ConfirmDialog2.class);
        assertEquals("Do you want to block this person?", text(confirm, R.id.tv_message));
        // OK lies over Cancel in the confirm dialog (dialog_confirm, another group's layout): a touch there reaches Cancel
        tap(confirm.findViewById(R.id.btn_ok));
        idleUntil(() -> listed(me, "blocked_user_ids", other));
        assertTrue("blocked", listed(me, "blocked_user_ids", other));
    }

    /** The card on top of the Meet stack, the one a user sees and taps. */
    private static View topCard(MainActivity main) {
        android.view.ViewGroup stack = main.findViewById(R.id.swipePlaceHolderView);
        return stack.getChildAt(stack.getChildCount() - 1);
    }

    /** Swipes the top Meet card, that member's, on its photo: right likes, left passes; the next card comes in front. */
    private static void swipeCard(MainActivity main, String name, boolean like) throws InterruptedException {
        android.view.ViewGroup stack = main.findViewById(R.id.swipePlaceHolderView);
        View card = topCard(main), next = stack.getChildAt(stack.getChildCount() - 2);
        assertEquals(name + ", 36", text(card, R.id.textNameAndAge));
        View photo = (View) card.findViewById(R.id.viewPager).getParent();
        AppRun.swipe(photo, (like ? 1 : -1) * photo.getWidth() / 2f);
        idleUntil(() -> topCard(main) == next);
        assertSame(next, topCard(main));
    }

    /** The ids of the members on the member's list at the server (my_fans, my_favorite_people). */
    private static List<com.google.gson.JsonElement> ids(JsonObject member, String list) {
        try {
            List<com.google.gson.JsonElement> ids = new java.util.ArrayList<>();
            AppRun.call("GET", "/v5/users/" + member.get("id") + "/" + list, member, null).getAsJsonObject()
                    .getAsJsonArray("search_result").forEach(user -> ids.add(user.getAsJsonObject().get("id")));
            return ids;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int coins(JsonObject member) {
        try {
            return AppRun.currentUser(member).get("credits").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the server lists the other member's id under the member's key. */
    private static boolean listed(JsonObject member, String key, JsonObject other) {
        try {
            return AppRun.currentUser(member).getAsJsonArray(key).contains(other.get("id"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static JsonObject member(String country, String name, String gender) throws Exception {
        return AppRun.member(name.toLowerCase() + System.nanoTime() + "@example.com", name, gender, country);
    }

    /** A photo or video of the member's, as their app uploads it: the file into the storage, then the server told. */
    private static void upload(JsonObject member, String kind, String name) throws Exception {
        File file = File.createTempFile("media", name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        assertEquals(FileUploader.SUCCESSFUL, FileUploader.upload("bucket", file.getPath(), name, "user_" + member.get("id"), ""));
        JsonObject media = call("POST", "/v5/" + kind + "s", member, "{\"name\":\"" + name + "\"}").getAsJsonObject();
        call("POST", "/v5/" + kind + "s/" + media.get("id") + "/uploaded_" + kind, member, "{}");
    }

    private static VideosFragment videos(MainActivity main) {
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof VideosFragment) {
                return (VideosFragment) tab;
            }
        }
        throw new AssertionError("no Videos tab");
    }

    /** The app started with the member's login saved, followed to the home screen. */
    private static MainActivity home(JsonObject member) throws Exception {
        AppRun.keepLogin(member);
        // the member's device holds no Meet cards an earlier test's member left in the app's cache
        Thread clear = new Thread(com.mingle.twine.room.TwineRoomFacade::clearAllData);
        clear.start();
        clear.join();
        MainActivity main = (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5));
        AppRun.closeOffers(main);
        return main;
    }
}
