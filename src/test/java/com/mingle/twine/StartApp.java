package com.mingle.twine;

import android.app.Activity;

import com.mingle.twine.activities.SplashScreenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (README): runs the app in Robolectric from its manifest against the stand-in servers, from
 * the launcher activity to the screen it settles on, and prints where it went and what that screen shows.
 * With -Dstart.login=EMAIL it first signs up that member and keeps the login, as a returning user has it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Before the app is created: it reads the server settings as it starts. */
    @BeforeClass
    public static void servers() throws Exception {
        System.out.println("stand-in servers at " + AppRun.server().url());
    }

    @Test
    public void start() throws Exception {
        String login = System.getProperty("start.login");
        if (login != null && !login.isEmpty()) {
            AppRun.saveLogin(login);
        }
        Activity shown = AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(10));
        System.out.println("resumed screen: " + shown.getClass().getSimpleName());
        for (String text : AppRun.visibleTexts(shown)) {
            System.out.println("  " + text);
        }
    }
}
