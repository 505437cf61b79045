package com.syteno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.syteno.adserver.AdServerStandIn;
import com.syteno.android.core.ATVConfiguration;
import com.syteno.android.core.javascriptengine.ControllerEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppTvSDKTest {

    private Application app;
    private AdServerStandIn server;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.restartSdk();
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        app = RuntimeEnvironment.getApplication();
        server = new AdServerStandIn(0);
        System.setProperty(ATVConfiguration.SERVER_SETTING, server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        System.clearProperty(ATVConfiguration.SERVER_SETTING);
        SdkTestSupport.restartSdk();
    }

    @Test
    public void initLoadsItsSettingsAndStoresThem() throws Exception {
        assertNull(SdkTestSupport.startSdk(app, "sec-1"));
        assertTrue(AppTvSDK.isReady());

        List<String> requests = server.requests();
        assertTrue(requests.get(0), requests.get(0).startsWith(
                "GET /api/init?secId=sec-1&bundleId=" + app.getPackageName() + "&sdkVersion=4.2.4"));
        assertTrue(requests.contains("GET /api/scripts?version=" + AdServerStandIn.SCRIPTS_VERSION));
        assertTrue(requests.contains("GET /api/publications?version=" + AdServerStandIn.PUBLICATIONS_VERSION));

        ATVConfiguration config = ATVConfiguration.sharedInstance(app);
        assertEquals("1.0.7", config.getConfigVersion(app));
        assertEquals(AdServerStandIn.CONTROLLER, config.getControllerScript(app));
        assertEquals(AdServerStandIn.PUBLICATIONS_VERSION, config.getPublicationsVersion(app));
        assertEquals(60, config.getNoAdRefreshRateConfig(app));

        // the next start of the app finds the server down and runs on the stored settings
        server.stop();
        SdkTestSupport.restartSdk();
        assertNull(SdkTestSupport.startSdk(app, "sec-1"));
        assertTrue(AppTvSDK.isReady());
        assertEquals(AdServerStandIn.CONTROLLER, ATVConfiguration.sharedInstance(app).getControllerScript(app));
    }

    @Test
    public void initFailsWithoutServerAndStoredSettings() throws Exception {
        server.stop();

        assertEquals("Configuration not loaded", SdkTestSupport.startSdk(app, "sec-1"));
        assertFalse(AppTvSDK.isReady());
    }

    @Test
    public void aFailingRequestGoesToTheRetryQueue() throws Exception {
        assertNull(SdkTestSupport.startSdk(app, "sec-1"));
        int port;
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }

        // as the controller does: a tracker call to a host that does not answer yet
        ControllerEngine.getInstance().fireAndForget("http://127.0.0.1:" + port + "/track", "{\"event\":\"shown\"}",
                "GET", 600_000, 5_000, 2, 60_000, 3);
        SdkTestSupport.await(Duration.ZERO, () -> {
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            return next > SystemClock.uptimeMillis() && next <= SystemClock.uptimeMillis() + 60_000;
        });

        AdServerStandIn tracker = new AdServerStandIn(port);
        try {
            SdkTestSupport.await(Duration.ofSeconds(10), () -> !tracker.requests().isEmpty());
            assertEquals("GET /track?event=shown", tracker.requests().get(0));
        } finally {
            tracker.stop();
        }
    }
}
