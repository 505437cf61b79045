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

import k.d.c0;
import k.d.t;

public class TwineRepository {

    private RetrofitHelper.TwineApi api;
    private RetrofitHelper.TwineApi userApi;
    private RetrofitHelper.TwineApi fallbackApi;

    private TwineRepository() {

    }

    public static TwineRepository getInstance() {
        return SingletonHolder.instance;
    }

    public void setApi(RetrofitHelper.TwineApi api) {
        this.api = api;
    }

    public void setUserApi(RetrofitHelper.TwineApi userApi) {
        this.userApi = userApi;
    }

    public void setFallbackApi(RetrofitHelper.TwineApi fallbackApi) {
        this.fallbackApi = fallbackApi;
    }

    public c0<ArrayList<FeedUser>> fetchFeeds(int page) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("page", page);
        params.put("default_show_filter_country", true);
        params.put("interaction_info", true);

        return api.getFeeds(params).w(k.d.q0.a.b());
    }

    public c0<WhoOnlineResponse> fetchOnlineFeed(int page) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("page", page);
        params.put("interaction_info", true);

        return api.loadOnlineFeed(params).w(k.d.q0.a.b());
    }

    public c0<VideoFeedResponse> fetchVideoFeeds(int page) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("page", page);
        params.put("interaction_info", true);

        return api.getVideoFeeds(params).e(SchedulerProvider.applySchedulers());
    }

    public t<ArrayList<Label>> submitLabels(int userId, Map<String, Object> params) {
        t<ArrayList<Label>> source = api.submitLabels(userId, params)
                .compose(SchedulerProvider.applySchedulers())
                .share();
        source.subscribe(new DefaultObserver());
        return source;
    }

    public k.d.b updateLocation(int userId, TwineLocation location) {
        return api.updateLocation(userId, location).i(SchedulerProvider.applySchedulers());
    }

    public c0<User> loginWithEmail(String email, String password) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("load_campaign", true);
        if (email != null) {
            params.put("email", email.toLowerCase());
        }
        if (password != null) {
            params.put("password", password);
        }
        return api.loginWithEmail(params)
                .e(SchedulerProvider.applySchedulers());
    }

    public k.d.b logout() {
        Map<String, Object> params = defaultParams().toMap();
        return api.logout(params).i(SchedulerProvider.applySchedulers());
    }

    public void updatePushToken(int userId, Map<String, Object> params) {
        api.updatePushToken(userId, params)
                .i(SchedulerProvider.applySchedulers())
                .a(new CompletableObserverBase());
    }

    public c0<SetPasswordRespone> setPassword(int userId, String email, String newPass) {
        Map<String, Object> params = defaultParams().toMap();
        if (email != null) {
            params.put("email", email.toLowerCase());
        }
        if (newPass != null) {
            params.put("password", newPass);
        }
        return api.setPassword(userId, params)
                .e(SchedulerProvider.applySchedulers());
    }

    public c0<User> register(Register register, int loginType) {
        // login type 3 registers through the Google endpoint
        if (loginType == 3) {
            return api.registerWithGoogle(register).e(SchedulerProvider.applySchedulers());
        }
        return api.register(register).e(SchedulerProvider.applySchedulers());
    }

    public c0<VerifyAccount> verifyFacebook(int userId, VerifyFacebook facebook) {
        return api.verifyFacebook(userId, facebook).e(SchedulerProvider.applySchedulers());
    }

    public c0<VerifyAccount> verifyGoogle(int userId, GoogleAuthentication authentication) {
        return api.verifyGoogle(userId, authentication).e(SchedulerProvider.applySchedulers());
    }

    public t<User> updateUser(int userId, User user) {
        t<User> t = userApi.updateUser(userId, user).compose(SchedulerProvider.applySchedulers()).share();
        t.subscribe(new DefaultObserver());
        return t;
    }

    public c0<User> disconnectFacebook(int userId, Map<String, Object> params) {
        params.put("load_campaign", true);
        return fallbackApi.disconnectFacebook(userId, params).e(SchedulerProvider.applySchedulers());
    }

    public c0<User> disconnectGoogle(Map<String, Object> params) {
        return api.disconnectGoogle(params).e(SchedulerProvider.applySchedulers());
    }

    public k.d.b deleteAccount(int userId) {
        Map<String, Object> params = defaultParams().toMap();
        return api.deleteAccount(userId, params).i(SchedulerProvider.applySchedulers());
    }

    public c0<User> authenticate(Map<String, Object> params) {
        params.put("load_campaign", true);
        return api.authentication(params).e(SchedulerProvider.applySchedulers());
    }

    public c0<User> authenticateWithFacebook(FBAuthentication facebook) {
        return api.authenticationWithFacebook(facebook).e(SchedulerProvider.applySchedulers());
    }

    public c0<User> authenticateWithGoogle(GoogleAuthentication googleAuthentication) {
        return api.authenticationWithGoogle(googleAuthentication).e(SchedulerProvider.applySchedulers());
    }

    public c0<NewsFromLastLogin> fetchNewsFromLastLogin(int userId, Map<String, Object> params) {
        return api.newsFromLastLogin(userId, params).e(SchedulerProvider.applySchedulers());
    }

    public k.d.b blockUser(int userId) {
        Map<String, Object> params = defaultParams().toMap();
        return api.blockUser(userId, params).i(SchedulerProvider.applySchedulers());
    }

    public k.d.b unblockUser(int userId) {
        Map<String, Object> params = defaultParams().toMap();
        return api.unblockUser(userId, params).i(SchedulerProvider.applySchedulers());
    }

    public c0<OnBoarding> fetchOnBoarding(Map<String, Object> params) {
        return api.onBoarding(params).e(SchedulerProvider.applySchedulers());
    }

    public k.d.b confirmBranchIoInvited(int userId, Map<String, Object> params) {
        return api.confirmBranchIOInvited(userId, params).i(SchedulerProvider.applySchedulers());
    }

    public k.d.b flagUser(int userId, String reason) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(reason) && !"none".equalsIgnoreCase(reason)) {
            params.put("reason", reason);
        }
        return api.flagUser(userId, params).i(SchedulerProvider.applySchedulers());
    }

    public c0<Charm> fetchCharmReward(int id) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("id", id);
        return api.getCharmReward(id, params).e(SchedulerProvider.applySchedulers());
    }

    public c0<Charm> hideCharm(int id) {
        Map<String, Object> params = defaultParams().toMap();
        return api.hideCharms(id, params).e(SchedulerProvider.applySchedulers());
    }

    public c0<CharmsResponse> loadOlderCharms(String charmedAt, boolean isOlder) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(charmedAt)) {
            if (isOlder) {
                params.put("oldest_charmed_at", charmedAt);
            } else {
                params.put("newest_charmed_at", charmedAt);
            }
        }
        return api.loadOlderCharms(params).e(SchedulerProvider.applySchedulers());
    }

    public c0<CharmUnViewedCount> fetchCharmUnviewedCount(Map<String, Object> params) {
        return api.getCharmUnViewedCount(params).e(SchedulerProvider.applySchedulers());
    }

    public k.d.b sendCharmSeenAll() {
        Map<String, Object> params = defaultParams().toMap();
        return api.sendCharmSeenAll(params).i(SchedulerProvider.applySchedulers());
    }

    public k.d.b sendCharmMessage(int receiverId, Map<String, Object> params) {
        Map<String, Object> defaultParams = defaultParams().toMap();
        defaultParams.put("receiver_id", receiverId);
        if (params != null) {
            defaultParams.putAll(params);
        }
        return api.sendCharmMessage(defaultParams).i(SchedulerProvider.applySchedulers());
    }

    public k.d.b sendCharmViewedMessage(int id) {
        Map<String, Object> params = defaultParams().toMap();
        return api.sendCharmViewedMessage(id, params).i(SchedulerProvider.applySchedulers());
    }

    public k.d.b resetPassword(String password, String newPassword) {
        Map<String, Object> params = defaultParams().toMap();
        if (password != null) {
            params.put("reset_password_token", password);
        }
        if (newPassword != null) {
            params.put("password", newPassword);
        }
        return api.resetPassword(params).i(SchedulerProvider.applySchedulers());
    }

    public k.d.b forgotPassword(String email) {
        Map<String, Object> params = defaultParams().toMap();
        if (email != null) {
            params.put("email", email.toLowerCase());
        }
        return api.forgotPassword(params).i(SchedulerProvider.applySchedulers());
    }

    public void deletePhoto(int pictureId, Map<String, Object> params) {
        api.deletePhoto(pictureId, params).i(SchedulerProvider.applySchedulers()).a(new CompletableObserverBase());
    }

    public void deleteVideo(int pictureId, Map<String, Object> params) {
        api.deleteVideo(pictureId, params).i(SchedulerProvider.applySchedulers()).a(new CompletableObserverBase());
    }

    public k.d.b makePhotoPrimary(int pictureId, Base params) {
        return api.makePhotoPrimary(pictureId, params).i(SchedulerProvider.applySchedulers());
    }

    public k.d.b makeVideoPrimary(int pictureId, Base params) {
        return api.makeVideoPrimary(pictureId, params).i(SchedulerProvider.applySchedulers());
    }

    public k.d.b markPhotoUploaded(int pictureId, Base params) {
        return api.markPhotoUploaded(pictureId, params);
    }

    public k.d.b markVideoUploaded(int pictureId, Base params) {
        return api.markVideoUploaded(pictureId, params);
    }

    public c0<ArrayList<FeedUser>> fetchNewMembers() {
        Map<String, Object> params = defaultParams().toMap();
        params.put("default_show_filter_country", true);
        return api.getNewMembers(params).e(SchedulerProvider.applySchedulers());
    }

    public c0<GetInboxUserIdResponse> fetchInboxUserId(int userId) {
        Map<String, Object> params = defaultParams().toMap();
        return api.getInboxUserId(userId, params).e(SchedulerProvider.applySchedulers());
    }

    public c0<FeedUserResponse> fetchViewedMe(int userId, String lastUserId) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(lastUserId)) {
            params.put("starting_after", lastUserId);
        }
        params.put("interaction_info", true);
        return api.getViewedMe(userId, params).w(k.d.q0.a.b());
    }

    public c0<FeedUserResponse> fetchMyFans(int userId, String lastUserId) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(lastUserId)) {
            params.put("starting_after", lastUserId);
        }
        params.put("interaction_info", true);
        return api.getMyFans(userId, params).w(k.d.q0.a.b());
    }

    public k.d.b remindUser(int userId) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("receiver_id", userId);
        return api.remind(userId, params).i(SchedulerProvider.applySchedulers());
    }

    public c0<FeedUserResponse> fetchPeopleILiked(int userId, String lastUserId) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(lastUserId)) {
            params.put("starting_after", lastUserId);
        }
        params.put("interaction_info", true);
        return api.getPeopleILiked(userId, params).e(SchedulerProvider.applySchedulers());
    }

    public c0<List<IceBreakMessage>> fetchIceBreakerMessages() {
        Map<String, Object> params = defaultParams().toMap();
        return api.getIceBreakerMessages(params).e(SchedulerProvider.applySchedulers());
    }

    public c0<ArrayList<FeedUser>> fetchUserProfilesByIds(List<String> userIds, boolean fetchRelationshipInfo) {
        Map<String, Object> params = defaultParams().toMap();
        if (fetchRelationshipInfo) {
            params.put("interaction_info", true);
            params.put("check_matched", true);
        } else {
            params.put("interaction_info", false);
            params.put("check_matched", false);
        }
        return api.getUserProfileByUserId(userIds, params);
    }

    @SuppressLint("CheckResult")
    public void markViewProfileDetails(int profileId, String viewedOnScreen) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(viewedOnScreen)) {
            params.put("viewed_on_screen", viewedOnScreen);
        }
        api.markViewProfileDetails(profileId, params).i(SchedulerProvider.applySchedulers()).d(() -> {
        }, throwable -> {
        });
    }

    public c0<List<CreditProduct>> fetchRichPackages(String countryCode, String purchaseType) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(countryCode)) {
            params.put("country_code", countryCode.toUpperCase(Locale.US));
        }
        if (!TextUtils.isEmpty(purchaseType)) {
            params.put("payment_type", purchaseType);
        }
        return api.getRichPackagesAvailable("ukcupid", params).e(SchedulerProvider.applySchedulers());
    }

    public c0<PlaceResponse> fetchPlaces(String countryCode, String keyword) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("country_code", countryCode);
        params.put("city_name", keyword);
        return api.getPlaces(params).e(SchedulerProvider.applySchedulers());
    }

    public c0<LuckySpinSettings> fetchLuckySpinSettings() {
        Map<String, Object> params = defaultParams().toMap();
        return api.luckySpinSettings(params).e(SchedulerProvider.applySchedulers());
    }

    public c0<LuckySpinRewards> fetchLuckySpinRewards(String token) {
        Map<String, Object> params = defaultParams().toMap();
        return api.luckySpinReward(params).e(SchedulerProvider.applySchedulers());
    }

    public c0<LuckySpinClaimResponse> claimLuckySpinReward(String token){
        Map<String, Object> params = defaultParams().toMap();
        return api.claimLuckySpinReward(token, params).e(SchedulerProvider.applySchedulers());
    }

    public c0<ArrayList<DiscountReward>> checkRandomReward() {
        Map<String, Object> params = defaultParams().toMap();
        return api.checkRandomReward(params).e(SchedulerProvider.applySchedulers());
    }

    public c0<ChannelSettings> fetchChannelSettings(String packageId) {
        Map<String, Object> params = defaultParams().toMap();
        return api.getChannelSettings(packageId, params).e(SchedulerProvider.applySchedulers());
    }

    public k.d.b verifyTransactions(Map<String, Object> params) {
        return api.verifyTransactions(params);
    }

    public k.d.b trackInfoBeforeOffline(int id, Map<String, Object> params) {
        return api.trackInfoBeforeOffline(id, params).i(SchedulerProvider.applySchedulers());
    }

    public c0<User> reloadUserInfo(int id, Map<String, Object> params) {
        params.put("load_campaign", true);
        return api.reloadUserInfo(id, params);
    }

    public k.d.b voteUser(int id, Map<String, Object> params) {
        Map<String, Object> defaultParams = defaultParams().toMap();
        if (params != null) defaultParams.putAll(params);
        return api.vote(id, defaultParams).i(SchedulerProvider.applySchedulers());
    }

    public k.d.b createVerifiedPhotos(String name, String sampleUrl) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("name", name);
        params.put("sample_photo_url", sampleUrl);
        return api.createVerifiedPhotos(params);
    }

    public c0<Utils.DataResult<Photo>> fetchFbPhotosNext(String url) {
        return api.getFbPhotosNext(url).e(SchedulerProvider.applySchedulers());
    }

    public c0<Utils.DataResult<Album>> fetchFbAlbumsNext(String url) {
        return api.getFbAlbumsNext(url).e(SchedulerProvider.applySchedulers());
    }

    public k.d.b resetUnreadViewedMeCount(int id) {
        Map<String, Object> params = defaultParams().toMap();
        return api.resetUnreadViewedMeCount(id, params).i(SchedulerProvider.applySchedulers());
    }

    public k.d.b resetUnreadMyFansCount(int id) {
        Map<String, Object> params = defaultParams().toMap();
        return api.resetUnreadMyFansCount(id, params).i(SchedulerProvider.applySchedulers());
    }

    public c0<GoogleAccountModel> fetchGoogleAccountInfo(Map<String, Object> params) {
        return api.getGoogleAccountInfo(params).e(SchedulerProvider.applySchedulers());
    }

    public c0<ArrayList<InboxUser>> fetchInboxUsersProfile(GetInboxUsersProfile params) {
        return api.getInboxUsersProfile(params.getInboxUserIds(), params.toMap()).e(SchedulerProvider.applySchedulers());
    }

    public c0<ActionTokenSettingResponse> fetchActionTokenSettings(ActionTokenSettingResponse activeSetting) {
        Map<String, Object> params = defaultParams().toMap();
        if (!TextUtils.isEmpty(activeSetting.getLastChangedAt())) {
            params.put("last_changed_at", activeSetting.getLastChangedAt());
        }
        return api.getActionTokenSettings(params);
    }

    public k.d.b reviewScreenshotUploaded(int id, Map<String, Object> params) {
        return api.reviewScreenshotUploaded(id, params);
    }

    public c0<UnlockExpired> unlockMyFans(int userId, int duration) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("duration", String.valueOf(duration));
        return api.unlockMyFans(userId, params).e(SchedulerProvider.applySchedulers());
    }

    public c0<UnlockExpired> unlockViewedMe(int userId, int duration) {
        Map<String, Object> params = defaultParams().toMap();
        params.put("duration", String.valueOf(duration));
        return api.unlockViewedMe(userId, params).e(SchedulerProvider.applySchedulers());
    }

    public k.d.b sendFeedback(TwineFeedback feedback) {
        return api.sendFeedback(feedback).i(SchedulerProvider.applySchedulers());
    }

    public t<Object> updateUserSetting(int userId, UpdateUserSetting user) {
        t<Object> t = api.updateUserSetting(userId, user).compose(SchedulerProvider.applySchedulers()).share();
        t.subscribe(new DefaultObserver());
        return t;
    }

    public t<Object> updateFeedSearchHidden(int userId, UpdateFeedSearchHidden feedSearchHidden) {
        t<Object> t = api.updateFeedSearchHidden(userId, feedSearchHidden).compose(SchedulerProvider.applySchedulers()).share();
        t.subscribe(new DefaultObserver());
        return t;
    }

    public t<UserPhoto> createPhoto(Media media) {
        return api.createPhoto(media).compose(SchedulerProvider.applySchedulers());
    }

    public t<UserVideo> createVideo(Media media) {
        return api.createVideo(media).compose(SchedulerProvider.applySchedulers());
    }

    private static Base defaultParams() {
        return new Base(TwineApplication.getInstance());
    }

    public void trackOpenPaScreen(int userId) {
        api.trackOpenPAScreen(userId, defaultParams().toMap()).i(SchedulerProvider.applySchedulers()).a(new CompletableObserverBase());
    }

    public k.d.b checkRenewPurchase(int purchaseId) {
        Map<String, Object> params = defaultParams().toMap();
        return api.checkRenewPurchase(String.valueOf(purchaseId), params)
                .i(SchedulerProvider.applySchedulers());
    }

    private static class SingletonHolder {
        private final static TwineRepository instance = new TwineRepository();
    }
}
