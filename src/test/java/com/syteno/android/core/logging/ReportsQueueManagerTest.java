package com.syteno.android.core.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syteno.adserver.AdServerStandIn;
import com.syteno.android.SdkTestSupport;
import com.syteno.android.core.ATVConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportsQueueManagerTest {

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
    public void keepsReportsThatCouldNotBeSentAndSendsThemAgain() throws Exception {
        assertNull(SdkTestSupport.startSdk(app, "sec-1"));
        server.setAcceptingReports(false);

        ReportsQueueManager.getInstance(app).addWarningLog("Ad does not have CTA Link", "NativeAds", "unit-7");

        // the stand-in's configuration sends the queue every hour
        SdkTestSupport.await(Duration.ofHours(1), () -> server.refusedReports().size() == 1);
        server.setAcceptingReports(true);
        SdkTestSupport.await(Duration.ofHours(1), () -> server.acceptedReports().size() == 1);

        JSONArray refused = server.refusedReports().get(0).getJSONArray("logs");
        JSONArray accepted = server.acceptedReports().get(0).getJSONArray("logs");
        assertEquals(1, accepted.length());
        JSONObject report = accepted.getJSONObject(0);
        assertEquals(refused.getJSONObject(0).toString(), report.toString());
        assertEquals("unit-7", report.getString("adUnitId"));
        assertEquals("sec-1", report.getString("secId"));
        assertEquals(ReportItem.LOG_TYPE_WARNING, report.getInt("logType"));
        assertEquals("Ad does not have CTA Link", report.getJSONObject("log").getString("errorMessage"));

        // a report the server took leaves the queue
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
            Thread.sleep(50);
        }
        assertEquals(1, server.acceptedReports().size());
        assertEquals(1, server.refusedReports().size());
    }
}
