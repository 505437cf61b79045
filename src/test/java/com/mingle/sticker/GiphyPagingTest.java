package com.mingle.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.paging.PagedList;

import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.network.Listing;
import com.mingle.sticker.network.NetworkState;
import com.mingle.sticker.network.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * GIF search pages through the Giphy API, here a local server: the first page, the next one, and a failing server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiphyPagingTest {

    private final MockWebServer server = new MockWebServer();
    private boolean failing;

    /** A Giphy answer with count GIFs named prefix0, prefix1, ... */
    static String page(String prefix, int count, int totalCount) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) data.append(',');
            data.append("{\"id\":\"").append(prefix).append(i).append("\",\"type\":\"gif\",\"images\":{\"fixed_height\":")
                    .append("{\"url\":\"http://127.0.0.1:1/").append(prefix).append(i).append(".gif\",\"width\":\"200\",\"height\":\"100\"}}}");
        }
        return "{\"data\":[" + data + "],\"pagination\":{\"total_count\":" + totalCount + "}}";
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (failing) {
                    return new MockResponse().setResponseCode(500);
                }
                HttpUrl url = request.getRequestUrl();
                String offset = url.queryParameter("offset");
                return new MockResponse().setBody(page("p" + offset + "-", Integer.parseInt(url.queryParameter("limit")), 100));
            }
        });
        server.start();
        System.setProperty("giphy.base.url", server.url("/").toString());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(@NonNull Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(@NonNull Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        });
        GiphySearchManager.getInstance().setApiKey("test-key");
    }

    @After
    public void tearDown() throws Exception {
        GiphySearchManager.getInstance().cancelSearch();
        ArchTaskExecutor.getInstance().setDelegate(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        System.clearProperty("giphy.base.url");
        server.shutdown();
    }

    @Test
    public void searchLoadsTheFirstAndTheNextPage() throws Exception {
        Listing<GiphyData> listing = GiphySearchManager.getInstance().search("cats");
        listing.getNetworkState().observeForever(state -> { });
        listing.getPagedList().observeForever(list -> { });

        PagedList<GiphyData> list = listing.getPagedList().getValue();
        assertNotNull(list);
        RecordedRequest first = server.takeRequest();
        assertEquals("/v1/gifs/search", first.getRequestUrl().encodedPath());
        assertEquals("cats", first.getRequestUrl().queryParameter("q"));
        assertEquals("0", first.getRequestUrl().queryParameter("offset"));
        assertEquals("test-key", first.getRequestUrl().queryParameter("api_key"));
        assertEquals(20, list.size());
        assertEquals("p0-0", list.get(0).getId());
        assertEquals(Status.SUCCESS, listing.getNetworkState().getValue().getStatus());

        list.loadAround(list.size() - 1);

        RecordedRequest next = server.takeRequest();
        assertEquals("the next page starts after the GIFs loaded", "20", next.getRequestUrl().queryParameter("offset"));
        assertEquals("5", next.getRequestUrl().queryParameter("limit"));
        assertTrue(list.size() > 20);
        assertEquals("p20-4", list.get(list.size() - 1).getId());
    }

    @Test
    public void aFailingServerReportsTheErrorState() throws Exception {
        failing = true;
        Listing<GiphyData> listing = GiphySearchManager.getInstance().search("");
        listing.getNetworkState().observeForever(state -> { });
        listing.getPagedList().observeForever(list -> { });

        assertEquals("/v1/gifs/trending", server.takeRequest().getRequestUrl().encodedPath());
        NetworkState state = listing.getNetworkState().getValue();
        assertEquals(Status.FAILED, state.getStatus());
        assertNotNull(state.getThrowable());
        assertEquals(0, listing.getPagedList().getValue().size());
    }
}
