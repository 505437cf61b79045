package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.UKCupid.R;
import com.mingle.global.token.FileUploader;
import com.mingle.twine.activities.GalleryActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.fragments.LocationEnableDialog;
import com.mingle.twine.gallery.ui.MediaPreviewActivity;
import com.mingle.twine.net.jobs.MediaUploadJob;
import com.mingle.twine.room.TwineRoomDatabase;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Base64;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The Me tab's jobs, from the app's start: edit the profile, add photos and a video, verify a photo, verify the
 * account, import a Facebook photo. The camera, gallery, Facebook and Google screens' results are handed in as the
 * host hands them back; each other screen is the app's own, tapped as a user taps it.
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreenJobsTest {
    private final Deque<IntentForResult> startedForResult = new ArrayDeque<>();

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.server();
    }

    @Test
    public void editedProfileOpensWithTheNameAndIsSaved() throws Exception {
        // another member, in New York, with a video in the feed
        JsonObject ann = signUp("{\"name\":\"Ann\",\"gender\":\"female\",\"looking_for\":\"male\","
                + "\"year_of_birth\":1992,\"location\":\"New York, US\",\"country_code\":\"US\"}");
        JsonObject video = call("POST", "/v5/videos", ann, "{\"name\":\"ann.mp4\"}");
        for (String file : new String[]{"ann.mp4", "ann.jpg"}) {
            FileUploader.upload("app-staging", picture(file).getPath(), file, "user_" + ann.get("id"), "");
        }
        call("POST", "/v5/videos/" + video.get("id") + "/uploaded_video", ann, "{}");
        MainActivity main = start();
        AppRun.tap(main.getBottomNav().findViewById(R.id.tab_action_videos));
        until(() -> AppRun.visibleTexts(main).contains("New York, US"));

        AppRun.tap(main.getBottomNav().findViewById(R.id.tab_action_me));
        idle(500);
        AppRun.tap(main.findViewById(R.id.itemEditProfile));
        Activity edit = open();
        EditText name = edit.findViewById(R.id.etName);
        assertEquals("Sam", name.getText().toString());
        ((EditText) edit.findViewById(R.id.etAge)).setText("12");
        idle(300);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tvAgeNotify).getVisibility());
        name.setText("Samuel");
        ((EditText) edit.findViewById(R.id.etAge)).setText("40");
        ((EditText) edit.findViewById(R.id.etAboutYou)).setText("I like long walks");
        ((EditText) edit.findViewById(R.id.etOccupation)).setText("Baker");
        idle(300);
        AppRun.tap(edit.findViewById(R.id.action_save));
        until(() -> "Baker".equals(text(serverUser(), "occupation")));
        JsonObject me = serverUser();
        assertEquals("Samuel", me.get("name").getAsString());
        assertEquals("I like long walks", me.get("about_you").getAsString());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 40, me.get("year_of_birth").getAsInt());
    }

    @Test
    public void photosAndAVideoReachStorageAreApprovedOneMadePrimaryOneDeleted() throws Exception {
        Activity mine = myMedia();

        AppRun.tap(mine.findViewById(R.id.btnGallery));
        forResult(mine);
        hand(mine, new Intent().putExtra("photo_path", picture("g.jpg").getPath()).putExtra("file_name", "g1.jpg"));
        until(() -> approved("photos") == 1 && uploadDone());
        AppRun.tap(mine.findViewById(R.id.btnAddMedia));
        forResult(mine);
        hand(mine, new Intent().putExtra("photo_path", picture("c.jpg").getPath()).putExtra("file_name", "c1.jpg"));
        until(() -> approved("photos") == 2 && uploadDone());
        AppRun.tap(mine.findViewById(R.id.btnAddMedia));
        forResult(mine);
        hand(mine, new Intent().putExtra("video_path", picture("clip.mp4").getPath()).putExtra("file_name", "v1.mp4"));
        until(() -> approved("videos") == 1);
        RecyclerView media = mine.findViewById(R.id.rvProfileMedia);
        until(() -> media.getAdapter().getItemCount() == 3
                && "approved".equals(UserSession.getInstance().getCurrentUser().getVideos().get(0).getVideoStatus()));
        JsonArray photos = serverUser().getAsJsonArray("photos");
        int gallery = photos.get(0).getAsJsonObject().get("id").getAsInt();
        int camera = photos.get(1).getAsJsonObject().get("id").getAsInt();
        assertEquals(gallery, serverUser().get("primary_photo_id").getAsInt());

        // the primary photo first, then the video, then the camera photo: make that one primary
        AppRun.tap(row(media, 2));
        idle(500);
        assertEquals(View.GONE, preview(mine).findViewById(R.id.layoutNotApproved).getVisibility());
        AppRun.tap(preview(mine).findViewById(R.id.btnMakePrimary));
        until(() -> serverUser().get("primary_photo_id").getAsInt() == camera
                && UserSession.getInstance().getCurrentUser().getPrimaryPhotoId() == camera);
        idle(300);
        // and delete the gallery photo, now after the video
        AppRun.tap(row(media, 2));
        idle(500);
        AppRun.tap(preview(mine).findViewById(R.id.btnDelete));
        idle(300);
        // dialog_confirm (group A): OK and Cancel still stand one over the other
        AppRun.tap(((DialogFragment) ((FragmentActivity) mine).getSupportFragmentManager().findFragmentByTag("ConfirmDialog2"))
                .getDialog().findViewById(R.id.btn_ok));
        until(() -> serverUser().getAsJsonArray("photos").size() == 1);
        assertEquals(photos.get(1), serverUser().getAsJsonArray("photos").get(0));
        assertTrue(get(text(photos.get(1).getAsJsonObject(), "medium_profile_url")) > 0);
        assertTrue(get(text(serverUser().getAsJsonArray("videos").get(0).getAsJsonObject(), "full_url")) > 0);
    }

    @Test
    public void aCityChosenInThePlaceSearchIsKeptWithItsCountryWhenTheProfileIsSaved() throws Exception {
        MainActivity main = start();
        AppRun.tap(main.findViewById(R.id.itemEditProfile));
        Activity edit = open();
        // the host's part: the device's location is off, the app allowed to ask for it
        shadowOf((LocationManager) edit.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppRun.tap(edit.findViewById(R.id.ivLocation));
        AppRun.tap(AppRun.dialogView(edit, LocationEnableDialog.class).findViewById(R.id.btn_manual_location));
        Activity place = run(forResult(edit));
        AppRun.tap(place.findViewById(R.id.text_country));
        Activity countries = run(forResult(place));
        ((EditText) countries.findViewById(R.id.et_search)).setText("United K");
        RecyclerView countryList = countries.findViewById(R.id.rv_country);
        until(() -> countryList.getAdapter().getItemCount() == 1 && countryList.getChildCount() == 1);
        AppRun.tap(countryList.getChildAt(0));
        finished(place, countries);
        AppRun.tap(place.findViewById(R.id.text_user_city));
        Activity search = run(forResult(place));
        ((EditText) search.findViewById(R.id.etSearch)).setText("Bri");
        RecyclerView cities = search.findViewById(R.id.rvPlace);
        until(() -> cities.getAdapter().getItemCount() == 1 && cities.getChildCount() == 1);
        AppRun.tap(cities.getChildAt(0));
        finished(place, search);
        AppRun.tap(place.findViewById(R.id.button_next));
        finished(edit, place);
        until(() -> "Bristol, GB".equals(text(serverUser(), "location")));
        assertEquals("GB", text(serverUser(), "country_code"));
        until(() -> "Bristol, GB".contentEquals(((TextView) edit.findViewById(R.id.tvLocation)).getText()));
        // saving another field keeps the new place
        ((EditText) edit.findViewById(R.id.etOccupation)).setText("Nurse");
        AppRun.tap(edit.findViewById(R.id.action_save));
        until(() -> "Nurse".equals(text(serverUser(), "occupation")));
        assertEquals("Bristol, GB", text(serverUser(), "location"));
        assertEquals(51.454, serverUser().get("latitude").getAsDouble(), 0.001);
    }

    @Test
    public void selfieReachesVerificationAndTheResultShows() throws Exception {
        MainActivity main = start();
        AppRun.tap(main.findViewById(R.id.itemVerifyPhoto));
        Activity verify = open();
        AppRun.tap(verify.findViewById(R.id.btnVerify));
        IntentForResult camera = forResult(verify);
        assertEquals(text(serverUser(), "sample_photo_url"), camera.intent.getStringExtra("SAMPLE_PHOTO"));
        hand(verify, new Intent().putExtra("photo_path", picture("selfie.jpg").getPath()).putExtra("file_name", "s1.jpg"));
        until(() -> verify.getString(R.string.tw_verify_photo_verifying).equals(
                ((TextView) verify.findViewById(R.id.tvMessage)).getText().toString()));
        call("POST", "/operator/users/" + serverUser().get("id") + "/review_verification", new JsonObject(), "{}");
        until(() -> verify.findViewById(R.id.layoutApproved).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, verify.findViewById(R.id.layoutVerify).getVisibility());
        assertEquals("approved", serverUser().getAsJsonObject("verification_result").get("status").getAsString());
        assertTrue(get(AppRun.server().url() + "/verification_photos/user_" + serverUser().get("id") + "/s1.jpg") > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgVerified).getVisibility());
    }

    @Test
    public void accountIsVerifiedWithFacebookAndWithGoogle() throws Exception {
        MainActivity main = start();
        AppRun.tap(main.findViewById(R.id.itemAccountSettings));
        Activity settings = open();
        AppRun.tap(settings.findViewById(R.id.itemVerifyAccount));
        Activity verify = run(forResult(settings));

        AppRun.tap(verify.findViewById(R.id.btn_verify_facebook));
        facebookSignedIn(verify, "fb-4242");
        until(() -> "fb-4242".equals(text(serverUser(), "fbuser_id")));

        AppRun.tap(verify.findViewById(R.id.btn_verify_google));
        forResult(verify);
        String claims = "{\"sub\":\"g-4242\",\"name\":\"Sam\",\"email\":\"sam.g@example.com\"}";
        String idToken = "e30." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
        hand(verify, new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab("g-4242", idToken,
                "sam.g@example.com", "Sam", "Sam", null, null, Long.MAX_VALUE / 1000, "g-4242", new HashSet<>())));
        until(() -> "g-4242".equals(text(serverUser(), "google_user_id")));
        until(() -> verify.findViewById(R.id.ivCheckGoogle).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.ivCheckFacebook).getVisibility());
        assertTrue(serverUser().get("is_verified").getAsBoolean());
    }

    @Test
    public void facebookPhotoIsImportedThroughTheUpload() throws Exception {
        Activity mine = myMedia();
        AppRun.tap(mine.findViewById(R.id.btnFacebook));
        Activity albums = run(forResult(mine));
        facebookSignedIn(albums, "fb-77");
        RecyclerView albumList = albums.findViewById(R.id.rv_facebook_albums);
        until(() -> albumList.getChildCount() == 1);
        assertTrue(AppRun.visibleTexts(albums).contains("Profile Pictures"));
        AppRun.tap(albumList.getChildAt(0));
        Activity photos = run(forResult(albums));
        RecyclerView grid = photos.findViewById(R.id.rv_facebook_photos);
        until(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() > 0);
        AppRun.tap(grid.getChildAt(0));
        finished(albums, photos);
        until(albums::isFinishing);
        finished(mine, albums);
        Activity camera = run(forResult(mine));
        AppRun.tap(camera.findViewById(R.id.ivSend));
        finished(mine, camera);
        until(() -> approved("photos") == 1 && uploadDone());
        assertTrue(get(text(serverUser().getAsJsonArray("photos").get(0).getAsJsonObject(), "medium_profile_url")) > 0);
    }

    @Test
    public void theGalleryShowsAPhotoTakenWhileItIsOpenAndPicksOneAfterTheScreenTurns() throws Exception {
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        DeviceMedia.photos.clear();
        File first = picture("first.jpg");
        DeviceMedia.add(first);
        Activity mine = myMedia();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.tap(mine.findViewById(R.id.btnGallery));
        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class, forResult(mine).intent).setup();
        until(() -> mediaShown(gallery.get()) == 1);
        DeviceMedia.add(picture("second.jpg")); // taken while the gallery is open
        until(() -> mediaShown(gallery.get()) == 2);

        gallery.recreate(); // the screen turned
        until(() -> mediaShown(gallery.get()) == 2);
        while (shadowOf(gallery.get()).getNextStartedActivityForResult() != null) ; // the screens started before
        AppRun.tap(row(gallery.get().findViewById(R.id.recyclerview), 1)); // newest first: the first photo
        Intent preview = shadowOf(gallery.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(first.getPath(), preview.getStringExtra("photo_path"));
    }

    @Test
    public void theCameraFromMyMediaOffersPhotoAndVideo() throws Exception {
        Activity mine = myMedia();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.tap(mine.findViewById(R.id.btnAddMedia));
        Activity camera = run(forResult(mine));
        List<String> texts = AppRun.visibleTexts(camera);
        assertTrue(texts.toString(), texts.contains("[button] Photo") && texts.contains("[button] Video"));
    }

    @Test
    public void uploadAfterSigningOutLeavesNoUploadRunning() throws Exception {
        start();
        // signed out: the database and the session cleared, as the app's sign-out clears them
        TwineRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
        UserSession.getInstance().clearUser();
        assertNull(UserSession.getInstance().getCurrentUser());
        // the photo job WorkManager runs (MediaUploadJob.schedulePhoto's input)
        Data input = new Data.Builder().putString("ACTION", "UPLOAD_PHOTO_ACTION").putString("FILE_DATA",
                "{\"id\":1,\"filename\":\"a.jpg\",\"localPath\":\"" + picture("a.jpg") + "\",\"type\":0}").build();
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Executors.newSingleThreadExecutor(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), WorkerFactory.getDefaultWorkerFactory(),
                null, null);
        new MediaUploadJob(RuntimeEnvironment.getApplication(), parameters).doWork();
        assertTrue(uploadDone());
    }

    // ----- the user's way through the app

    /** A new member's app from its start, on the Me tab. */
    private MainActivity start() throws Exception {
        AppRun.saveLogin("me" + System.nanoTime() + "@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(3));
        AppRun.closeOffers(main);
        AccessToken.setCurrentAccessToken(null); // not signed in to Facebook on this device
        AppRun.tap(main.getBottomNav().findViewById(R.id.tab_action_me));
        idle(500);
        return main;
    }

    /** The activity just started (not for a result), running. */
    /** The app started on Me, then Earn coins and Upload video: the member's own media screen. */
    private Activity myMedia() throws Exception {
        MainActivity main = start();
        AppRun.tap(main.findViewById(R.id.itemEarnCoins));
        AppRun.tap(open().findViewById(R.id.btnUploadVideo));
        return open();
    }

    private static Activity open() throws Exception {
        idle(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        idle(500);
        return activity;
    }

    /** The screen the caller just started for a result (kept to answer it). */
    private IntentForResult forResult(Activity caller) throws Exception {
        idle(300);
        IntentForResult started;
        do {
            started = shadowOf(caller).getNextStartedActivityForResult();
        } while (started.requestCode < 0);
        startedForResult.push(started);
        return started;
    }

    private static Activity run(IntentForResult started) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        idle(500);
        return activity;
    }

    /** The result of a screen outside the app (camera, gallery, Facebook, Google), handed back as the host does. */
    private void hand(Activity caller, Intent result) throws Exception {
        shadowOf(caller).receiveResult(startedForResult.pop().intent, Activity.RESULT_OK, result);
        idle(300);
    }

    /** An app screen that finished: its result back to the screen that started it, as the host does. */
    private void finished(Activity caller, Activity screen) throws Exception {
        until(screen::isFinishing);
        shadowOf(caller).receiveResult(startedForResult.pop().intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        idle(300);
    }

    /** Facebook's login screen, started by the SDK for the host, answers signed in with the photos permission. */
    private void facebookSignedIn(Activity host, String facebookId) throws Exception {
        Parcelable request = forResult(host).intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("token-" + facebookId, FacebookSdk.getApplicationId(), facebookId,
                Arrays.asList("public_profile", "user_photos"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                null, null, null);
        java.lang.reflect.Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        hand(host, new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
    }

    /** The list's row at that position, as the list lays it out (scrolled to, as a user scrolls). */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        idle(300);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The photo or video opened from the grid of my media. */
    private static View preview(Activity mine) {
        return ((FragmentActivity) mine).getSupportFragmentManager().findFragmentByTag("MediaPreviewFragment").getView();
    }

    private static int mediaShown(Activity gallery) {
        RecyclerView list = gallery.findViewById(R.id.recyclerview);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The device's media store, the host's part: the photos on the device, newest first. */
    public static class DeviceMedia extends ContentProvider {
        static final List<File> photos = new ArrayList<>();

        static void add(File photo) {
            photos.add(photo);
            RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Files.getContentUri("external"), null);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "mime_type", "duration", "_data"});
            for (int id = photos.size(); id > 0; id--) {
                if (!TextUtils.isDigitsOnly(uri.getLastPathSegment()) || uri.getLastPathSegment().equals(String.valueOf(id))) {
                    cursor.addRow(new Object[]{id, "image/jpeg", 0, photos.get(id - 1).getPath()});
                }
            }
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofMillis(millis).toNanos();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.nanoTime() < end);
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.call()) {
            assertTrue("not seen in time", System.nanoTime() < end);
            idle(100);
        }
    }

    // ----- the server, through its HTTP API

    private static JsonObject serverUser() throws Exception {
        String token = AppPreferences2.getInstance().getAuthToken(RuntimeEnvironment.getApplication());
        JsonObject me = new JsonObject();
        me.addProperty("auth_token", token);
        return call("POST", "/v5/authentication", me, "{}");
    }

    private static boolean uploadDone() {
        return !TwineApplication.getInstance().isInboxInitialized();
    }

    private static int approved(String list) throws Exception {
        int count = 0;
        for (com.google.gson.JsonElement m : serverUser().getAsJsonArray(list)) {
            count += m.getAsJsonObject().toString().contains("\"approved\"") ? 1 : 0;
        }
        return count;
    }

    private static JsonObject signUp(String profile) throws Exception {
        JsonObject body = JsonParser.parseString(profile).getAsJsonObject();
        body.addProperty("email", "ann" + System.nanoTime() + "@example.com");
        body.addProperty("password", "secret123");
        return call("POST", "/v5/users", new JsonObject(), body.toString());
    }

    private static JsonObject call(String method, String path, JsonObject as, String body) throws Exception {
        Request.Builder request = new Request.Builder().url(AppRun.server().url() + path)
                .method(method, RequestBody.create(MediaType.parse("application/json"), body));
        if (as.has("auth_token")) {
            request.header("Auth-Token", as.get("auth_token").getAsString());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String text = response.body().string();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private static int get(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().bytes().length : -1;
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
