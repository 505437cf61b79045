package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.mingle.UKCupid.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.SignUpActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.fragments.MainTabsFragment;
import com.mingle.twine.fragments.ProfileFragment;
import com.mingle.twine.fragments.TabbedFeedFragment;
import com.mingle.twine.fragments.VideosFragment;
import com.mingle.twine.session.AppPreferences2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


/** The app starts from its manifest: the splash goes to sign-up, or with a saved login to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.server();
    }

    @Test
    public void splashGoesToSignUpWithoutSavedLogin() throws Exception {
        Activity shown = AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(10));
        assertEquals(SignUpActivity.class, shown.getClass());
    }

    @Test
    public void splashGoesToSignUpWhenTheVersionFileCannotBeRead() throws Exception {
        java.lang.reflect.Field field = com.mingle.stubserver.StubServer.class.getDeclaredField("storage");
        field.setAccessible(true);
        java.util.Map<String, byte[]> storage = (java.util.Map<String, byte[]>) field.get(AppRun.server());
        byte[] version = storage.remove("/app-staging/version/app_version.jsh"); // the files host answers 404
        try {
            Activity shown = AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(10));
            assertEquals(SignUpActivity.class, shown.getClass());
        } finally {
            storage.put("/app-staging/version/app_version.jsh", version);
        }
    }

    @Test
    public void splashGoesHomeWithSavedLoginAndTheFourTabsOpen() throws Exception {
        AppRun.saveLogin("start" + System.nanoTime() + "@example.com");
        Activity shown = AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(10));
        assertEquals(MainActivity.class, shown.getClass());

        MainActivity main = (MainActivity) shown;
        AppRun.closeOffers(main);
        int[] tabs = {R.id.tab_action_inbox, R.id.tab_action_videos, R.id.tab_action_me, R.id.tab_action_meet};
        Class<?>[] fragments = {MainTabsFragment.class, VideosFragment.class, ProfileFragment.class,
                TabbedFeedFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            AppRun.tap(main.getBottomNav().findViewById(tabs[i]));
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + tabs[i]);
            assertEquals(fragments[i], tab.getClass());
            assertTrue(tab.isVisible());
        }
    }
}
