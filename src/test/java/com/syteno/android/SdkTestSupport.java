package com.syteno.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.syteno.android.core.ATVConfiguration;
import com.syteno.android.core.ATVStorage;
import com.syteno.android.core.AppTvSettings;
import com.syteno.android.core.Networking;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.javascriptengine.JavascriptEngine;
import com.syteno.android.core.logging.ReportsQueueManager;
import com.syteno.android.core.networking.RetriableQueue;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The SDK keeps its parts in static singletons, which outlive a Robolectric test: a new start of the app
 * (a test, or a restart within one) clears them.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    public static void restartSdk() throws Exception {
        clear(AppTvSDK.class, "instance", "mAppContext", "mControllerEngine", "mControllerJSScript");
        clear(ControllerEngine.class, "sInstance", "mControllerAPI", "mListenerAPI");
        clear(JavascriptEngine.class, "mRequestQueue");
        clear(ATVConfiguration.class, "instance");
        clear(ATVStorage.class, "instance");
        clear(AppTvSettings.class, "instance");
        clear(Networking.class, "instance");
        clear(ReportsQueueManager.class, "singleton");
        clear(RetriableQueue.class, "instance");
    }

    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Starts the SDK as the app does and waits until it has loaded.
     * @return the load error, or null when the SDK is ready
     */
    public static String startSdk(Context context, String secId) throws InterruptedException {
        final String[] error = {null};
        final boolean[] done = {false};
        AppTvSDK.init(context, secId);
        AppTvSDK.getInstance().performSdkLoadWithCompletion(context, "test", result -> {
            error[0] = result;
            done[0] = true;
        });
        await(Duration.ofMillis(100), () -> done[0]);
        return error[0];
    }

    /**
     * Runs the main looper, each round moving the clock on by the step, until done (at most about 15 s).
     */
    public static void await(Duration step, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
