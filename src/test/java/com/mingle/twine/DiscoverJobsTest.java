package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.utils.PlayerMediaSources;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Discover and interact: the Meet feed, saying hi and blocking, as the app calls them. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {
    private final TwineRepository repo = TwineRepository.getInstance();

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.server();
    }

    @Test
    public void meetFeedShowsMembersInTheUsersCountriesOnly() throws Exception {
        String country = country();
        int viewer = member(country), near = member(country), far = member(country());
        signInAs(viewer);
        List<Integer> feed = feedIds();
        assertTrue(feed.contains(near));
        assertFalse(feed.contains(far));
    }

    @Test
    public void sayHiShowsInTheOtherMembersCharms() throws Exception {
        String country = country();
        int a = member(country), b = member(country);
        signInAs(a);
        await(repo.sendCharmMessage(b, null));
        signInAs(b);
        ArrayList<Charm> charms = await(repo.loadOlderCharms(null, true)).getCharms();
        assertEquals(1, charms.size());
        assertEquals(a, charms.get(0).getUserId());
        assertEquals("Sam", charms.get(0).getName());
    }

    @Test
    public void blockedMemberLeavesTheFeedBothWaysAndCantBeGreeted() throws Exception {
        String country = country();
        int a = member(country), b = member(country);
        signInAs(a);
        assertTrue(feedIds().contains(b));
        await(repo.blockUser(b));
        assertFalse(feedIds().contains(b));
        signInAs(b);
        assertFalse(feedIds().contains(a));
        assertNotNull(error(repo.sendCharmMessage(a, null).toSingleDefault(0)));
        assertNotNull(error(repo.voteUser(a, null).toSingleDefault(0)));
    }

    /** A video card's player takes the media cache the first time a card asks (VideoViewHolder.initialize checks it). */
    @Test
    public void aVideoCardGetsThePlayersMediaCacheTheFirstTimeItAsks() {
        assertNotNull(PlayerMediaSources.getPlayerCache());
    }

    // ----- helpers

    private static final Map<Integer, String[]> members = new HashMap<>();

    private static String country() {
        return "C" + System.nanoTime();
    }

    /** Signs up a member in the given country; keeps its email and sign-in token by id. */
    private static int member(String country) throws Exception {
        String email = "discover" + System.nanoTime() + "@example.com";
        String body = "{\"email\":\"" + email + "\",\"password\":\"secret123\",\"name\":\"Sam\",\"gender\":\"male\","
                + "\"year_of_birth\":1990,\"country_code\":\"" + country + "\"}";
        Request request = new Request.Builder().url(AppRun.server().url() + "/v5/users")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject user = JsonParser.parseString(response.body().string()).getAsJsonObject();
            int id = user.get("id").getAsInt();
            members.put(id, new String[]{email, user.get("auth_token").getAsString()});
            return id;
        }
    }

    /** The app's requests carry the token it saved at sign-in. */
    private static void signInAs(int id) {
        AppPreferences2.getInstance().setAuthToken(RuntimeEnvironment.getApplication(), members.get(id)[1]);
    }

    private List<Integer> feedIds() throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (FeedUser user : await(repo.fetchFeeds(1))) {
            ids.add(user.getId());
        }
        return ids;
    }

    private static void await(Completable completable) throws Exception {
        await(completable.toSingleDefault(0));
    }

    /** Waits for the result, running the main looper the app delivers results on. */
    private static <T> T await(Single<T> single) throws Exception {
        TestObserver<T> observer = run(single);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    private static Throwable error(Single<?> single) throws Exception {
        TestObserver<?> observer = run(single);
        return observer.errorCount() == 0 ? null : observer.errors().get(0);
    }

    private static <T> TestObserver<T> run(Single<T> single) throws Exception {
        TestObserver<T> observer = single.test();
        long end = System.nanoTime() + 20_000_000_000L;
        while (!observer.isTerminated() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", observer.isTerminated());
        return observer;
    }
}
