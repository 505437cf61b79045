/*
 * Builds the Retrofit client for the backend REST API and exposes the typed endpoint interface
 * through getApi. initApi assembles an OkHttp client whose interceptor chain first stamps requests
 * with a user agent, user id and auth token, then runs the action-token and default-header
 * interceptors. It wires a snake_case Gson converter and an RxJava2 call adapter into Retrofit.
 * getAuthToken supplies the header interceptor's token from preferences, the session or a device
 * file. parseError and errorMessage reuse the same Retrofit converter to read error bodies, so
 * initApi must run before getApi, parseError or errorMessage is useful.
 */
package com.mingle.twine.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.mingle.global.header.DefaultHeadersInterceptor;
import com.mingle.global.interceptor.ActionTokenInterceptor;
import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.global.token.ErrorLogger;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.StagingFlags;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.GDPRInformation;
import com.mingle.twine.models.IceBreakMessage;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.FBAuthentication;
import com.mingle.twine.models.requests.GoogleAuthentication;
import com.mingle.twine.models.requests.Media;
import com.mingle.twine.models.requests.Register;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.models.requests.UpdateFeedSearchHidden;
import com.mingle.twine.models.requests.UpdateUserSetting;
import com.mingle.twine.models.requests.verify.TwineFeedback;
import com.mingle.twine.models.requests.verify.VerifyFacebook;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.models.response.FeedUserResponse;
import com.mingle.twine.models.response.GDPRStatus;
import com.mingle.twine.models.response.GetInboxUserIdResponse;
import com.mingle.twine.models.response.GoogleAccountModel;
import com.mingle.twine.models.response.LuckySpinClaimResponse;
import com.mingle.twine.models.response.LuckySpinRewards;
import com.mingle.twine.models.response.LuckySpinSettings;
import com.mingle.twine.models.response.NewsFromLastLogin;
import com.mingle.twine.models.response.PlaceResponse;
import com.mingle.twine.models.response.SetPasswordRespone;
import com.mingle.twine.models.response.UnlockExpired;
import com.mingle.twine.models.response.VerifyAccount;
import com.mingle.twine.models.response.VideoFeedResponse;
import com.mingle.twine.models.response.WhoOnlineResponse;
import com.mingle.twine.models.response.charm.CharmUnViewedCount;
import com.mingle.twine.models.response.charm.CharmsResponse;
import com.mingle.twine.net.config.ApiConfig;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.DeviceFileUtils;
import com.mingle.twine.utils.facebook.Utils;
import com.mingle.twine.utils.facebook.model.Album;
import com.mingle.twine.utils.facebook.model.Photo;

import java.lang.annotation.Annotation;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import io.reactivex.Completable;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.ConnectionSpec;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * State lives only in the two fields set by initApi; calling initApi again replaces both, but a
 * TwineApi obtained earlier keeps using the client it was created from.
 */
public class RetrofitHelper {

    /**
     * Retrofit-generated proxy for TwineApi; null until initApi runs.
     */
    private TwineApi twineApi;
    /**
     * Kept after initApi so parseError can get the Gson response converter configured on the same
     * client.
     */
    private Retrofit retrofit;

    /**
     * Paths starting with "/" resolve against the host root and drop any path in the base URL,
     * while paths without it ("action_token_settings", "v5/...") resolve relative to the base
     * URL's path. Completable methods complete on a 2xx response and discard the body; Single and
     * Observable methods emit the parsed body once.
     */
    public interface TwineApi {

        /**
         * Map bodies are serialized by Gson as-is: the underscore naming policy applies to object
         * fields, not to map keys, so keys must already be in the server's form.
         */
        @Headers("Content-type: application/json")
        @POST("/v5/authentication")
        Single<User> authentication(@Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/authentication/login_with_facebook")
        Single<User> authenticationWithFacebook(@Body FBAuthentication fbAuthentication);

        @Headers("Content-type: application/json")
        @POST("/v5/authentication/login_with_google")
        Single<User> authenticationWithGoogle(@Body GoogleAuthentication googleAuthentication);

        @Headers("Content-type: application/json")
        @POST("/v5/users")
        Single<User> register(@Body Register register);

        @Headers("Content-type: application/json")
        @POST("/v5/authentication/login_with_email")
        Single<User> loginWithEmail(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/users/register_with_google")
        Single<User> registerWithGoogle(@Body Register register);

        /**
         * The app name fills the {app_name} path segment; each map entry becomes a query
         * parameter.
         */
        @GET("/v5/channels/{app_name}")
        @Headers("Content-type: application/json")
        Single<ChannelSettings> getChannelSettings(@Path("app_name") String app_name, @QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @GET("/v5/channels/{app_name}/rich_packages")
        Single<List<CreditProduct>> getRichPackagesAvailable(@Path("app_name") String app_name, @QueryMap Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/public_users/{target_user_id}/vote")
        Completable vote(@Path("target_user_id") int target_user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/transactions/verify")
        Completable verifyTransactions(@Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/public_users/{target_user_id}/remind")
        Completable remind(@Path("target_user_id") int target_user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/public_users/{flag_user_id}/flag")
        Completable flagUser(@Path("flag_user_id") int flag_user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/public_users/{user_id}/block")
        Completable blockUser(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/public_users/{user_id}/unblock")
        Completable unblockUser(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/charms")
        Completable sendCharmMessage(@Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/users/{user_id}/buy_unlock_fan")
        Single<UnlockExpired> unlockMyFans(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/users/{user_id}/buy_unlock_viewed_me")
        Single<UnlockExpired> unlockViewedMe(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/users/{user_id}/track_info_before_offline")
        Completable trackInfoBeforeOffline(@Path("user_id") int user_id, @Body Map<String, Object> map);

        /**
         * Returns an Observable rather than a Single; it still emits at most one User.
         */
        @Headers("Content-type: application/json")
        @PUT("/v5/users/{user_id}")
        Observable<User> updateUser(@Path("user_id") int user_id, @Body User user);

        @GET("/v5/users/{user_id}/current_user_info")
        @Headers("Content-type: application/json")
        Single<User> reloadUserInfo(@Path("user_id") int user_id, @QueryMap Map<String, Object> map);

        /**
         * Same PUT path as updateUser, but sends only the map's keys instead of a full User
         * object.
         */
        @PUT("/v5/users/{user_id}")
        @Headers("Content-type: application/json")
        Single<User> disconnectFacebook(@Path("user_id") int user_id, @Body Map<String, Object> map);

        /**
         * Uses the /v2 prefix, unlike the /v5 endpoints around it.
         */
        @Headers("Content-type: application/json")
        @POST("/v2/users/{user_id}/submit_labels")
        Observable<ArrayList<Label>> submitLabels(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @GET("/v5/onboarding")
        Single<OnBoarding> onBoarding(@QueryMap Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/users/disconnect_google_account")
        Single<User> disconnectGoogle(@Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @PUT("/v5/users/{user_id}/update_location")
        Completable updateLocation(@Path("user_id") int user_id, @Body TwineLocation twineLocation);

        @Headers("Content-type: application/json")
        @PUT("/v5/users/{user_id}/update_feed_search_hidden")
        Observable<Object> updateFeedSearchHidden(@Path("user_id") int user_id, @Body UpdateFeedSearchHidden updateFeedSearchHidden);

        @Headers("Content-type: application/json")
        @PUT("/v5/users/{user_id}/update_user_setting")
        Observable<Object> updateUserSetting(@Path("user_id") int user_id, @Body UpdateUserSetting updateUserSetting);

        @Headers("Content-type: application/json")
        @GET("/v5/users/google_account")
        Single<GoogleAccountModel> getGoogleAccountInfo(@QueryMap Map<String, Object> map);

        /**
         * No leading slash, so this path is appended to the base URL's path.
         */
        @GET("action_token_settings")
        @Headers("Content-type: application/json")
        Single<ActionTokenSettingResponse> getActionTokenSettings(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @GET("/v5/users/users_by_ids")
        Single<ArrayList<FeedUser>> getUserProfileByUserId(@Query("ids[]") List<String> list, @QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @PUT("/v5/users/{user_id}/update_push_token")
        Completable updatePushToken(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/users/{user_id}/branchio_invited")
        Completable confirmBranchIOInvited(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @GET("/v5/users/{user_id}/news_from_last_login")
        @Headers("Content-type: application/json")
        Single<NewsFromLastLogin> newsFromLastLogin(@Path("user_id") int user_id, @QueryMap Map<String, Object> map);

        @GET("/v5/whos_online")
        @Headers("Content-type: application/json")
        Single<WhoOnlineResponse> loadOnlineFeed(@QueryMap Map<String, Object> queryMap);

        @GET("/v5/new_members")
        @Headers("Content-type: application/json")
        Single<ArrayList<FeedUser>> getNewMembers(@QueryMap Map<String, Object> queryMap);

        @GET("/v5/feeds")
        @Headers("Content-type: application/json")
        Single<ArrayList<FeedUser>> getFeeds(@QueryMap Map<String, Object> queryMap);

        @GET("/v5/users/{user_id}/viewed_by_users")
        @Headers("Content-type: application/json")
        Single<FeedUserResponse> getViewedMe(@Path("user_id") int user_id, @QueryMap Map<String, Object> queryMap);

        @GET("/v5/users/{user_id}/my_fans")
        @Headers("Content-type: application/json")
        Single<FeedUserResponse> getMyFans(@Path("user_id") int user_id, @QueryMap Map<String, Object> queryMap);

        @GET("/v5/users/{user_id}/my_favorite_people")
        Single<FeedUserResponse> getPeopleILiked(@Path("user_id") int user_id, @QueryMap Map<String, Object> queryMap);

        @GET("/v5/feed_videos")
        @Headers("Content-type: application/json")
        Single<VideoFeedResponse> getVideoFeeds(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/authentication/logout")
        Completable logout(@QueryMap Map<String, Object> queryMap);

        @DELETE("/v5/users/{user_id}")
        @Headers("Content-type: application/json")
        Completable deleteAccount(@Path("user_id") int user_id, @QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/users/{user_id}/reset_unread_my_fans_count")
        Completable resetUnreadMyFansCount(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/users/{user_id}/reset_unread_viewed_me_count")
        Completable resetUnreadViewedMeCount(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/users/{user_id}/review_screenshot_uploaded")
        Completable reviewScreenshotUploaded(@Path("user_id") int user_id, @QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/videos")
        Observable<UserVideo> createVideo(@Body Media media);

        @Headers("Content-type: application/json")
        @POST("/v5/videos/{video_id}/uploaded_video")
        Completable markVideoUploaded(@Path("video_id") int video_id, @Body Base base);

        @DELETE("/v5/videos/{video_id}")
        @Headers("Content-type: application/json")
        Completable deleteVideo(@Path("video_id") int video_id, @QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/videos/{video_id}/make_primary")
        Completable makeVideoPrimary(@Path("video_id") int video_id, @Body Base base);

        @Headers("Content-type: application/json")
        @GET("/v5/cities")
        Single<PlaceResponse> getPlaces(@QueryMap Map<String, Object> queryMap);

        /**
         * Relative path without a leading slash; arguments travel as query parameters.
         */
        @Headers("Content-type: application/json")
        @POST("v5/authentication/forgot_password")
        Completable forgotPassword(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/photos")
        Observable<UserPhoto> createPhoto(@Body Media media);

        @Headers("Content-type: application/json")
        @POST("/v5/photos/{photo_id}/uploaded_photo")
        Completable markPhotoUploaded(@Path("photo_id") int photo_id, @Body Base base);

        @DELETE("/v5/photos/{photo_id}")
        @Headers("Content-type: application/json")
        Completable deletePhoto(@Path("photo_id") int photo_id, @QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/photos/{photo_id}/make_primary")
        Completable makePhotoPrimary(@Path("photo_id") int photo_id, @Body Base base);

        @Headers("Content-type: application/json")
        @POST("/v5/verification_photos")
        Completable createVerifiedPhotos(@Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/users/{user_id}/verify_facebook")
        Single<VerifyAccount> verifyFacebook(@Path("user_id") int user_id, @Body VerifyFacebook verifyFacebook);

        @Headers("Content-type: application/json")
        @POST("/v5/users/{user_id}/verify_google")
        Single<VerifyAccount> verifyGoogle(@Path("user_id") int target_user_id, @Body GoogleAuthentication authentication);

        @Headers("Content-type: application/json")
        @POST("v5/authentication/reset_password")
        Completable resetPassword(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/feedback")
        Completable sendFeedback(@Body TwineFeedback twineFeedback);

        /**
         * Carries no explicit Content-type header; the Gson request converter still labels the
         * body as JSON.
         */
        @POST("/v5/users/accepted_gdpr")
        Single<Object> acceptGDPR(@Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/random_rewards")
        Single<ArrayList<DiscountReward>> checkRandomReward(@Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @GET("/v5/charmed_by/charm_unviewed_count")
        Single<CharmUnViewedCount> getCharmUnViewedCount(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @GET("/v5/charmed_by/history")
        Single<CharmsResponse> loadOlderCharms(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @PUT("/v5/charmed_by/{charm_id}/hide")
        Single<Charm> hideCharms(@Path("charm_id") int charm_id, @QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/charmed_by/seen_all")
        Completable sendCharmSeenAll(@Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/charmed_by/{id}/viewed")
        Completable sendCharmViewedMessage(@Path("id") int charmId, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @PUT("/v5/charmed_by/{id}/reward")
        Single<Charm> getCharmReward(@Path("id") int charmId, @Body Map<String, Object> map);

        /**
         * Sends the new email and password fields as query parameters on a PUT.
         */
        @Headers("Content-type: application/json")
        @PUT("/v5/users/{id}/change_email_password")
        Single<SetPasswordRespone> setPassword(@Path("id") int id, @QueryMap Map<String, Object> queryMap);

        @GET("/v5/gdprs/configuration")
        Single<GDPRInformation> getGDPRInformation(@QueryMap Map<String, Object> queryMap);

        @GET("/v5/gdprs/status")
        Single<GDPRStatus> getGDPRStatus(@QueryMap Map<String, Object> queryMap);

        @GET("/v5/prewritten_messages")
        @Headers("Content-type: application/json")
        Single<List<IceBreakMessage>> getIceBreakerMessages(@QueryMap Map<String, Object> map);

        @GET
        Single<Utils.DataResult<Photo>> getFbPhotosNext(@Url String url);

        @GET
        Single<Utils.DataResult<Album>> getFbAlbumsNext(@Url String url);

        @GET("/v5/users/{user_id}/inbox_user_info")
        Single<GetInboxUserIdResponse> getInboxUserId(@Path("user_id") int user_id, @QueryMap Map<String, Object> queryMap);

        /**
         * Each inbox id becomes a repeated inbox_user_ids[] query parameter.
         */
        @GET("/v5/users/users_by_inbox_ids")
        @Headers("Content-type: application/json")
        Single<ArrayList<InboxUser>> getInboxUsersProfile(@Query("inbox_user_ids[]") List<Integer> ids, @QueryMap Map<String, Object> queryMap);

        @POST("/v5/users/{user_id}/track_power_account_screen_view")
        Completable trackOpenPAScreen(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/lucky_spin_rewards")
        Single<LuckySpinRewards> luckySpinReward(@Body Map<String, Object> queryMap);

        @GET("/v5/lucky_spin_settings")
        Single<LuckySpinSettings> luckySpinSettings(@QueryMap Map<String, Object> queryMap);

        /**
         * The reward id is a String path segment, unlike the int ids used elsewhere.
         */
        @Headers("Content-type: application/json")
        @POST("/v5/lucky_spin_rewards/{id}/claim")
        Single<LuckySpinClaimResponse> claimLuckySpinReward(@Path("id") String id, @Body Map<String, Object> queryMap);

        /**
         * Relative path without a leading slash, resolved against the base URL's path.
         */
        @Headers("Content-type: application/json")
        @POST("v5/users/{id}/check_recurring_subscription")
        Completable checkRenewPurchase(@Path("id") String id, @Body Map<String, Object> queryMap);

        @POST("/v5/public_users/{view_user_id}/viewed_profile_details")
        Completable markViewProfileDetails(@Path("view_user_id") int view_user_id, @Body Map<String, Object> map);
    }

    /**
     * Returns null if initApi has not been called yet.
     */
    public TwineApi getApi() {
        return twineApi;
    }

    /**
     * Returns the auth token from preferences, the current user or the stored device data.
     *
     * @return String
     */
    private static String getAuthToken() {
        // Preferences are checked first; a non-empty value there short-circuits the session and
        // device-file lookups.
        String authToken = AppPreferences2.getInstance().getAuthToken(TwineApplication.getInstance());
        if (!TextUtils.isEmpty(authToken)) {
            return authToken;
        }
        // Falls back to the logged-in user's token, which may itself be null or empty; the header
        // interceptor skips empty values.
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null) {
            return currentUser.getAuthToken();
        }
        // Last resort: the device id file is expected to hold a JSON object whose auth_token field
        // holds the token.
        String deviceId = DeviceFileUtils.getDeviceId(TwineApplication.getInstance());
        if (deviceId != null && !"".equals(deviceId)) {
            try {
                JSONObject jsonObject = new JSONObject(deviceId);
                if (jsonObject.has("auth_token")) {
                    authToken = jsonObject.getString("auth_token");
                    // Caches the recovered token in preferences so the next call returns from the
                    // first branch without reparsing the file.
                    AppPreferences2.getInstance().setAuthToken(TwineApplication.getInstance(), authToken);
                } else {
                    // The JSON parsed but has no token, so null is returned.
                    authToken = null;
                }
            } catch (JSONException ex) {
                // On unparseable content the exception is logged and the value read from
                // preferences is returned unchanged.
                ErrorLogger.logException(ex);
            }
        }
        // Result may be null or empty; callers must check before use.
        return authToken;
    }

    public void initApi(Context context,
                        String appName, String appVersion,
                        String deviceId, String osAndModel) {

        // Runs for every request and reads the session and token each time, so login, logout or
        // token changes take effect without rebuilding the client.
        Interceptor headerInterceptor = chain -> {
            Request original = chain.request();

            // Produces a string of the form app/6.9.1(version; Android release; brand; model;
            // device id; os and model). The replaceAll then strips every non-ASCII character,
            // because OkHttp rejects header values containing them; a model name with an accented
            // letter simply loses that letter.
            String userAgent = String.format(Locale.US, "%s/%s(%s; %s %s; %s; %s; %s; %s)",
                    appName,
                    "6.9.1",
                    appVersion,
                    "Android",
                    android.os.Build.VERSION.RELEASE,
                    android.os.Build.BRAND,
                    android.os.Build.MODEL,
                    deviceId,
                    osAndModel).replaceAll("[^\\x00-\\x7F]", "");

            // User id is sent only when a session user exists.
            User user = UserSession.getInstance().getCurrentUser();
            String userId = null;
            if (user != null) {
                userId = String.valueOf(user.getId());
            }

            String authToken = getAuthToken();
            Request.Builder request = original.newBuilder();

            // Staging builds add HTTP Basic credentials from ApiConfig on top of the app's own
            // token header.
            if (StagingFlags.IS_STAGING_FLAG) {
                request.addHeader("Authorization", Credentials.basic(ApiConfig.AUTH_USER, ApiConfig.AUTH_PASSWORD));
            }
            if (!TextUtils.isEmpty(userId)) {
                request.addHeader("x-uid", userId);
            }
            // Header is omitted when no token could be found, for example before the first login.
            if (!TextUtils.isEmpty(authToken)) {
                request.addHeader("Auth-Token", authToken);
            }

            // addHeader appends rather than replaces, so a User-Agent already on the original
            // request stays alongside this one.
            request.addHeader("User-Agent", userAgent);
            return chain.proceed(request.build());
        };

        // The same base URL is given to both the action-token interceptor and Retrofit.
        String baseUrl = ApiConfig.API_BASE_URL;

        // Receives the application context, base URL and ApiConfig salt.
        ActionTokenInterceptor actionTokenInterceptor = new ActionTokenInterceptor(context, baseUrl, ApiConfig.SALT);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor log nothing; raising the level here enables request
        // and response logging.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Read and connect timeouts are both 60 seconds; the write timeout keeps the OkHttp
        // default.
        httpClient.readTimeout(60L, TimeUnit.SECONDS);
        httpClient.connectTimeout(60L, TimeUnit.SECONDS);
        // Application interceptors run in the order added, so the action-token and default-header
        // interceptors, and the inspector added last, see the request with these headers already
        // set.
        httpClient.addInterceptor(headerInterceptor);
        httpClient.addInterceptor(actionTokenInterceptor);
        httpClient.addInterceptor(new DefaultHeadersInterceptor());
        httpClient.addInterceptor(httpLoggingInterceptor);
        httpClient.addInterceptor(new com.chuckerteam.chucker.api.ChuckerInterceptor(context));
        // Must run before build(), since it changes the builder's socket factory and connection
        // specs on older devices.
        httpClient = enableTls12(httpClient);
        OkHttpClient client = httpClient.build();

        // The Gson from createGson decodes responses and encodes @Body objects; the RxJava2
        // adapter allows the Single, Observable and Completable return types.
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        // Creating the proxy last means getApi only returns a fully configured client.
        this.twineApi = retrofit.create(TwineApi.class);
    }

    /**
     * Forces TLS 1.2 on devices older than Android 5.1, where it is not enabled by default.
     */
    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder httpClient) {
        int version = Build.VERSION.SDK_INT;
        // Only devices below API 22 take this path; newer ones return the builder untouched.
        if (version < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                // Passing a null KeyStore initializes the factory with the platform's default
                // trusted certificates.
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // OkHttp needs a single X509TrustManager. Any other shape throws, the catch below
                // logs it, and the builder is returned with no TLS changes, since nothing was set
                // before this point.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }

                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                // The socket factory comes from this TLSv1.2 context initialized with default key
                // and trust managers.
                sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, null, null);

                // Tls12SocketFactory wraps the context's factory, and the trust manager is passed
                // explicitly for OkHttp's certificate checks.
                httpClient.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()), trustManager);

                // Restricts the modern cipher spec to TLS 1.2.
                ConnectionSpec.Builder cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2);
                ConnectionSpec cs1 = cs.build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs1);
                // Specs are tried in list order: the TLS 1.2 spec first, then COMPATIBLE_TLS as a
                // fallback, and CLEARTEXT so plain http URLs still work.
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                httpClient.connectionSpecs(specs);
            } catch (Exception e) {
                // Any failure here is logged and the builder keeps whatever was applied before the
                // exception.
                Timber.e(e, "Error while setting TLS 1.2");
            }
        }

        // Returns the same builder instance it was given, so the reassignment in initApi is
        // optional.
        return httpClient;
    }

    /**
     * The underscore policy maps Java field userId to JSON key user_id in both directions.
     * Protected so a subclass can change how requests and responses are encoded.
     */
    protected Gson createGson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();
    }

    /**
     * Yields "" when the body is null or cannot be parsed; a parsed error with no message yields
     * whatever getMessage returns.
     */
    public String errorMessage(ResponseBody body) {
        BaseError error = parseError(body);
        return error != null ? error.getMessage() : "";
    }

    /**
     * Parses an error body from the API into a BaseError.
     */
    public BaseError parseError(ResponseBody body) {
        // A null body returns null without touching retrofit.
        if (body == null) {
            return null;
        }
        // Uses the Gson converter registered in initApi, so it throws a NullPointerException if
        // initApi has not run.
        Converter<ResponseBody, BaseError> converter =
                retrofit.responseBodyConverter(BaseError.class, new Annotation[0]);
        BaseError error = null;
        try {
            // Converting reads and consumes the body stream; a ResponseBody can be read only once,
            // so the same body cannot be parsed twice.
            error = converter.convert(body);
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
        // Null when parsing failed; the exception has already been logged.
        return error;
    }
}
