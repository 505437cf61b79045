package com.mingle.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.mingle.global.interceptor.ActionTokenInterceptor;
import com.mingle.global.model.ActionTokenSetting;
import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.global.room.GlobalDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionTokenInterceptorTest {
    private static final String SALT = "pepper";
    private final MockWebServer server = new MockWebServer();
    private OkHttpClient client;
    private String base;

    @Before
    public void setUp() throws Exception {
        server.start();
        base = server.url("/v5").toString();
        Context context = RuntimeEnvironment.getApplication();
        GlobalDatabase.getInstance(context).getActionTokenSettingDao().insertSettingResponse(
                new ActionTokenSettingResponse(new ArrayList<>(Arrays.asList(
                        new ActionTokenSetting("POST", "public_users/\\d+/vote", Arrays.asList("vote_type", "tags")),
                        new ActionTokenSetting("GET", "broken[regex", Arrays.asList("page")))), "now"));
        client = new OkHttpClient.Builder().addInterceptor(new ActionTokenInterceptor(context, base, SALT)).build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        new GlobalDatabaseTest().closeDatabase();
    }

    private RecordedRequest send(Request request) throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        client.newCall(request).execute().close();
        return server.takeRequest();
    }

    private static String sha256(String s) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%064x", new BigInteger(1, hash));
    }

    @Test
    public void signsMatchingRequestFromQueryAndJsonBody() throws Exception {
        // query: device id and a parameter given twice, whose values are sorted
        RecordedRequest query = send(new Request.Builder()
                .url(base + "/public_users/42/vote?device_id=dev%201&tags[]=b&tags[]=a&vote_type=like&other=x")
                .post(RequestBody.create(MediaType.parse("text/plain"), "")).build());
        assertEquals(sha256("dev 1" + SALT + "POST/public_users/42/vote" + "like/a,b"),
                query.getHeader("Action-Token"));

        // json: the user identity counts as the device id, arrays are sorted, unlisted fields are left out
        String json = "{\"user_identity\":\"dev2\",\"vote_type\":\"pass\",\"tags\":[\"z\",\"y\"],\"other\":{\"vote_type\":\"x\"}}";
        RecordedRequest body = send(new Request.Builder().url(base + "/public_users/7/vote")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build());
        assertEquals(sha256("dev2" + SALT + "POST/public_users/7/vote" + "pass/y,z"),
                body.getHeader("Action-Token"));
    }

    @Test
    public void leavesOtherRequestsUnsigned() throws Exception {
        // no setting for this path, and a setting whose regex does not compile matches nothing
        assertNull(send(new Request.Builder().url(base + "/feeds?page=1").build()).getHeader("Action-Token"));
        assertNull(send(new Request.Builder().url(base + "/broken[regex?page=1").build()).getHeader("Action-Token"));
    }

    @Test
    public void unreadableBodySignsWithEmptyFields() throws Exception {
        RecordedRequest request = send(new Request.Builder().url(base + "/public_users/1/vote")
                .post(RequestBody.create(MediaType.parse("application/json"), "not json")).build());
        assertEquals(sha256("null" + SALT + "POST/public_users/1/vote" + "/"), request.getHeader("Action-Token"));
    }
}
