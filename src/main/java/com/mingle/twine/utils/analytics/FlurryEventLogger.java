/*
 * Sends the app's analytics events to Flurry and, when enabled, mirrors each one into an on-screen
 * tracking overlay. Most public methods build a FlurryEvent, fill it with event-specific values
 * and the shared user properties from addCommonProperties, send it with FlurryAgent.logEvent, then
 * hand the same event to dispatchTrackingEvent or dispatchPushTrackingEvent. Those dispatchers
 * append it to TrackingLog and start FloatingTrackingDialog only while
 * StagingFlags.IS_PRODUCTION_FLAG and trackingEnabled are both true. startSession starts the
 * Flurry session, then sets hashed user properties and asks UserFeedManager to flush its pending
 * events. Three pass-related methods switch to campaign-numbered event names when UserFeedManager
 * reports an active sale campaign.
 */
package com.mingle.twine.utils.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.GlideException;
import com.flurry.android.FlurryAgent;
import com.mingle.global.token.date.DateFormatter;
import com.mingle.twine.StagingFlags;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.fragments.dialog.tracking.FloatingTrackingDialog;
import com.mingle.twine.fragments.dialog.tracking.TrackingLog;
import com.mingle.twine.models.FlurryEvent;
import com.mingle.twine.models.FlurryLogPurchase;
import com.mingle.twine.models.SaleEventCampaign;
import com.mingle.twine.models.User;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.ConnectivityUtil;
import com.mingle.twine.utils.UserFeedManager;

import java.util.Locale;

/**
 * All members are static, so the public static fields below are global state shared by every
 * caller in the process.
 */
public class FlurryEventLogger {

    public static String trackingScreenNameKey = "FLURRY_TRACKING_SCREEN_NAME";
    public static String screenName;
    /**
     * Second switch, together with StagingFlags.IS_PRODUCTION_FLAG, for mirroring events into
     * TrackingLog and the floating overlay; it does not affect what is sent to Flurry.
     */
    public static boolean trackingEnabled = true;

    public static void logIceBreakerSent(long messageId) {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        // The message id is stored as a long value rather than a string, unlike the hashed user
        // ids in logLike and logMatchesMade.
        event.putLong("msg_id", messageId);
        FlurryAgent.logEvent("ice_breaker_sent", event.toMap());
        dispatchTrackingEvent("ice_breaker_sent", event);
    }

    public static void logInfoCollectorResponse(String type) {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        event.putString("type", type);
        FlurryAgent.logEvent("info_collector_response", event.toMap());
        dispatchTrackingEvent("info_collector_response", event);
    }

    public static void logLike(int targetUId, String atScreen) {
        // A null or empty screen name drops the event entirely, so neither Flurry nor the overlay
        // sees it.
        if (TextUtils.isEmpty(atScreen)) {
            return;
        }

        FlurryEvent event = new FlurryEvent();
        event.putString("at_screen", atScreen);
        // The target id is hashed as its decimal text, e.g. 42 becomes md5("42"), so the raw user
        // id never reaches Flurry.
        event.putString("to_id", CommonUtils.md5(String.valueOf(targetUId)));
        addCommonProperties(event);
        FlurryAgent.logEvent("like", event.toMap());
        dispatchTrackingEvent("like", event);
    }

    public static void logLoadData(String atScreen) {
        FlurryEvent event = new FlurryEvent();
        event.putString("at_screen", atScreen);
        addCommonProperties(event);
        FlurryAgent.logEvent("load_data", event.toMap());
        dispatchTrackingEvent("load_data", event);
    }

    public static void logLogin(int uncheckMessageCount) {
        FlurryEvent event = new FlurryEvent();
        event.putInt("uncheck_fans", uncheckMessageCount);
        addCommonProperties(event);
        FlurryAgent.logEvent("login", event.toMap());
        dispatchTrackingEvent("login", event);
    }

    public static void logLoginVerifiedChat() {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null) {
            FlurryEvent event = new FlurryEvent();
            addCommonProperties(event);
            // The event name itself carries the user's verified-chat option, so each option value
            // shows up as a separate Flurry event rather than as a parameter.
            String eventName = "login-verified_chat-" + user.getVerifiedChatOption();
            FlurryAgent.logEvent(eventName, event.toMap());
            dispatchTrackingEvent(eventName, event);
        }
    }

    public static void logLuckSpinReward(String rewardName, boolean isPremium) {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        event.putString("reward_name", rewardName);
        event.putBoolean("is_pa", isPremium);
        FlurryAgent.logEvent("luck_spin-reward", event.toMap());
        dispatchTrackingEvent("luck_spin-reward", event);
    }

    public static void logMatchesMade(String reactionName, int targetUId) {
        FlurryEvent event = new FlurryEvent();
        event.putString("reaction", reactionName);
        // Hashed the same way as in logLike, so the same user gets the same value in both events.
        event.putString("with_id", CommonUtils.md5(String.valueOf(targetUId)));
        addCommonProperties(event);
        FlurryAgent.logEvent("matches_made", event.toMap());
        dispatchTrackingEvent("matches_made", event);
    }

    public static void logLoadMediaFailed(String carrierName, GlideException e) {
        FlurryEvent event = new FlurryEvent();
        // Any state other than a mobile connection is reported as "wifi", including when there is
        // no connection at all.
        String networkState = ConnectivityUtil.getInstance().isMobileConnected() ? "mobile" : "wifi";
        String deviceCode = Build.MODEL;
        event.putString("carrier", carrierName);
        event.putString("device", deviceCode);
        event.putString("network", networkState);
        // The "log" parameter is present only when an exception was passed in; with null the event
        // is still logged without it.
        if (e != null) {
            event.putString("log", e.getMessage());
        }
        addCommonProperties(event);
        FlurryAgent.logEvent("load_media_failed", event.toMap());
        dispatchTrackingEvent("load_media_failed", event);
    }

    public static void logNeedVerifyByPhoto(String type) {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        event.putString("source", type);
        FlurryAgent.logEvent("need_verify_by_photo", event.toMap());
        dispatchTrackingEvent("need_verify_by_photo", event);
    }

    public static void logCheckCoinPackageList(String atScreen) {
        FlurryEvent event = new FlurryEvent();
        // Unlike logLike, a missing screen name does not skip the event; null is replaced by an
        // empty string so the key is always present.
        event.putString("from_screen", atScreen == null ? "" : atScreen);
        addCommonProperties(event);
        FlurryAgent.logEvent("check_coin_package_list", event.toMap());
        dispatchTrackingEvent("check_coin_package_list", event);
    }

    public static void logOutOfCoins(String onScreen, String reason) {
        FlurryEvent event = new FlurryEvent();
        // The screen goes under the key "react" and is not null-guarded, while only the reason
        // gets the empty-string fallback.
        event.putString("react", onScreen);
        event.putString("cause", reason == null ? "" : reason);
        addCommonProperties(event);
        FlurryAgent.logEvent("out_of_coins", event.toMap());
        dispatchTrackingEvent("out_of_coins", event);
    }

    public static void logPaEnabled(String packageTitle) {
        FlurryEvent event = new FlurryEvent();
        event.putString("product_id", packageTitle);
        addCommonProperties(event);
        FlurryAgent.logEvent("PA_enabled", event.toMap());
        dispatchTrackingEvent("PA_enabled", event);
    }

    /**
     * Uses Flurry's payment call instead of logEvent, so no common properties are added and
     * nothing is dispatched to the overlay; a null transaction logs nothing.
     */
    public static void logPurchase(FlurryLogPurchase endTransaction) {
        if (endTransaction != null) {
            FlurryAgent.logPayment(
                    endTransaction.getProductName(),
                    endTransaction.getProductId(),
                    endTransaction.getQuantity(),
                    endTransaction.getPrice(),
                    endTransaction.getCurrencyCode(),
                    endTransaction.getTransactionId(),
                    endTransaction.getParams()
            );
        }
    }

    public static void logPushClicked(String pushType) {
        FlurryEvent event = new FlurryEvent();
        event.putString("noti_type", pushType);
        addCommonProperties(event);
        FlurryAgent.logEvent("push_clicked", event.toMap());
        // Goes through dispatchPushTrackingEvent, which in this class has the same gate and body
        // as dispatchTrackingEvent.
        dispatchPushTrackingEvent("push_clicked", event);
    }

    /**
     * The first argument is used directly as the event name; no common properties are added, so
     * these events carry only the "method" value.
     */
    private static void logRegistration(String claimData, String regMethod) {
        FlurryEvent event = new FlurryEvent();
        event.putString("method", regMethod);
        FlurryAgent.logEvent(claimData, event.toMap());
        dispatchTrackingEvent(claimData, event);
    }

    public static void logRegistrationStep1(String regMethod) {
        logRegistration("registration_step1", regMethod);
    }

    public static void logRegistrationStep2(String regMethod) {
        logRegistration("registration_step2", regMethod);
    }

    public static void logRegistrationSuccess(String regMethod) {
        logRegistration("registration_success", regMethod);
    }

    public static void logResetApp() {
        FlurryEvent event = new FlurryEvent();
        // Same "mobile"/"wifi" rule as logLoadMediaFailed, here without a carrier or error
        // message.
        String networkState = ConnectivityUtil.getInstance().isMobileConnected() ? "mobile" : "wifi";
        String deviceCode = Build.MODEL;
        event.putString("device", deviceCode);
        event.putString("network", networkState);
        addCommonProperties(event);
        FlurryAgent.logEvent("reset_app", event.toMap());
        dispatchTrackingEvent("reset_app", event);
    }

    public static void logSayHi(int targetUId, String atScreen) {
        if (TextUtils.isEmpty(atScreen)) {
            return;
        }
        FlurryEvent event = new FlurryEvent();
        event.putString("at_screen", atScreen);
        event.putString("to_id", CommonUtils.md5(String.valueOf(targetUId)));
        addCommonProperties(event);
        FlurryAgent.logEvent("say_hi", event.toMap());
        dispatchTrackingEvent("say_hi", event);
    }

    public static void logToggleReceiveFromVerifiedOnly(boolean receiveOnly) {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        // The flag is sent as the strings "on" and "off" rather than as a boolean value.
        event.putString("option", receiveOnly ? "on" : "off");
        FlurryAgent.logEvent("toggle_receive_from_verified_only", event.toMap());
        dispatchTrackingEvent("toggle_receive_from_verified_only", event);
    }

    public static void logUnlockFans(String reason) {
        FlurryEvent event = new FlurryEvent();
        event.putString("unlock_option", reason);
        addCommonProperties(event);
        FlurryAgent.logEvent("unlock_fans", event.toMap());
        dispatchTrackingEvent("unlock_fans", event);
    }

    public static void logUpdateFilter(String distance, String ageRange) {
        FlurryEvent event = new FlurryEvent();
        event.putString("distance", distance);
        event.putString("age_range", ageRange);
        addCommonProperties(event);
        FlurryAgent.logEvent("update_filter", event.toMap());
        dispatchTrackingEvent("update_filter", event);
    }

    public static void logVerifyByPhotoFailed() {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        FlurryAgent.logEvent("verify_by_photo_failed", event.toMap());
        dispatchTrackingEvent("verify_by_photo_failed", event);
    }

    public static void logVerifyByPhotoOpenVerifiedChat() {
        // Logs nothing when no user is signed in, since the event name depends on that user's
        // verified-chat option.
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null) {
            FlurryEvent event = new FlurryEvent();
            addCommonProperties(event);
            String key = "verify_by_photo_open-verified_chat-" + user.getVerifiedChatOption();
            FlurryAgent.logEvent(key, event.toMap());
            dispatchTrackingEvent(key, event);
        }
    }

    /**
     * Shared by most log methods; the keys it writes do not overlap with the keys any method here
     * sets itself, so calling it before or after the event-specific puts gives the same result.
     */
    private static void addCommonProperties(FlurryEvent event) {
        User session = UserSession.getInstance().getCurrentUser();
        // The four user-derived values are added only with a current user; before login only the
        // country is attached.
        if (session != null) {
            event.putString("days_on_app", session.getAccountAgeRange());
            event.putInt("total_photos", session.getPhotoCount());
            event.putInt("total_videos", session.getVideoCount());
            event.putString("coin_level", session.getCreditsRange());
        }
        TwineApplication application = TwineApplication.getInstance();
        // Country is read on every call from AppPreferences2 with the application context, so
        // TwineApplication must already be initialised.
        event.putString("country", AppPreferences2.getInstance().getCountryCode(application.getApplicationContext()));
    }

    public static void logVerifyByPhotoSuccess() {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        FlurryAgent.logEvent("verify_by_photo_success", event.toMap());
        dispatchTrackingEvent("verify_by_photo_success", event);
    }

    public static void logFlag(String reason) {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        event.putString("reason", reason);
        FlurryAgent.logEvent("flag", event.toMap());
        dispatchTrackingEvent("flag", event);
    }

    public static void logVerifyByPhotoSuccessVerifiedChat() {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null) {
            FlurryEvent event = new FlurryEvent();
            addCommonProperties(event);
            // Same pattern as logVerifyByPhotoOpenVerifiedChat: the option is part of the event
            // name and nothing is logged without a current user.
            String key = "verify_by_photo_success-verified_chat-" + user.getVerifiedChatOption();
            FlurryAgent.logEvent(key, event.toMap());
            dispatchTrackingEvent(key, event);
        }
    }

    public static void startSession(Context context, User currentUser, boolean loggingEnabled, String apiKey) {
        // When the staging flag is off the method returns before anything else, so the pending
        // flag below is not set and no session is started.
        if (!StagingFlags.FLAG_ON) return;
        // Marks Flurry as pending in UserFeedManager before the session exists; both branches
        // below end in sendPendingFlurryEvent.
        UserFeedManager.getInstance().setFlurryPending(true);
        if (!FlurryAgent.isSessionActive()) {
            // A session continues across gaps of up to 10000 ms; uncaught exceptions are reported
            // to Flurry and SDK logging follows the loggingEnabled argument.
            FlurryAgent.Builder builder = new FlurryAgent.Builder()
                    .withLogEnabled(loggingEnabled)
                    .withCaptureUncaughtExceptions(true)
                    .withContinueSessionMillis(10000L)
                    .withLogLevel(3)
                    .withListener(() -> {
                        // Runs from Flurry's session listener, so user properties are set and
                        // pending events flushed only once the SDK reports the session as started.
                        setFlurryUserProperties(currentUser);
                        UserFeedManager.getInstance().sendPendingFlurryEvent();
                    });
            builder.build(context, apiKey);

        } else {
            // With a session already active the same two steps run at once, in the same order:
            // user properties first, then the pending events.
            setFlurryUserProperties(currentUser);
            UserFeedManager.getInstance().sendPendingFlurryEvent();
        }
    }

    /**
     * The caller's type goes under "source", the same key logNeedVerifyByPhoto uses.
     */
    public static void logVerifyByPhotoUploaded(String type) {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        event.putString("source", type);
        FlurryAgent.logEvent("verify_by_photo_uploaded", event.toMap());
        dispatchTrackingEvent("verify_by_photo_uploaded", event);
    }

    public static void logViewProfile(String atScreen) {
        // Same guard as logLike: a null or empty screen name means no event is sent.
        if (TextUtils.isEmpty(atScreen)) {
            return;
        }
        FlurryEvent event = new FlurryEvent();
        event.putString("at_screen", atScreen);
        addCommonProperties(event);
        FlurryAgent.logEvent("view_profile", event.toMap());
        dispatchTrackingEvent("view_profile", event);
    }

    public static void logAdClicked(String screenName) {
        FlurryEvent event = new FlurryEvent();
        // The parameter shadows the static screenName field; only the argument is logged.
        event.putString("screen", screenName);
        addCommonProperties(event);
        FlurryAgent.logEvent("ad_clicked", event.toMap());
        dispatchTrackingEvent("ad_clicked", event);
    }

    public static void logWatchRewardedVideo() {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        FlurryAgent.logEvent("watch_rewarded_video", event.toMap());
        dispatchTrackingEvent("watch_rewarded_video", event);
    }

    public static void logAddCoin(String coinPackage) {
        FlurryEvent event = new FlurryEvent();
        event.putString("package_name", coinPackage);
        addCommonProperties(event);
        FlurryAgent.logEvent("add_coin", event.toMap());
        dispatchTrackingEvent("add_coin", event);
    }

    // Shows the logged event in the floating tracking overlay when tracking display is on.
    @SuppressLint("CheckResult")
    public static void dispatchPushTrackingEvent(String tag, FlurryEvent flurryEvent) {
        if (StagingFlags.IS_PRODUCTION_FLAG && trackingEnabled) {
            TrackingLog.logEvent(tag, flurryEvent);
            // Starts the overlay service on every mirrored event; when it is already running,
            // Android delivers another start intent rather than creating a second instance.
            TwineApplication.getInstance().startService(new Intent(TwineApplication.getInstance(),
                    FloatingTrackingDialog.class));
        }
    }

    public static void logBadPopup(String error) {
        FlurryEvent event = new FlurryEvent();
        // Same "mobile"/"wifi" rule as logLoadMediaFailed; the error text is sent as given under
        // "err_msg".
        String networkState = ConnectivityUtil.getInstance().isMobileConnected() ? "mobile" : "wifi";
        event.putString("network", networkState);
        event.putString("err_msg", error);
        addCommonProperties(event);
        FlurryAgent.logEvent("bad_popup", event.toMap());
        dispatchTrackingEvent("bad_popup", event);
    }

    public static void dispatchTrackingEvent(String tag, FlurryEvent flurryEvent) {
        // Both flags must be true; with either one false the event has already gone to Flurry and
        // this method does nothing.
        if (StagingFlags.IS_PRODUCTION_FLAG && trackingEnabled) {
            TrackingLog.logEvent(tag, flurryEvent);
            TwineApplication.getInstance().startService(new Intent(TwineApplication.getInstance(),
                    FloatingTrackingDialog.class));
        }
    }

    public static void logBuyCoinPackage(String coinPackage) {
        FlurryEvent event = new FlurryEvent();
        event.putString("package_name", coinPackage);
        addCommonProperties(event);
        FlurryAgent.logEvent("buy_coin_package", event.toMap());
        dispatchTrackingEvent("buy_coin_package", event);
    }

    private static void setFlurryUserProperties(User user) {
        if (user != null) {
            // The user id is sent as the MD5 of its decimal text, matching the hashing used for
            // target ids in the log methods.
            FlurryAgent.setUserId(CommonUtils.md5(String.valueOf(user.getId())));
            // Age is current year minus birth year, ignoring month and day, so before the birthday
            // it is one more than the exact age.
            FlurryAgent.setAge(DateFormatter.getCurrentYear() - user.getYearOfBirth());
            // Only "male", in any letter case, maps to 1; any other value, including null, maps to
            // 0 because the comparison is called on the constant.
            FlurryAgent.setGender("male".equalsIgnoreCase(user.getGender()) ? (byte) 1 : (byte) 0);
        }
    }

    public static void logBuyPaPackage(String atScreen, String coinPackage) {
        SaleEventCampaign campaign = UserFeedManager.getInstance().getSaleEventCampaign();
        // With an active sale campaign only the campaign-numbered event is sent and buy_PA_package
        // is skipped; otherwise only buy_PA_package is sent.
        if (campaign != null && campaign.isActive()) {
            logBoughtSaleItem(campaign.getId(), atScreen, coinPackage);
        } else {
            FlurryEvent event = new FlurryEvent();
            event.putString("from_screen", atScreen == null ? "" : atScreen);
            event.putString("package_name", coinPackage);
            addCommonProperties(event);
            FlurryAgent.logEvent("buy_PA_package", event.toMap());
            dispatchTrackingEvent("buy_PA_package", event);
        }
    }

    private static void logBoughtSaleItem(int campaignId, String fromScreen, String coinPackage) {
        FlurryEvent event = new FlurryEvent();
        event.putString("from_screen", fromScreen == null ? "" : fromScreen);
        event.putString("package_name", coinPackage);
        addCommonProperties(event);
        // The campaign id is appended to the name, e.g. campaign 7 gives "bought_sale_item_7";
        // Locale.US keeps the number in ASCII digits whatever the device locale.
        String key = String.format(Locale.US, "bought_sale_item_%d", campaignId);
        FlurryAgent.logEvent(key, event.toMap());
        dispatchTrackingEvent(key, event);
    }

    public static void logCheckCoinPackage(String coinPackage, String atScreen) {
        FlurryEvent event = new FlurryEvent();
        event.putString("package_name", coinPackage);
        event.putString("from_screen", atScreen == null ? "" : atScreen);
        addCommonProperties(event);
        FlurryAgent.logEvent("check_coin_package", event.toMap());
        dispatchTrackingEvent("check_coin_package", event);
    }

    public static void logCheckInstanceMsg(boolean loadedMsg) {
        FlurryEvent event = new FlurryEvent();
        event.putString("answer", loadedMsg ? "yes" : "no");
        addCommonProperties(event);
        FlurryAgent.logEvent("check_instance_msg", event.toMap());
        dispatchTrackingEvent("check_instance_msg", event);
    }

    public static void logCheckPaList(String atScreen) {
        SaleEventCampaign campaign = UserFeedManager.getInstance().getSaleEventCampaign();
        // Same campaign switch as logBuyPaPackage: one of check_sale_event_<id> or check_PA_list
        // is logged, never both.
        if (campaign != null && campaign.isActive()) {
            logCheckSaleEvent(campaign.getId(), atScreen);
        } else {
            FlurryEvent event = new FlurryEvent();
            event.putString("from_screen", atScreen == null ? "" : atScreen);
            addCommonProperties(event);
            FlurryAgent.logEvent("check_PA_list", event.toMap());
            dispatchTrackingEvent("check_PA_list", event);
        }
    }

    public static void logCheckPaPackage(String atScreen, String coinPackage) {
        SaleEventCampaign campaign = UserFeedManager.getInstance().getSaleEventCampaign();
        // Same campaign switch: check_sale_item_<id> replaces check_PA_package while a sale
        // campaign is active.
        if (campaign != null && campaign.isActive()) {
            logCheckSaleItem(campaign.getId(), atScreen, coinPackage);
        } else {
            FlurryEvent event = new FlurryEvent();
            event.putString("from_screen", atScreen == null ? "" : atScreen);
            event.putString("package_name", coinPackage);
            addCommonProperties(event);
            FlurryAgent.logEvent("check_PA_package", event.toMap());
            dispatchTrackingEvent("check_PA_package", event);
        }
    }

    private static void logCheckSaleEvent(int campaignId, String fromScreen) {
        FlurryEvent event = new FlurryEvent();
        event.putString("from_screen", fromScreen == null ? "" : fromScreen);
        addCommonProperties(event);
        // Built the same way as the other campaign names, e.g. campaign 12 gives
        // "check_sale_event_12".
        String key = String.format(Locale.US, "check_sale_event_%d", campaignId);
        FlurryAgent.logEvent(key, event.toMap());
        dispatchTrackingEvent(key, event);
    }

    private static void logCheckSaleItem(int campaignId, String fromScreen, String coinPackage) {
        FlurryEvent event = new FlurryEvent();
        event.putString("from_screen", fromScreen == null ? "" : fromScreen);
        event.putString("package_name", coinPackage);
        addCommonProperties(event);
        // Carries the same from_screen and package_name values as check_PA_package, under a
        // campaign-numbered name such as "check_sale_item_3".
        String key = String.format(Locale.US, "check_sale_item_%d", campaignId);
        FlurryAgent.logEvent(key, event.toMap());
        dispatchTrackingEvent(key, event);
    }

    public static void logClaimRewardedVideo(int score) {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        // The score is stored under "bonus_value", while logCollectSayhiReward stores its score
        // under "amount".
        event.putInt("bonus_value", score);
        FlurryAgent.logEvent("claim_rewarded_video", event.toMap());
        dispatchTrackingEvent("claim_rewarded_video", event);
    }

    public static void logCollectSayhiReward(int score) {
        FlurryEvent event = new FlurryEvent();
        event.putInt("amount", score);
        addCommonProperties(event);
        FlurryAgent.logEvent("collect_sayhi_reward", event.toMap());
        dispatchTrackingEvent("collect_sayhi_reward", event);
    }

    public static void logCustomersSatisfaction(String answer) {
        FlurryEvent event = new FlurryEvent();
        event.putString("answer", answer);
        addCommonProperties(event);
        FlurryAgent.logEvent("customers_satisfaction", event.toMap());
        dispatchTrackingEvent("customers_satisfaction", event);
    }

    /**
     * Generic entry point: the caller's key becomes the event name and only the common properties
     * are attached.
     */
    public static void logEvent(String key) {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        FlurryAgent.logEvent(key, event.toMap());
        dispatchTrackingEvent(key, event);
    }

    public static void logDeleteAccSatisfaction(String reason) {
        FlurryEvent event = new FlurryEvent();
        // The reason is stored under "answer", the same key logCustomersSatisfaction uses, and the
        // event goes through the push dispatcher.
        event.putString("answer", reason);
        addCommonProperties(event);
        FlurryAgent.logEvent("delete_acc_satisfaction", event.toMap());
        dispatchPushTrackingEvent("delete_acc_satisfaction", event);
    }

    public static void logDirectMsgSent(String msgType) {
        FlurryEvent event = new FlurryEvent();
        event.putString("type", msgType);
        addCommonProperties(event);
        FlurryAgent.logEvent("direct_msg_sent", event.toMap());
        dispatchTrackingEvent("direct_msg_sent", event);
    }

    public static void logNotificationClicked(String pushType) {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        // Stored under "type", while logPushClicked sends a push type under "noti_type".
        event.putString("type", pushType);
        FlurryAgent.logEvent("notification_clicked", event.toMap());
        dispatchTrackingEvent("notification_clicked", event);
    }

    public static void logReminderSent() {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        FlurryAgent.logEvent("reminder_sent", event.toMap());
        dispatchTrackingEvent("reminder_sent", event);
    }

    public static void logViewNewFace() {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        FlurryAgent.logEvent("view_new_face", event.toMap());
        dispatchTrackingEvent("view_new_face", event);
    }

    public static void logViewVideoFeed() {
        FlurryEvent event = new FlurryEvent();
        addCommonProperties(event);
        // The event name contains a hyphen, so it is sent exactly as written here.
        FlurryAgent.logEvent("view_video-videos_feed", event.toMap());
        dispatchTrackingEvent("view_video-videos_feed", event);
    }
}
