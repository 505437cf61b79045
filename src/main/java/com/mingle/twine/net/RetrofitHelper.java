package com.mingle.twine.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.mingle.global.headers.DefaultHeadersInterceptor;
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

import k.d.c0;
import k.d.t;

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

import p.a.a;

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

public class RetrofitHelper {

    private TwineApi twineApi;
    private Retrofit retrofit;

    public interface TwineApi {

        @Headers("Content-type: application/json")
        @POST("/v5/authentication")
        c0<User> authentication(@Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/authentication/login_with_facebook")
        c0<User> authenticationWithFacebook(@Body FBAuthentication fbAuthentication);

        @Headers("Content-type: application/json")
        @POST("/v5/authentication/login_with_google")
        c0<User> authenticationWithGoogle(@Body GoogleAuthentication googleAuthentication);

        @Headers("Content-type: application/json")
        @POST("/v5/users")
        c0<User> register(@Body Register register);

        @Headers("Content-type: application/json")
        @POST("/v5/authentication/login_with_email")
        c0<User> loginWithEmail(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/users/register_with_google")
        c0<User> registerWithGoogle(@Body Register register);

        @GET("/v5/channels/{app_name}")
        @Headers("Content-type: application/json")
        c0<ChannelSettings> getChannelSettings(@Path("app_name") String app_name, @QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @GET("/v5/channels/{app_name}/rich_packages")
        c0<List<CreditProduct>> getRichPackagesAvailable(@Path("app_name") String app_name, @QueryMap Map<String, Object> map);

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
        c0<UnlockExpired> unlockMyFans(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/users/{user_id}/buy_unlock_viewed_me")
        c0<UnlockExpired> unlockViewedMe(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/users/{user_id}/track_info_before_offline")
        Completable trackInfoBeforeOffline(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @PUT("/v5/users/{user_id}")
        t<User> updateUser(@Path("user_id") int user_id, @Body User user);

        @GET("/v5/users/{user_id}/current_user_info")
        @Headers("Content-type: application/json")
        c0<User> reloadUserInfo(@Path("user_id") int user_id, @QueryMap Map<String, Object> map);

        @PUT("/v5/users/{user_id}")
        @Headers("Content-type: application/json")
        c0<User> disconnectFacebook(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v2/users/{user_id}/submit_labels")
        t<ArrayList<Label>> submitLabels(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @GET("/v5/onboarding")
        c0<OnBoarding> onBoarding(@QueryMap Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/users/disconnect_google_account")
        c0<User> disconnectGoogle(@Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @PUT("/v5/users/{user_id}/update_location")
        Completable updateLocation(@Path("user_id") int user_id, @Body TwineLocation twineLocation);

        @Headers("Content-type: application/json")
        @PUT("/v5/users/{user_id}/update_feed_search_hidden")
        t<Object> updateFeedSearchHidden(@Path("user_id") int user_id, @Body UpdateFeedSearchHidden updateFeedSearchHidden);

        @Headers("Content-type: application/json")
        @PUT("/v5/users/{user_id}/update_user_setting")
        t<Object> updateUserSetting(@Path("user_id") int user_id, @Body UpdateUserSetting updateUserSetting);

        @Headers("Content-type: application/json")
        @GET("/v5/users/google_account")
        c0<GoogleAccountModel> getGoogleAccountInfo(@QueryMap Map<String, Object> map);

        @GET("action_token_settings")
        @Headers("Content-type: application/json")
        c0<ActionTokenSettingResponse> getActionTokenSettings(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @GET("/v5/users/users_by_ids")
        c0<ArrayList<FeedUser>> getUserProfileByUserId(@Query("ids[]") List<String> list, @QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @PUT("/v5/users/{user_id}/update_push_token")
        Completable updatePushToken(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/users/{user_id}/branchio_invited")
        Completable confirmBranchIOInvited(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @GET("/v5/users/{user_id}/news_from_last_login")
        @Headers("Content-type: application/json")
        c0<NewsFromLastLogin> newsFromLastLogin(@Path("user_id") int user_id, @QueryMap Map<String, Object> map);

        @GET("/v5/whos_online")
        @Headers("Content-type: application/json")
        c0<WhoOnlineResponse> loadOnlineFeed(@QueryMap Map<String, Object> queryMap);

        @GET("/v5/new_members")
        @Headers("Content-type: application/json")
        c0<ArrayList<FeedUser>> getNewMembers(@QueryMap Map<String, Object> queryMap);

        @GET("/v5/feeds")
        @Headers("Content-type: application/json")
        c0<ArrayList<FeedUser>> getFeeds(@QueryMap Map<String, Object> queryMap);

        @GET("/v5/users/{user_id}/viewed_by_users")
        @Headers("Content-type: application/json")
        c0<FeedUserResponse> getViewedMe(@Path("user_id") int user_id, @QueryMap Map<String, Object> queryMap);

        @GET("/v5/users/{user_id}/my_fans")
        @Headers("Content-type: application/json")
        c0<FeedUserResponse> getMyFans(@Path("user_id") int user_id, @QueryMap Map<String, Object> queryMap);

        @GET("/v5/users/{user_id}/my_favorite_people")
        c0<FeedUserResponse> getPeopleILiked(@Path("user_id") int user_id, @QueryMap Map<String, Object> queryMap);

        @GET("/v5/feed_videos")
        @Headers("Content-type: application/json")
        c0<VideoFeedResponse> getVideoFeeds(@QueryMap Map<String, Object> queryMap);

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
        t<UserVideo> createVideo(@Body Media media);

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
        c0<PlaceResponse> getPlaces(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("v5/authentication/forgot_password")
        Completable forgotPassword(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/photos")
        t<UserPhoto> createPhoto(@Body Media media);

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
        c0<VerifyAccount> verifyFacebook(@Path("user_id") int user_id, @Body VerifyFacebook verifyFacebook);

        @Headers("Content-type: application/json")
        @POST("/v5/users/{user_id}/verify_google")
        c0<VerifyAccount> verifyGoogle(@Path("user_id") int target_user_id, @Body GoogleAuthentication authentication);

        @Headers("Content-type: application/json")
        @POST("v5/authentication/reset_password")
        Completable resetPassword(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/feedback")
        Completable sendFeedback(@Body TwineFeedback twineFeedback);

        @POST("/v5/users/accepted_gdpr")
        c0<Object> acceptGDPR(@Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/random_rewards")
        c0<ArrayList<DiscountReward>> checkRandomReward(@Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @GET("/v5/charmed_by/charm_unviewed_count")
        c0<CharmUnViewedCount> getCharmUnViewedCount(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @GET("/v5/charmed_by/history")
        c0<CharmsResponse> loadOlderCharms(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @PUT("/v5/charmed_by/{charm_id}/hide")
        c0<Charm> hideCharms(@Path("charm_id") int charm_id, @QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/charmed_by/seen_all")
        Completable sendCharmSeenAll(@Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/charmed_by/{id}/viewed")
        Completable sendCharmViewedMessage(@Path("id") int charmId, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @PUT("/v5/charmed_by/{id}/reward")
        c0<Charm> getCharmReward(@Path("id") int charmId, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @PUT("/v5/users/{id}/change_email_password")
        c0<SetPasswordRespone> setPassword(@Path("id") int id, @QueryMap Map<String, Object> queryMap);

        @GET("/v5/gdprs/configuration")
        c0<GDPRInformation> getGDPRInformation(@QueryMap Map<String, Object> queryMap);

        @GET("/v5/gdprs/status")
        c0<GDPRStatus> getGDPRStatus(@QueryMap Map<String, Object> queryMap);

        @GET("/v5/prewritten_messages")
        @Headers("Content-type: application/json")
        c0<List<IceBreakMessage>> getIceBreakerMessages(@QueryMap Map<String, Object> map);

        @GET
        c0<Utils.DataResult<Photo>> getFbPhotosNext(@Url String url);

        @GET
        c0<Utils.DataResult<Album>> getFbAlbumsNext(@Url String url);

        @GET("/v5/users/{user_id}/inbox_user_info")
        c0<GetInboxUserIdResponse> getInboxUserId(@Path("user_id") int user_id, @QueryMap Map<String, Object> queryMap);

        @GET("/v5/users/users_by_inbox_ids")
        @Headers("Content-type: application/json")
        c0<ArrayList<InboxUser>> getInboxUsersProfile(@Query("inbox_user_ids[]") List<Integer> ids, @QueryMap Map<String, Object> queryMap);

        @POST("/v5/users/{user_id}/track_power_account_screen_view")
        Completable trackOpenPAScreen(@Path("user_id") int user_id, @Body Map<String, Object> map);

        @Headers("Content-type: application/json")
        @POST("/v5/lucky_spin_rewards")
        c0<LuckySpinRewards> luckySpinReward(@Body Map<String, Object> queryMap);

        @GET("/v5/lucky_spin_settings")
        c0<LuckySpinSettings> luckySpinSettings(@QueryMap Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("/v5/lucky_spin_rewards/{id}/claim")
        c0<LuckySpinClaimResponse> claimLuckySpinReward(@Path("id") String id, @Body Map<String, Object> queryMap);

        @Headers("Content-type: application/json")
        @POST("v5/users/{id}/check_recurring_subscription")
        Completable checkRenewPurchase(@Path("id") String id, @Body Map<String, Object> queryMap);

        @POST("/v5/public_users/{view_user_id}/viewed_profile_details")
        Completable markViewProfileDetails(@Path("view_user_id") int view_user_id, @Body Map<String, Object> map);
    }

    public TwineApi getApi() {
        return twineApi;
    }

    /**
     * Returns the auth token from preferences, the current user or the stored device data.
     *
     * @return String
     */
    private static String getAuthToken() {
        String authToken = AppPreferences2.getInstance().getAuthToken(TwineApplication.getInstance());
        if (!TextUtils.isEmpty(authToken)) {
            return authToken;
        }
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null) {
            return currentUser.getAuthToken();
        }
        String deviceId = DeviceFileUtils.getDeviceId(TwineApplication.getInstance());
        if (deviceId != null && !"".equals(deviceId)) {
            try {
                JSONObject jsonObject = new JSONObject(deviceId);
                if (jsonObject.has("auth_token")) {
                    authToken = jsonObject.getString("auth_token");
                    AppPreferences2.getInstance().setAuthToken(TwineApplication.getInstance(), authToken);
                } else {
                    authToken = null;
                }
            } catch (JSONException ex) {
                ErrorLogger.logException(ex);
            }
        }
        return authToken;
    }

    public void initApi(Context context,
                        String appName, String appVersion,
                        String deviceId, String osAndModel) {

        Interceptor headerInterceptor = chain -> {
            Request original = chain.request();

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

            User user = UserSession.getInstance().getCurrentUser();
            String userId = null;
            if (user != null) {
                userId = String.valueOf(user.getId());
            }

            String authToken = getAuthToken();
            Request.Builder request = original.newBuilder();

            if (StagingFlags.IS_STAGING_FLAG) {
                request.a("Authorization", Credentials.basic(ApiConfig.AUTH_USER, ApiConfig.AUTH_PASSWORD));
            }
            if (!TextUtils.isEmpty(userId)) {
                request.a("x-uid", userId);
            }
            if (!TextUtils.isEmpty(authToken)) {
                request.a("Auth-Token", authToken);
            }

            request.a("User-Agent", userAgent);
            return chain.proceed(request.build());
        };

        String baseUrl = ApiConfig.API_BASE_URL;

        ActionTokenInterceptor actionTokenInterceptor = new ActionTokenInterceptor(context, baseUrl, ApiConfig.SALT);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.d(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.I(60L, TimeUnit.SECONDS);
        httpClient.c(60L, TimeUnit.SECONDS);
        httpClient.a(headerInterceptor);
        httpClient.a(actionTokenInterceptor);
        httpClient.a(new DefaultHeadersInterceptor());
        httpClient.a(httpLoggingInterceptor);
        httpClient.a(new g.c.a.a.a(context));
        httpClient = enableTls12(httpClient);
        OkHttpClient client = httpClient.build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        this.twineApi = retrofit.create(TwineApi.class);
    }

    /**
     * Forces TLS 1.2 on devices older than Android 5.1, where it is not enabled by default.
     */
    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder httpClient) {
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }

                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, null, null);

                httpClient.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()), trustManager);

                ConnectionSpec.Builder cs = new ConnectionSpec.Builder(ConnectionSpec.g).tlsVersions(TlsVersion.TLS_1_2);
                ConnectionSpec cs1 = cs.build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs1);
                specs.add(ConnectionSpec.h);
                specs.add(ConnectionSpec.i);

                httpClient.connectionSpecs(specs);
            } catch (Exception e) {
                a.d(e, "Error while setting TLS 1.2");
            }
        }

        return httpClient;
    }

    protected Gson createGson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();
    }

    public String errorMessage(ResponseBody body) {
        BaseError error = parseError(body);
        return error != null ? error.getMessage() : "";
    }

    /**
     * Parses an error body from the API into a BaseError.
     */
    public BaseError parseError(ResponseBody body) {
        if (body == null) {
            return null;
        }
        Converter<ResponseBody, BaseError> converter =
                retrofit.responseBodyConverter(BaseError.class, new Annotation[0]);
        BaseError error = null;
        try {
            error = converter.convert(body);
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
        return error;
    }
}
