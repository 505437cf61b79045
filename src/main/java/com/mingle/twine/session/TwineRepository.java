/*
 * Turns app actions into calls on TwineApi endpoints, through one lazily created instance, and
 * returns the RxJava Single, Completable or Observable for each call. Most methods start from
 * defaultParams, a new Base made from the application and turned into a map. They add
 * call-specific keys and then apply SchedulerProvider.applySchedulers; some methods return the raw
 * stream and leave threading to the caller. The endpoints are injected through setters and must be
 * set before any method that uses them runs, because each method calls its endpoint immediately.
 * Several methods subscribe internally so the request is sent even when the caller ignores the
 * result.
 */
package com.mingle.twine.session;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.IceBreakMessage;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.FBAuthentication;
import com.mingle.twine.models.requests.GetInboxUsersProfile;
import com.mingle.twine.models.requests.GoogleAuthentication;
import com.mingle.twine.models.requests.Media;
import com.mingle.twine.models.requests.Register;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.models.requests.UpdateFeedSearchHidden;
import com.mingle.twine.models.requests.UpdateUserSetting;
import com.mingle.twine.models.requests.verify.TwineFeedback;
import com.mingle.twine.models.requests.verify.VerifyFacebook;
import com.mingle.twine.models.response.FeedUserResponse;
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
import com.mingle.twine.net.RetrofitHelper;
import com.mingle.twine.utils.facebook.Utils;
import com.mingle.twine.utils.facebook.model.Album;
import com.mingle.twine.utils.facebook.model.Photo;
import com.mingle.twine.utils.observers.CompletableObserverBase;
import com.mingle.twine.utils.observers.DefaultObserver;
import com.mingle.twine.utils.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public class TwineRepository {

    /**
     * Serves every request except updateUser and disconnectFacebook.
     */
    private RetrofitHelper.TwineApi api;
    /**
     * Used only by updateUser.
     */
    private RetrofitHelper.TwineApi userApi;
    /**
     * Used only by disconnectFacebook.
     */
    private RetrofitHelper.TwineApi fallbackApi;

    /**
     * Private, so the only instance is the one held by SingletonHolder.
     */
    private TwineRepository() {

    }

    /**
     * The holder class loads on the first call, so the instance is created lazily. JVM class
     * initialization makes that creation happen once, even across threads.
     */
    public static TwineRepository getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Replaces the endpoint for later calls; streams already returned keep the endpoint they were
     * built from.
     */
    public void setApi(RetrofitHelper.TwineApi api) {
        this.api = api;
    }

    public void setUserApi(RetrofitHelper.TwineApi userApi) {
        this.userApi = userApi;
    }

    public void setFallbackApi(RetrofitHelper.TwineApi fallbackApi) {
        this.fallbackApi = fallbackApi;
    }

    /**
     * Asks for one feed page with default_show_filter_country and interaction_info set. Only
     * subscribeOn(Schedulers.io()) is applied here, not applySchedulers, so the caller chooses the
     * thread it observes on.
     */
    public Single<ArrayList<FeedUser>> fetchFeeds(int page) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("page", page);
        params.put("default_show_filter_country", true);
        params.put("interaction_info", true);

        return api.getFeeds(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Same threading as fetchFeeds: subscribeOn io only, with the caller picking the observe
     * thread.
     */
    public Single<WhoOnlineResponse> fetchOnlineFeed(int page) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("page", page);
        params.put("interaction_info", true);

        return api.loadOnlineFeed(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Sends the same page and interaction_info keys as fetchOnlineFeed but goes through
     * applySchedulers.
     */
    public Single<VideoFeedResponse> fetchVideoFeeds(int page) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("page", page);
        params.put("interaction_info", true);

        return api.getVideoFeeds(params).compose(SchedulerProvider.applySchedulers());
    }

    /**
     * share() makes one multicast source, and the DefaultObserver subscribes at once, so the
     * request is sent even if the caller never subscribes. A caller who subscribes while the
     * request is in flight joins it. Once the source has completed, share() resubscribes for a new
     * subscriber, so a late subscription sends the request again.
     */
    public Observable<ArrayList<Label>> submitLabels(int userId, Map<String, Object> params) {
        Observable<ArrayList<Label>> source = api.submitLabels(userId, params)
                .compose(SchedulerProvider.applySchedulers())
                .share();
        source.subscribe(new DefaultObserver());
        return source;
    }

    public Completable updateLocation(int userId, TwineLocation location) {
        return api.updateLocation(userId, location).compose(SchedulerProvider.applySchedulers());
    }

    /**
     * The email is lowercased before sending, and each null argument is left out of the map rather
     * than sent; load_campaign is always true.
     */
    public Single<User> loginWithEmail(String email, String password) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("load_campaign", true);
        if (email != null) {
            params.put("email", email.toLowerCase());
        }
        if (password != null) {
            params.put("password", password);
        }
        return api.loginWithEmail(params)
                .compose(SchedulerProvider.applySchedulers());
    }

    public Completable logout() {
        Map<String, Object> params = defaultParams().toMap();
        return api.logout(params).compose(SchedulerProvider.applySchedulers());
    }

    /**
     * Subscribes here with CompletableObserverBase and returns nothing, so the caller cannot see
     * completion or failure.
     */
    public void updatePushToken(int userId, Map<String, Object> params) {
        api.updatePushToken(userId, params)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new CompletableObserverBase());
    }

    /**
     * Lowercases the email and omits null arguments, as loginWithEmail does.
     */
    public Single<SetPasswordRespone> setPassword(int userId, String email, String newPass) {
        Map<String, Object> params = defaultParams().toMap();
        if (email != null) {
            params.put("email", email.toLowerCase());
        }
        if (newPass != null) {
            params.put("password", newPass);
        }
        return api.setPassword(userId, params)
                .compose(SchedulerProvider.applySchedulers());
    }

    public Single<User> register(Register register, int loginType) {
        // login type 3 registers through the Google endpoint
        if (loginType == 3) {
            return api.registerWithGoogle(register).compose(SchedulerProvider.applySchedulers());
        }
        // Every loginType other than 3 goes to the standard register endpoint.
        return api.register(register).compose(SchedulerProvider.applySchedulers());
    }

    public Single<VerifyAccount> verifyFacebook(int userId, VerifyFacebook facebook) {
        return api.verifyFacebook(userId, facebook).compose(SchedulerProvider.applySchedulers());
    }

    public Single<VerifyAccount> verifyGoogle(int userId, GoogleAuthentication authentication) {
        return api.verifyGoogle(userId, authentication).compose(SchedulerProvider.applySchedulers());
    }

    /**
     * Goes through userApi, not api, and shares and self-subscribes like submitLabels, so the
     * update is sent even when the result is ignored.
     */
    public Observable<User> updateUser(int userId, User user) {
        Observable<User> t = userApi.updateUser(userId, user).compose(SchedulerProvider.applySchedulers()).share();
        t.subscribe(new DefaultObserver());
        return t;
    }

    /**
     * Adds load_campaign to the caller's map in place, so an unmodifiable map throws
     * UnsupportedOperationException. The request goes through fallbackApi.
     */
    public Single<User> disconnectFacebook(int userId, Map<String, Object> params) {
        params.put("load_campaign", true);
        return fallbackApi.disconnectFacebook(userId, params).compose(SchedulerProvider.applySchedulers());
    }

    /**
     * The caller's map is sent as given, with no default parameters added; fetchNewsFromLastLogin,
     * fetchOnBoarding and the other methods that take a raw map behave the same way.
     */
    public Single<User> disconnectGoogle(Map<String, Object> params) {
        return api.disconnectGoogle(params).compose(SchedulerProvider.applySchedulers());
    }

    public Completable deleteAccount(int userId) {
        Map<String, Object> params = defaultParams().toMap();
        return api.deleteAccount(userId, params).compose(SchedulerProvider.applySchedulers());
    }

    /**
     * Mutates the caller's map by adding load_campaign before the call.
     */
    public Single<User> authenticate(Map<String, Object> params) {
        params.put("load_campaign", true);
        return api.authentication(params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<User> authenticateWithFacebook(FBAuthentication facebook) {
        return api.authenticationWithFacebook(facebook).compose(SchedulerProvider.applySchedulers());
    }

    public Single<User> authenticateWithGoogle(GoogleAuthentication googleAuthentication) {
        return api.authenticationWithGoogle(googleAuthentication).compose(SchedulerProvider.applySchedulers());
    }

    public Single<NewsFromLastLogin> fetchNewsFromLastLogin(int userId, Map<String, Object> params) {
        return api.newsFromLastLogin(userId, params).compose(SchedulerProvider.applySchedulers());
    }

    public Completable blockUser(int userId) {
        Map<String, Object> params = defaultParams().toMap();
        return api.blockUser(userId, params).compose(SchedulerProvider.applySchedulers());
    }

    public Completable unblockUser(int userId) {
        Map<String, Object> params = defaultParams().toMap();
        return api.unblockUser(userId, params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<OnBoarding> fetchOnBoarding(Map<String, Object> params) {
        return api.onBoarding(params).compose(SchedulerProvider.applySchedulers());
    }

    public Completable confirmBranchIoInvited(int userId, Map<String, Object> params) {
        return api.confirmBranchIOInvited(userId, params).compose(SchedulerProvider.applySchedulers());
    }

    /**
     * The reason is sent only when it is non-empty and not "none" in any letter case, so "None"
     * sends no reason key.
     */
    public Completable flagUser(int userId, String reason) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(reason) && !"none".equalsIgnoreCase(reason)) {
            params.put("reason", reason);
        }
        return api.flagUser(userId, params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<Charm> fetchCharmReward(int id) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("id", id);
        // The id goes both in the path argument and as an id parameter.
        return api.getCharmReward(id, params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<Charm> hideCharm(int id) {
        Map<String, Object> params = defaultParams().toMap();
        return api.hideCharms(id, params).compose(SchedulerProvider.applySchedulers());
    }

    /**
     * A null or empty timestamp sends neither cursor key. Otherwise isOlder chooses between
     * oldest_charmed_at and newest_charmed_at.
     */
    public Single<CharmsResponse> loadOlderCharms(String charmedAt, boolean isOlder) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(charmedAt)) {
            if (isOlder) {
                params.put("oldest_charmed_at", charmedAt);
            } else {
                params.put("newest_charmed_at", charmedAt);
            }
        }
        return api.loadOlderCharms(params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<CharmUnViewedCount> fetchCharmUnviewedCount(Map<String, Object> params) {
        return api.getCharmUnViewedCount(params).compose(SchedulerProvider.applySchedulers());
    }

    public Completable sendCharmSeenAll() {
        Map<String, Object> params = defaultParams().toMap();
        return api.sendCharmSeenAll(params).compose(SchedulerProvider.applySchedulers());
    }

    public Completable sendCharmMessage(int receiverId, Map<String, Object> params) {
        Map<String, Object> defaultParams = defaultParams().toMap();
        defaultParams.put("receiver_id", receiverId);
        if (params != null) {
            // Caller entries are merged after the defaults and receiver_id, so a caller key with
            // the same name, receiver_id included, overrides them.
            defaultParams.putAll(params);
        }
        return api.sendCharmMessage(defaultParams).compose(SchedulerProvider.applySchedulers());
    }

    public Completable sendCharmViewedMessage(int id) {
        Map<String, Object> params = defaultParams().toMap();
        return api.sendCharmViewedMessage(id, params).compose(SchedulerProvider.applySchedulers());
    }

    /**
     * Despite its name, password is sent as reset_password_token; null arguments are omitted.
     */
    public Completable resetPassword(String password, String newPassword) {
        Map<String, Object> params = defaultParams().toMap();
        if (password != null) {
            params.put("reset_password_token", password);
        }
        if (newPassword != null) {
            params.put("password", newPassword);
        }
        return api.resetPassword(params).compose(SchedulerProvider.applySchedulers());
    }

    public Completable forgotPassword(String email) {
        Map<String, Object> params = defaultParams().toMap();
        if (email != null) {
            params.put("email", email.toLowerCase());
        }
        return api.forgotPassword(params).compose(SchedulerProvider.applySchedulers());
    }

    /**
     * Fire-and-forget: subscribed with CompletableObserverBase and nothing is returned;
     * deleteVideo works the same way.
     */
    public void deletePhoto(int pictureId, Map<String, Object> params) {
        api.deletePhoto(pictureId, params).compose(SchedulerProvider.applySchedulers()).subscribe(new CompletableObserverBase());
    }

    public void deleteVideo(int pictureId, Map<String, Object> params) {
        api.deleteVideo(pictureId, params).compose(SchedulerProvider.applySchedulers()).subscribe(new CompletableObserverBase());
    }

    public Completable makePhotoPrimary(int pictureId, Base params) {
        return api.makePhotoPrimary(pictureId, params).compose(SchedulerProvider.applySchedulers());
    }

    public Completable makeVideoPrimary(int pictureId, Base params) {
        return api.makeVideoPrimary(pictureId, params).compose(SchedulerProvider.applySchedulers());
    }

    public Completable markPhotoUploaded(int pictureId, Base params) {
        // No schedulers are applied, so the caller decides the threads; markVideoUploaded,
        // verifyTransactions, createVerifiedPhotos and reviewScreenshotUploaded are the same.
        return api.markPhotoUploaded(pictureId, params);
    }

    public Completable markVideoUploaded(int pictureId, Base params) {
        return api.markVideoUploaded(pictureId, params);
    }

    public Single<ArrayList<FeedUser>> fetchNewMembers() {
        Map<String, Object> params = defaultParams().toMap();
        params.put("default_show_filter_country", true);
        return api.getNewMembers(params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<GetInboxUserIdResponse> fetchInboxUserId(int userId) {
        Map<String, Object> params = defaultParams().toMap();
        return api.getInboxUserId(userId, params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<FeedUserResponse> fetchViewedMe(int userId, String lastUserId) {
        Map<String, Object> params = defaultParams().toMap();
        // lastUserId is sent as starting_after for paging; a null or empty value omits the key.
        if (!TextUtils.isEmpty(lastUserId)) {
            params.put("starting_after", lastUserId);
        }
        params.put("interaction_info", true);
        // Only subscribeOn io is applied, as in fetchFeeds; fetchMyFans does the same, while
        // fetchPeopleILiked uses applySchedulers.
        return api.getViewedMe(userId, params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Single<FeedUserResponse> fetchMyFans(int userId, String lastUserId) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(lastUserId)) {
            params.put("starting_after", lastUserId);
        }
        params.put("interaction_info", true);
        return api.getMyFans(userId, params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Completable remindUser(int userId) {
        Map<String, Object> params = defaultParams().toMap();
        // The same id goes both in the path and as receiver_id.
        params.put("receiver_id", userId);
        return api.remind(userId, params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<FeedUserResponse> fetchPeopleILiked(int userId, String lastUserId) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(lastUserId)) {
            params.put("starting_after", lastUserId);
        }
        params.put("interaction_info", true);
        return api.getPeopleILiked(userId, params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<List<IceBreakMessage>> fetchIceBreakerMessages() {
        Map<String, Object> params = defaultParams().toMap();
        return api.getIceBreakerMessages(params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<ArrayList<FeedUser>> fetchUserProfilesByIds(List<String> userIds, boolean fetchRelationshipInfo) {
        Map<String, Object> params = defaultParams().toMap();
        // The flag sets interaction_info and check_matched together, so they are both true or both
        // false.
        if (fetchRelationshipInfo) {
            params.put("interaction_info", true);
            params.put("check_matched", true);
        } else {
            params.put("interaction_info", false);
            params.put("check_matched", false);
        }
        // Returned without any schedulers applied.
        return api.getUserProfileByUserId(userIds, params);
    }

    /**
     * Subscribes with empty success and error handlers, so any failure is dropped, and the
     * CheckResult lint warning is suppressed because the Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    public void markViewProfileDetails(int profileId, String viewedOnScreen) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(viewedOnScreen)) {
            params.put("viewed_on_screen", viewedOnScreen);
        }
        api.markViewProfileDetails(profileId, params).compose(SchedulerProvider.applySchedulers()).subscribe(() -> {
        }, throwable -> {
        });
    }

    public Single<List<CreditProduct>> fetchRichPackages(String countryCode, String purchaseType) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(countryCode)) {
            // Uppercased with Locale.US so the result does not depend on the device locale: "gb"
            // becomes "GB".
            params.put("country_code", countryCode.toUpperCase(Locale.US));
        }
        if (!TextUtils.isEmpty(purchaseType)) {
            params.put("payment_type", purchaseType);
        }
        // The first path argument is a fixed string, not a parameter of this method.
        return api.getRichPackagesAvailable("ukcupid", params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<PlaceResponse> fetchPlaces(String countryCode, String keyword) {
        Map<String, Object> params = defaultParams().toMap();
        // Both values are put even when null or empty, unlike the optional keys elsewhere in this
        // class.
        params.put("country_code", countryCode);
        params.put("city_name", keyword);
        return api.getPlaces(params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<LuckySpinSettings> fetchLuckySpinSettings() {
        Map<String, Object> params = defaultParams().toMap();
        return api.luckySpinSettings(params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<LuckySpinRewards> fetchLuckySpinRewards(String token) {
        Map<String, Object> params = defaultParams().toMap();
        return api.luckySpinReward(params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<LuckySpinClaimResponse> claimLuckySpinReward(String token){
        Map<String, Object> params = defaultParams().toMap();
        // The token is the first argument to the endpoint and is sent alongside the default
        // params.
        return api.claimLuckySpinReward(token, params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<ArrayList<DiscountReward>> checkRandomReward() {
        Map<String, Object> params = defaultParams().toMap();
        return api.checkRandomReward(params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<ChannelSettings> fetchChannelSettings(String packageId) {
        Map<String, Object> params = defaultParams().toMap();
        return api.getChannelSettings(packageId, params).compose(SchedulerProvider.applySchedulers());
    }

    public Completable verifyTransactions(Map<String, Object> params) {
        return api.verifyTransactions(params);
    }

    public Completable trackInfoBeforeOffline(int id, Map<String, Object> params) {
        return api.trackInfoBeforeOffline(id, params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<User> reloadUserInfo(int id, Map<String, Object> params) {
        // Adds load_campaign to the caller's map in place and applies no schedulers, so the caller
        // must choose the threads.
        params.put("load_campaign", true);
        return api.reloadUserInfo(id, params);
    }

    public Completable voteUser(int id, Map<String, Object> params) {
        Map<String, Object> defaultParams = defaultParams().toMap();
        // When params is null only the defaults are sent; otherwise caller keys override defaults
        // with the same name.
        if (params != null) defaultParams.putAll(params);
        return api.vote(id, defaultParams).compose(SchedulerProvider.applySchedulers());
    }

    public Completable createVerifiedPhotos(String name, String sampleUrl) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("name", name);
        params.put("sample_photo_url", sampleUrl);
        return api.createVerifiedPhotos(params);
    }

    public Single<Utils.DataResult<Photo>> fetchFbPhotosNext(String url) {
        return api.getFbPhotosNext(url).compose(SchedulerProvider.applySchedulers());
    }

    public Single<Utils.DataResult<Album>> fetchFbAlbumsNext(String url) {
        return api.getFbAlbumsNext(url).compose(SchedulerProvider.applySchedulers());
    }

    public Completable resetUnreadViewedMeCount(int id) {
        Map<String, Object> params = defaultParams().toMap();
        return api.resetUnreadViewedMeCount(id, params).compose(SchedulerProvider.applySchedulers());
    }

    public Completable resetUnreadMyFansCount(int id) {
        Map<String, Object> params = defaultParams().toMap();
        return api.resetUnreadMyFansCount(id, params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<GoogleAccountModel> fetchGoogleAccountInfo(Map<String, Object> params) {
        return api.getGoogleAccountInfo(params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<ArrayList<InboxUser>> fetchInboxUsersProfile(GetInboxUsersProfile params) {
        // Takes the ids and the query map from the request object, so defaultParams is not used
        // here.
        return api.getInboxUsersProfile(params.getInboxUserIds(), params.toMap()).compose(SchedulerProvider.applySchedulers());
    }

    public Single<ActionTokenSettingResponse> fetchActionTokenSettings(ActionTokenSettingResponse activeSetting) {
        Map<String, Object> params = defaultParams().toMap();
        // activeSetting must be non-null; last_changed_at is sent only when its stored value is
        // non-empty.
        if (!TextUtils.isEmpty(activeSetting.getLastChangedAt())) {
            params.put("last_changed_at", activeSetting.getLastChangedAt());
        }
        // Returned without any schedulers applied.
        return api.getActionTokenSettings(params);
    }

    public Completable reviewScreenshotUploaded(int id, Map<String, Object> params) {
        return api.reviewScreenshotUploaded(id, params);
    }

    public Single<UnlockExpired> unlockMyFans(int userId, int duration) {
        Map<String, Object> params = defaultParams().toMap();
        // The duration is sent as a decimal string: 24 becomes "24". unlockViewedMe does the same.
        params.put("duration", String.valueOf(duration));
        return api.unlockMyFans(userId, params).compose(SchedulerProvider.applySchedulers());
    }

    public Single<UnlockExpired> unlockViewedMe(int userId, int duration) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("duration", String.valueOf(duration));
        return api.unlockViewedMe(userId, params).compose(SchedulerProvider.applySchedulers());
    }

    public Completable sendFeedback(TwineFeedback feedback) {
        return api.sendFeedback(feedback).compose(SchedulerProvider.applySchedulers());
    }

    public Observable<Object> updateUserSetting(int userId, UpdateUserSetting user) {
        // Shared and self-subscribed with DefaultObserver, as in submitLabels, so the setting is
        // sent even if the caller ignores the result; updateFeedSearchHidden follows the same
        // pattern.
        Observable<Object> t = api.updateUserSetting(userId, user).compose(SchedulerProvider.applySchedulers()).share();
        t.subscribe(new DefaultObserver());
        return t;
    }

    public Observable<Object> updateFeedSearchHidden(int userId, UpdateFeedSearchHidden feedSearchHidden) {
        Observable<Object> t = api.updateFeedSearchHidden(userId, feedSearchHidden).compose(SchedulerProvider.applySchedulers()).share();
        t.subscribe(new DefaultObserver());
        return t;
    }

    public Observable<UserPhoto> createPhoto(Media media) {
        return api.createPhoto(media).compose(SchedulerProvider.applySchedulers());
    }

    public Observable<UserVideo> createVideo(Media media) {
        return api.createVideo(media).compose(SchedulerProvider.applySchedulers());
    }

    /**
     * Makes a new Base from the application instance on every call, so each request starts from
     * its own default object.
     */
    private static Base defaultParams() {
        return new Base(TwineApplication.getInstance());
    }

    public void trackOpenPaScreen(int userId) {
        // Fire-and-forget with CompletableObserverBase; nothing is returned to the caller.
        api.trackOpenPAScreen(userId, defaultParams().toMap()).compose(SchedulerProvider.applySchedulers()).subscribe(new CompletableObserverBase());
    }

    public Completable checkRenewPurchase(int purchaseId) {
        Map<String, Object> params = defaultParams().toMap();
        // The purchase id is passed to the endpoint as its decimal string form.
        return api.checkRenewPurchase(String.valueOf(purchaseId), params)
                .compose(SchedulerProvider.applySchedulers());
    }

    /**
     * Holds the instance in a nested class so it is created when getInstance first touches it.
     */
    private static class SingletonHolder {
        private final static TwineRepository instance = new TwineRepository();
    }
}
