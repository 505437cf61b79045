package com.mingle.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.sticker.callbacks.StickerCallback;
import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.models.InputBarData;
import com.mingle.sticker.ui.fragments.StickerFragment;
import com.mingle.sticker.widget.StickerInputBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The chat input bar, as StickerFragment hands it to its host, gives its StickerCallback what the user sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerInputBarTest {

    private final MockWebServer server = new MockWebServer();
    private final TestScheduler debounce = new TestScheduler();
    private final List<InputBarData> sent = new ArrayList<>();
    private final List<GiphyData> gifs = new ArrayList<>();
    private StickerInputBar bar;

    @Before
    public void setUp() throws Exception {
        server.enqueue(new MockResponse().setBody(GiphyPagingTest.page("trending", 20, 100)));
        server.start();
        System.setProperty("giphy.base.url", server.url("/").toString());
        RxJavaPlugins.setComputationSchedulerHandler(s -> debounce);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        StickerFragment fragment = StickerFragment.newInstance(new StickerFragment.StickerInputHost() {
            @Override
            public void onStickerInputBound(StickerInputBar inputBar) {
                bar = inputBar;
                bar.setFragmentManager(activity.getSupportFragmentManager());
                bar.setInputBarActionHandler(callback);
            }

            @Override
            public void onRequestStickerInput() {
            }
        }, "test-key");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(bar);
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        System.clearProperty("giphy.base.url");
        server.shutdown();
    }

    @Test
    public void typedTextIsSent() {
        bar.getEditTextMessage().setText("  hello there ");
        bar.findViewById(R.id.micButton).performClick();

        assertEquals(1, sent.size());
        assertEquals(InputBarData.Type.TEXT, sent.get(0).getType());
        assertEquals("hello there", sent.get(0).getTextContent());
    }

    @Test
    public void aChosenEmojiGoesIntoTheMessage() {
        GridView emojis = (GridView) ((ViewGroup) bar.findViewById(R.id.stickerFrame)).getChildAt(0);
        View item = emojis.getAdapter().getView(0, null, emojis);
        String emoji = new String(Character.toChars(0x1F600));
        item.findViewById(R.id.emojiText).performClick();
        bar.findViewById(R.id.micButton).performClick();

        assertEquals(1, sent.size());
        assertEquals(emoji, sent.get(0).getTextContent());
    }

    @Test
    public void aChosenGifIsHandedOn() throws Exception {
        debounce.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/v1/gifs/trending", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        RecyclerView list = bar.findViewById(R.id.stickerList);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        bar.findViewById(R.id.clearButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        assertTrue(list.getChildCount() > 0);

        list.getChildAt(1).findViewById(R.id.gifImage).performClick();

        assertEquals(1, gifs.size());
        assertEquals("trending1", gifs.get(0).getId());
        assertEquals(View.GONE, list.getVisibility());
    }

    private final StickerCallback callback = new StickerCallback() {
        @Override
        public void onGifSelected(GiphyData gif) {
            gifs.add(gif);
        }

        @Override
        public void onEmojiClick() {
        }

        @Override
        public void onSearchQuery(String query) {
        }

        @Override
        public void onStickerClose() {
        }

        @Override
        public void onInputBarUpdate(InputBarData data) {
            sent.add(data);
        }

        @Override
        public void onRootClick(View view) {
        }

        @Override
        public void onKeyboardOpen() {
        }

        @Override
        public boolean isSearchMode() {
            return false;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
        }
    };
}
