/*
 * Routes realtime Pusher events for the signed-in user into app state: onEvent parses each JSON
 * payload with Gson, updates the current User held by UserSession, stores notifications and charms
 * through TwineRoomFacade, and announces changes as EventBus events or local broadcasts. connect()
 * must run first, because it creates the Pusher client that the subscribe, unsubscribe, reconnect
 * and disconnect methods dereference. The connection listener reconnects after a drop or error
 * while the active flag is set; disconnect() clears the flag before closing the socket. Local
 * broadcasts are sent from the main looper, and any that find no receiver are kept in
 * pendingIntents until flushPendingBroadcasts() resends them.
 */
package com.mingle.twine.net.realtime;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.global.token.ErrorLogger;
import com.mingle.inbox.model.eventbus.net.InboxCreateUserEvent;
import com.mingle.inbox.model.response.CreateUserResponse;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.SystemNotification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.eventbus.BannedEvent;
import com.mingle.twine.models.eventbus.DiscountRewardEvent;
import com.mingle.twine.models.eventbus.LuckySpinChange;
import com.mingle.twine.models.eventbus.LuckySpinReadyEvent;
import com.mingle.twine.models.eventbus.NewFanNotificationEvent;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;
import com.mingle.twine.models.eventbus.ReceivedCharmEvent;
import com.mingle.twine.models.eventbus.ReceivedHiEvent;
import com.mingle.twine.models.eventbus.ReloadRewardSurveyEvent;
import com.mingle.twine.models.eventbus.ReloadRewardVideoEvent;
import com.mingle.twine.models.eventbus.UnreadCharmsCountChangedEvent;
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.models.eventbus.VerificationPhotoEvent;
import com.mingle.twine.models.response.SystemNotificationExtraInfo;
import com.mingle.twine.models.response.VerificationResult;
import com.mingle.twine.net.config.ApiConfig;
import com.mingle.twine.net.jobs.LoadChannelSettingsJob;
import com.mingle.twine.net.jobs.SyncUserJob;
import com.mingle.twine.room.TwineRoomFacade;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.utils.SchedulerProvider;
import com.mingle.twine.utils.UserFeedManager;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.uber.autodispose.ScopeProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

public class PusherNotifier implements ChannelEventListener {

    /**
     * Held in a static field for the process lifetime; the only Context it keeps is the
     * application context taken in the constructor.
     */
    @SuppressLint("StaticFieldLeak")
    private static PusherNotifier instance;

    public final String logTag = PusherNotifier.class.getName();
    /**
     * Set true by connect() and false by disconnect(); the connection listener reconnects only
     * while it is true.
     */
    private boolean active;
    private final Context appContext;
    /**
     * Null until connect() builds it; every method that calls into it assumes connect() has
     * already run.
     */
    private Pusher pusher;
    /**
     * Main-looper handler that postSystemMessage and postMediaRejected use, so those broadcasts
     * and the resulting pendingIntents appends happen on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Broadcasts that found no receiver; re-sent by flushPendingBroadcasts()
    private ArrayList<Intent> pendingIntents = new ArrayList<>();

    private PusherNotifier(Application application) {
        appContext = application.getApplicationContext();
    }

    /**
     * Lazily creates the singleton; the first caller's Application is the one kept, and later
     * calls ignore their argument and return the same object.
     */
    public static PusherNotifier getInstance(Application application) {
        if (instance == null) {
            instance = new PusherNotifier(application);
        }
        return instance;
    }

    /**
     * Runs in the subscribe callback after the Room insert returns the new row id, so the posted
     * ReceivedHiEvent carries that id along with the sender id, icon, avatar, message and type.
     */
    private void postHiEvent(Notification.HiInfo hiInfo, Notification notification, String notifType, Long notificationId) throws Exception {
        UserFeedManager.getInstance().incrementBadgeCount(appContext);
        ReceivedHiEvent tmp = new ReceivedHiEvent();
        tmp.setNotificationId(notificationId);
        tmp.setUserId(hiInfo.getUserId());
        tmp.setMessage(notification.getMessage());
        tmp.setIcon(hiInfo.getIconUrl());
        tmp.setUrl(hiInfo.getAvatarUrl());
        tmp.setType(notifType);
        EventBus.getDefault().post(tmp);
    }

    /**
     * Same role as postFanEvent's sibling for "like": bumps the feed badge, then posts
     * NewFanNotificationEvent with the saved row id and the server message.
     */
    private void postFanEvent(SystemNotification systemNotification, Long notificationId) throws Exception {
        UserFeedManager.getInstance().incrementBadgeCount(appContext);
        NewFanNotificationEvent fanNotificationEvent = new NewFanNotificationEvent();
        fanNotificationEvent.setNotificationId(notificationId);
        fanNotificationEvent.setMessage(systemNotification.getMessage());
        EventBus.getDefault().post(fanNotificationEvent);
    }

    /**
     * Only increments the feed badge; the row was already written by saveNotificationAsync before
     * this callback runs, and the id is not used.
     */
    private void saveNotification(Long notificationId) throws Exception {
        UserFeedManager.getInstance().incrementBadgeCount(appContext);
    }


    /**
     * Hops to the main thread before broadcasting, so the send and any queueing into
     * pendingIntents run on the main looper rather than the Pusher or IO thread.
     */
    private void postSystemMessage(final Context context, final String msg, final String type) {
        mainHandler.post(() -> sendSystemBroadcast(msg, type, context));
    }

    /**
     * Main-thread counterpart for the media-rejected broadcast, with the same queueing rule when
     * no receiver is registered.
     */
    private void postMediaRejected(final Context context, final String msg) {
        mainHandler.post(() -> sendMediaRejectedBroadcast(msg, context));
    }

    /**
     * Applies one status to every non-null photo and every non-null video, used when the server
     * rejects all media at once. A null primary id is stored as 0, for example primaryPhotoId null
     * gives setPrimaryPhotoId(0). Does nothing when user is null; otherwise saves and posts
     * UserReloadedEvent.
     */
    private void updateUserMedia(User user, String photoStatus, String videoStatus, Integer primaryPhotoId, Integer primaryVideoId) {
        if (user != null) {
            if (user.getPhotos() != null) {
                for (UserPhoto photo : user.getPhotos()) {
                    if (photo != null) {
                        photo.setPhotoStatus(photoStatus);
                    }
                }
            }
            if (user.getVideos() != null) {
                for (UserVideo video : user.getVideos()) {
                    if (video != null) {
                        video.setVideoStatus(videoStatus);
                    }
                }
            }
            user.setPrimaryVideoId(primaryVideoId != null ? primaryVideoId : 0);
            user.setPrimaryPhotoId(primaryPhotoId != null ? primaryPhotoId : 0);
            UserSession.getInstance().saveUser(user);
            EventBus.getDefault().post(new UserReloadedEvent());
        }
    }

    /**
     * Copies only the status of each update onto the user's media with the same id, by comparing
     * every current item with every update. Example: user photos with ids 1 and 2 and an update
     * list holding id 2 as rejected changes only photo 2. Media absent from the update stay as
     * they were, but primary ids are overwritten regardless, with null becoming 0.
     */
    private void applyMediaUpdate(User user, List<UserPhoto> photos, List<UserVideo> videos, Integer primaryPhotoId, Integer primaryVideoId) {
        if (user != null) {
            if (photos != null && user.getPhotos() != null) {
                for (UserPhoto current : user.getPhotos()) {
                    for (UserPhoto update : photos) {
                        if (current != null && update != null && current.getId() == update.getId()) {
                            current.setPhotoStatus(update.getPhotoStatus());
                        }
                    }
                }
            }
            if (videos != null && user.getVideos() != null) {
                for (UserVideo current : user.getVideos()) {
                    for (UserVideo update : videos) {
                        if (current != null && update != null && current.getId() == update.getId()) {
                            current.setVideoStatus(update.getVideoStatus());
                        }
                    }
                }
            }
            user.setPrimaryPhotoId(primaryPhotoId != null ? primaryPhotoId : 0);
            user.setPrimaryVideoId(primaryVideoId != null ? primaryVideoId : 0);
            UserSession.getInstance().saveUser(user);
            EventBus.getDefault().post(new UserReloadedEvent());
        }
    }

    /**
     * A null value leaves credits untouched. The event fires only when the number changes: old 50
     * with update 50 posts nothing, update 70 posts UserCreditsUpdatedEvent. The user is not saved
     * here, so callers call saveUser afterwards, and user must be non-null because getCredits is
     * called on it.
     */
    private void updateCredits(User user, Integer creditsUpdate) {
        if (creditsUpdate != null) {
            int old = user.getCredits();
            user.setCredits(creditsUpdate);

            if (old != creditsUpdate) {
                EventBus.getDefault().post(new UserCreditsUpdatedEvent());
            }
        }
    }

    /**
     * Removing before adding keeps at most one reward equal to the new one (by its equals) and
     * moves it to the end of the list. A missing list is replaced by a new one holding just this
     * reward; the user is then saved and DiscountRewardEvent posted.
     */
    private void addDiscountReward(User user, DiscountReward discountReward) {
        if (user != null) {
            ArrayList<DiscountReward> discounts = user.getDiscounts();

            if (discounts != null) {
                discounts.remove(discountReward);
                discounts.add(discountReward);
            } else {
                discounts = new ArrayList<>();
                discounts.add(discountReward);
            }

            user.setDiscounts(discounts);
            UserSession.getInstance().saveUser(user);
            EventBus.getDefault().post(new DiscountRewardEvent());
        }
    }

    /**
     * LocalBroadcastManager.sendBroadcast returns false when no receiver is registered for the
     * action; such intents are kept so flushPendingBroadcasts can resend them once a receiver
     * exists.
     */
    private void sendSystemBroadcast(String msg, String type, Context context) {
        Intent intent = new Intent("NOTIFY_NEW_SYSTEM_MESSAGE");
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        bundle.putString("n_type", type);
        intent.putExtras(bundle);
        boolean success = LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        if (!success) {
            pendingIntents.add(intent);
        }
    }

    private void sendMediaRejectedBroadcast(String msg, Context context) {
        Intent intent = new Intent("NOTIFY_MEDIA_REJECTED");
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        intent.putExtras(bundle);
        boolean success = LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        if (!success) {
            pendingIntents.add(intent);
        }
    }

    /**
     * Unsubscribes first so calling this twice does not leave a second subscription on the same
     * channel. Binds seven event names on the channel "user_" + id, all delivered to onEvent.
     * Returns without subscribing when no user is signed in.
     */
    public void subscribeUserChannel() {
        if (UserSession.getInstance().isUserMissing()) {
            return;
        }
        User user = UserSession.getInstance().getCurrentUser();
        unsubscribeUserChannel();
        Channel channel = pusher.subscribe("user_" + user.getId());
        channel.bind("system_user_notification", this);
        channel.bind("charm_received", this);
        channel.bind("banned_account", this);
        channel.bind("inbox_user_created", this);
        channel.bind("verified_photo_approved", this);
        channel.bind("verified_photo_rejected", this);
        channel.bind("all_media_rejected", this);
    }

    /**
     * Resubscribes to the shared settings channel, listening for the single
     * "reload_channel_setting" event.
     */
    public void subscribeChannelSettings() {
        unsubscribeChannelSettings();
        pusher.subscribe(getChannelName()).bind("reload_channel_setting", this);
    }

    /**
     * Builds the channel name from the user signed in now, so it releases the same channel only if
     * the user id matches the one used at subscribe time.
     */
    public void unsubscribeUserChannel() {
        if (UserSession.getInstance().isUserMissing()) {
            return;
        }
        User user = UserSession.getInstance().getCurrentUser();
        pusher.unsubscribe("user_" + user.getId());
    }

    public void unsubscribeChannelSettings() {
        pusher.unsubscribe(getChannelName());
    }

    /**
     * No action is taken on subscription success; events are handled only in onEvent.
     */
    @Override
    public void onSubscriptionSucceeded(String channelName) {
    }

    /**
     * Dispatches on the event name, compared case-insensitively. Every event is logged with its
     * channel, name and raw data before the null-data check, and nothing is handled when no user
     * is signed in or the data is null.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onEvent(PusherEvent channelEvent) {
        if (UserSession.getInstance().isUserMissing()) {
            return;
        }
        User user = UserSession.getInstance().getCurrentUser();

        String dataStr = channelEvent.getData();

        ErrorLogger.logMessage(logTag, "Pusher Channel: " + channelEvent.getChannelName() + "\n" + "Pusher name: " + channelEvent.getEventName() + "\n" + "Pusher data: " + dataStr);
        if (dataStr == null) {
            return;
        }

        // A system notification can change several things at once: credit or power-account grants,
        // a user reload, a type-specific action chosen by nType, and lucky-spin timing, each
        // checked separately below in that order.
        if ("system_user_notification".equalsIgnoreCase(channelEvent.getEventName())) {
            SystemNotification systemNotification = new Gson().fromJson(dataStr, SystemNotification.class);

            if (systemNotification == null) {
                return;
            }

            // Only the string "true", in any case, makes the notification silent; silence
            // suppresses the broadcasts alone, while state updates and events below still happen.
            boolean isSilentNotification = false;

            if (systemNotification.getSilentNotification() != null) {
                isSilentNotification = systemNotification.getSilentNotification().equalsIgnoreCase("true");
            }

            // Analytics fire only when both product id and transaction id are present, choosing
            // the power-account or coin event by nType. The transaction log is saved and the
            // user's credits, bonus flag and power-account expiry are updated whether or not
            // analytics fired.
            if (systemNotification.getExtraInfo() != null && ("credit".equalsIgnoreCase(systemNotification.getExtraInfo().getNType())
                    || "power_account".equalsIgnoreCase(systemNotification.getExtraInfo().getNType()))) {
                SystemNotificationExtraInfo extraInfo = systemNotification.getExtraInfo();
                if (!TextUtils.isEmpty(extraInfo.getProductId()) && !TextUtils.isEmpty(extraInfo.getTransactionId())) {
                    if ("power_account".equalsIgnoreCase(systemNotification.getExtraInfo().getNType())) {
                        FlurryEventLogger.logPaEnabled(extraInfo.getProductId());
                    } else {
                        FlurryEventLogger.logAddCoin(extraInfo.getProductId());
                    }
                }

                AppPreferences2.getInstance().saveTransactionLog(appContext);

                String powerAccountActiveUntil = extraInfo.getPowerAccountActiveUntil();
                Integer coins = extraInfo.getCredits();

                if (user != null) {
                    if (Boolean.TRUE.equals(extraInfo.getUploadVideoBonusClaimed())) {
                        user.setUploadVideoBonusClaimed(Boolean.TRUE);
                    }
                    updateCredits(user, coins);
                    if (!TextUtils.isEmpty(powerAccountActiveUntil)) {
                        user.setPowerAccountActiveUntil(powerAccountActiveUntil);
                        EventBus.getDefault().post(new UserPowerAccountUpdatedEvent());
                    }
                    UserSession.getInstance().saveUser(user);
                }
            }

            // Independent of nType, so any system notification can request a full user sync.
            if (systemNotification.isReloadUserInfo()) {
                SyncUserJob.enqueue();
            }

            // The remaining handling depends on nType; when extraInfo or its nType is null the
            // else branch further down handles matches and generic messages.
            if (systemNotification.getExtraInfo() != null && systemNotification.getExtraInfo().getNType() != null) {
                String notifType = systemNotification.getExtraInfo().getNType();
                if ("hi".equalsIgnoreCase(notifType)) {
                    // The current time serves as both the group id and the timestamp, so each hi
                    // notification forms its own group.
                    long now = System.currentTimeMillis();
                    Notification notification = new Notification();
                    notification.setGroupId(now);
                    notification.setTime(now);
                    notification.setMessage(systemNotification.getMessage());
                    Notification.HiInfo hiInfo = new Notification.HiInfo(systemNotification.getExtraInfo().getSenderId(),
                            systemNotification.getExtraInfo().getSenderAvatar(), systemNotification.getExtraInfo().getIcon());
                    notification.setData(hiInfo);
                    // Saved on the IO scheduler with an unbound scope, so it runs to completion
                    // without regard to any screen's lifecycle; save errors are discarded and then
                    // no hi event is posted.
                    TwineRoomFacade.saveNotificationAsync(notification)
                            .compose(SchedulerProvider.io())
                            .as(com.uber.autodispose.AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                            .subscribe(notificationId -> postHiEvent(hiInfo, notification, notifType, notificationId),
                                    error -> {
                                    });
                    // Runs right away, without waiting for the asynchronous save above.
                    UserSession.getInstance().postFansUpdate(systemNotification.getExtraInfo().getUnreadFansCount());
                } else if ("like".equalsIgnoreCase(notifType)) {
                    long now = System.currentTimeMillis();
                    Notification notification = new Notification();
                    notification.setGroupId(now);
                    notification.setTime(now);
                    notification.setMessage(systemNotification.getMessage());
                    notification.setData(new Notification.NotificationInfo("like"));
                    TwineRoomFacade.saveNotificationAsync(notification)
                            .compose(SchedulerProvider.io())
                            .as(com.uber.autodispose.AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                            .subscribe(notificationId -> postFanEvent(systemNotification, notificationId),
                                    error -> {
                                    });
                    UserSession.getInstance().postFansUpdate(systemNotification.getExtraInfo().getUnreadFansCount());
                } else if ("matched".equalsIgnoreCase(notifType)) {
                    // Acts only when matched is "true" in any case: the match event is queued on
                    // the application instead of posted directly, and any credits sent with it are
                    // applied and saved.
                    if (systemNotification.getExtraInfo().getMatched() != null) {
                        boolean success = systemNotification.getExtraInfo().getMatched().equalsIgnoreCase("true");
                        if (success) {
                            NewMatchedNotificationEvent newMatchedNotificationEvent = new NewMatchedNotificationEvent();
                            newMatchedNotificationEvent.setMessage(systemNotification.getMessage());
                            newMatchedNotificationEvent.setFromUserId(systemNotification.getExtraInfo().getFromUserId());
                            newMatchedNotificationEvent.setToUserId(systemNotification.getExtraInfo().getToUserId());
                            newMatchedNotificationEvent.setFromInboxUserId(systemNotification.getExtraInfo().getFromInboxUserId());
                            newMatchedNotificationEvent.setToInboxUserId(systemNotification.getExtraInfo().getToInboxUserId());
                            newMatchedNotificationEvent.setMatchedPartnerAvatar(systemNotification.getExtraInfo().getMatchedPartnerAvatar());
                            TwineApplication.getInstance().enqueueMatchEvent(newMatchedNotificationEvent);
                            Integer coins = systemNotification.getExtraInfo().getCredits();
                            if (user != null) {
                                updateCredits(user, coins);
                                UserSession.getInstance().saveUser(user);
                            }
                        }
                    }
                } else if ("reward_video".equalsIgnoreCase(notifType)) {
                    // Logs the claimed amount, then tells listeners to reload reward-video state
                    // before the user fields are changed.
                    FlurryEventLogger.logClaimRewardedVideo(systemNotification.getExtraInfo().getAmount());
                    EventBus.getDefault().post(new ReloadRewardVideoEvent());
                    String nextVideoTime = systemNotification.getExtraInfo().getNextVideoRewardableTimeUtc();
                    Integer coins = systemNotification.getExtraInfo().getCredits();
                    if (user != null) {
                        // The user is saved only when there is a next-rewardable time or a credit
                        // value to write.
                        if (!TextUtils.isEmpty(nextVideoTime) || coins != null) {
                            if (!TextUtils.isEmpty(nextVideoTime)) {
                                user.setNextVideoRewardableTimeUtc(nextVideoTime);
                            }
                            if (coins != null) {
                                updateCredits(user, coins);
                            }
                            UserSession.getInstance().saveUser(user);
                        }
                    }
                    if (!isSilentNotification) postSystemMessage(appContext, systemNotification.getMessage(), systemNotification.getExtraInfo().getNType());
                } else if ("rewarded_survey".equalsIgnoreCase(notifType)) {
                    // Mirrors the reward_video branch with the survey time field, without the
                    // analytics call.
                    EventBus.getDefault().post(new ReloadRewardSurveyEvent());
                    String nextSurveyTime = systemNotification.getExtraInfo().getNextSurveyRewardableTimeUtc();
                    Integer coins = systemNotification.getExtraInfo().getCredits();
                    if (user != null) {
                        if (!TextUtils.isEmpty(nextSurveyTime) || coins != null) {
                            if (!TextUtils.isEmpty(nextSurveyTime)) {
                                user.setNextSurveyRewardableTimeUtc(nextSurveyTime);
                            }
                            if (coins != null) {
                                updateCredits(user, coins);
                            }
                            UserSession.getInstance().saveUser(user);
                        }
                    }
                    if (!isSilentNotification) postSystemMessage(appContext, systemNotification.getMessage(), systemNotification.getExtraInfo().getNType());
                } else if ("media_rejected".equalsIgnoreCase(notifType)) {
                    long now = System.currentTimeMillis();
                    Notification notification = new Notification();
                    notification.setGroupId(now);
                    notification.setTime(now);
                    notification.setMessage(systemNotification.getMessage());
                    notification.setData(new Notification.NotificationInfo("media_rejected"));
                    TwineRoomFacade.saveNotificationAsync(notification)
                            .compose(SchedulerProvider.io())
                            .as(com.uber.autodispose.AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                            .subscribe(notificationId -> saveNotification(notificationId), Throwable::printStackTrace);
                    if (!isSilentNotification) postMediaRejected(appContext, systemNotification.getMessage());

                    if (systemNotification.getExtraInfo() != null) {
                        SystemNotificationExtraInfo mediaInfo = systemNotification.getExtraInfo();
                        applyMediaUpdate(user, mediaInfo.getPhotos(), mediaInfo.getVideos(), mediaInfo.getPrimaryPhotoId(), mediaInfo.getPrimaryVideoId());
                    }
                } else if ("media_approved".equalsIgnoreCase(notifType)) {
                    // Approval updates media through the same per-id status copy as rejection, but
                    // announces through the generic system-message broadcast.
                    if (systemNotification.getExtraInfo() != null) {
                        SystemNotificationExtraInfo mediaInfo = systemNotification.getExtraInfo();
                        applyMediaUpdate(user, mediaInfo.getPhotos(), mediaInfo.getVideos(), mediaInfo.getPrimaryPhotoId(), mediaInfo.getPrimaryVideoId());
                    }
                    if (!isSilentNotification) postSystemMessage(appContext, systemNotification.getMessage(), systemNotification.getExtraInfo().getNType());
                } else if ("discount_package".equalsIgnoreCase(notifType)) {
                    // A discount is added only when the payload includes one; the broadcast is
                    // sent either way unless silent.
                    if (systemNotification.getExtraInfo() != null && systemNotification.getExtraInfo().getDiscount() != null) {
                        addDiscountReward(user, systemNotification.getExtraInfo().getDiscount());
                    }
                    if (!isSilentNotification) postSystemMessage(appContext, systemNotification.getMessage(), systemNotification.getExtraInfo().getNType());
                } else {
                    // Any other nType gets just the generic broadcast with its type.
                    if (!isSilentNotification) postSystemMessage(appContext, systemNotification.getMessage(), systemNotification.getExtraInfo().getNType());
                }
            } else {
                // Without an nType, a payload marked matched "true" still queues a match event,
                // but unlike the typed branch it applies no credits.
                if (systemNotification.getExtraInfo() != null && systemNotification.getExtraInfo().getMatched() != null && systemNotification.getExtraInfo().getMatched().equalsIgnoreCase("true")) {
                    NewMatchedNotificationEvent newMatchedNotificationEvent = new NewMatchedNotificationEvent();
                    newMatchedNotificationEvent.setMessage(systemNotification.getMessage());
                    newMatchedNotificationEvent.setFromUserId(systemNotification.getExtraInfo().getFromUserId());
                    newMatchedNotificationEvent.setToUserId(systemNotification.getExtraInfo().getToUserId());
                    newMatchedNotificationEvent.setFromInboxUserId(systemNotification.getExtraInfo().getFromInboxUserId());
                    newMatchedNotificationEvent.setToInboxUserId(systemNotification.getExtraInfo().getToInboxUserId());
                    newMatchedNotificationEvent.setMatchedPartnerAvatar(systemNotification.getExtraInfo().getMatchedPartnerAvatar());
                    TwineApplication.getInstance().enqueueMatchEvent(newMatchedNotificationEvent);
                } else {
                    // The broadcast type is null when extraInfo itself is missing.
                    if (!isSilentNotification) postSystemMessage(appContext, systemNotification.getMessage(), systemNotification.getExtraInfo() != null ? systemNotification.getExtraInfo().getNType() : null);
                }
            }

            // Applied after the type-specific handling for any system notification carrying a next
            // lucky-spin time; lucky points are written only when present, and both spin events
            // are posted.
            if (systemNotification.getExtraInfo() != null && systemNotification.getExtraInfo().getNextLuckySpinTimeUtc() != null) {
                String nextLuckySpinTimeUtc = systemNotification.getExtraInfo().getNextLuckySpinTimeUtc();
                Integer luckyPoint = systemNotification.getExtraInfo().getLuckyPoint();
                if (user != null) {
                    user.setNextLuckySpinTimeUtc(nextLuckySpinTimeUtc);
                    if (luckyPoint != null) {
                        user.setLuckyPoint(luckyPoint);
                    }
                    UserSession.getInstance().saveUser(user);
                    EventBus.getDefault().post(new LuckySpinReadyEvent());
                    EventBus.getDefault().post(new LuckySpinChange());
                }
            }
        } else if ("reload_channel_setting".equalsIgnoreCase(channelEvent.getEventName())) {
            // The settings channel event only schedules a reload job; the payload is not read.
            LoadChannelSettingsJob.enqueue();
        } else if ("charm_received".equalsIgnoreCase(channelEvent.getEventName())) {
            // The payload is parsed into a JsonObject first and then mapped to Charm.
            if (appContext != null && user != null) {
                JsonObject jsonObject = JsonParser.parseString(dataStr).getAsJsonObject();
                Charm charm = new GsonBuilder().create().fromJson(jsonObject, Charm.class);
                if (charm != null) {
                    // Emits 1 when the charm adds to the unread count, 0 when it was already counted
                    Flowable.fromCallable(() -> {
                        Charm systemCharm = TwineRoomFacade.getCharm(charm.getId());
                        int newCharmsCount = 1;
                        // A stored charm with a non-zero unviewed count was already counted; a
                        // charm not yet stored, or one whose unviewed count is 0, counts as new.
                        if (systemCharm != null && systemCharm.getUnviewedCharmsCount() != 0) {
                            newCharmsCount = 0;
                        }
                        TwineRoomFacade.updateCharm(charm, false);
                        TwineRoomFacade.saveCharm(charm);
                        return newCharmsCount;
                    })
                            .compose(SchedulerProvider.io())
                            .as(com.uber.autodispose.AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                            .subscribe(newCharms -> {
                                        ReceivedCharmEvent receivedCharmEvent = new ReceivedCharmEvent();
                                        receivedCharmEvent.setCharm(charm);
                                        EventBus.getDefault().post(receivedCharmEvent);

                                        if (newCharms > 0) {
                                            user.setUnreadCharmsCount(user.getUnreadCharmsCount() + newCharms);
                                            EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
                                        }
                                    },
                                    error -> {
                                    });
                }
            }
        } else if ("banned_account".equalsIgnoreCase(channelEvent.getEventName())) {
            // Posts the ban event with no payload; the data string is not read.
            if (appContext != null) {
                EventBus.getDefault().post(new BannedEvent());
            }
        } else if ("inbox_user_created".equalsIgnoreCase(channelEvent.getEventName())) {
            // Builds a success-status InboxCreateUserEvent whose response carries only the id read
            // from "inbox_user_id"; a failure reading that field as an int is logged instead of
            // posted.
            JsonObject jsonObject = JsonParser.parseString(dataStr).getAsJsonObject();
            if (jsonObject != null && jsonObject.has("inbox_user_id")) {
                try {
                    int inboxUserId = jsonObject.get("inbox_user_id").getAsInt();

                    InboxCreateUserEvent createUserEvent = new InboxCreateUserEvent();
                    CreateUserResponse response = new CreateUserResponse();
                    response.setId(inboxUserId);
                    createUserEvent.setResponse(response);
                    createUserEvent.setStatus("success");
                    EventBus.getDefault().post(createUserEvent);
                } catch (Exception ex) {
                    ErrorLogger.logException(ex);
                }
            }
        } else if ("verified_photo_approved".equalsIgnoreCase(channelEvent.getEventName()) || "verified_photo_rejected".equalsIgnoreCase(channelEvent.getEventName())) {
            JsonObject jsonObject = JsonParser.parseString(dataStr).getAsJsonObject();
            // The presence of "verification_result" gates the branch; "user_status", "is_verified"
            // and "message" are then read from the same object.
            if (jsonObject != null && jsonObject.has("verification_result")) {
                String userStatus = jsonObject.get("user_status").getAsString();
                boolean isVerified = jsonObject.get("is_verified").getAsBoolean();
                VerificationResult verificationResult = new GsonBuilder().create().fromJson(jsonObject.getAsJsonObject("verification_result"), VerificationResult.class);
                String message = jsonObject.get("message").getAsString();

                if (verificationResult != null) {
                    if (verificationResult.isApproved()) {
                        FlurryEventLogger.logVerifyByPhotoSuccess();
                        FlurryEventLogger.logVerifyByPhotoSuccessVerifiedChat();
                    } else {
                        FlurryEventLogger.logVerifyByPhotoFailed();
                    }
                }

                // An empty user status keeps the existing one, while the verified flag and result
                // are always overwritten before saving.
                if (user != null) {
                    if (!TextUtils.isEmpty(userStatus)) {
                        user.setUserStatus(userStatus);
                    }
                    user.setVerified(isVerified);
                    user.setVerificationResult(verificationResult);
                    UserSession.getInstance().saveUser(user);
                }

                // Posted even when no user is loaded, so listeners learn the outcome regardless.
                VerificationPhotoEvent verificationPhotoEvent = new VerificationPhotoEvent(isVerified, verificationResult, message);
                EventBus.getDefault().post(verificationPhotoEvent);
            }
        } else if ("all_media_rejected".equalsIgnoreCase(channelEvent.getEventName())) {
            // Unlike media_rejected, this event sets a single photo status and a single video
            // status on every item via updateUserMedia.
            SystemNotification systemNotification = new Gson().fromJson(dataStr, SystemNotification.class);
            if (systemNotification == null) {
                return;
            }
            if (systemNotification.getExtraInfo() != null) {
                SystemNotificationExtraInfo mediaInfo = systemNotification.getExtraInfo();
                updateUserMedia(user, mediaInfo.getPhotoStatus(), mediaInfo.getVideoStatus(), mediaInfo.getPrimaryPhotoId(), mediaInfo.getPrimaryVideoId());
            }

            boolean isSilentNotification = false;

            if (systemNotification.getSilentNotification() != null) {
                isSilentNotification = systemNotification.getSilentNotification().equalsIgnoreCase("true");
            }

            // The broadcast type is always null here.
            if (!isSilentNotification) postSystemMessage(appContext, systemNotification.getMessage(), null);
        }
    }

    /**
     * Connects only from DISCONNECTED; connecting or connected states are left alone. An
     * exception, including one from calling this before connect() created the client, is printed
     * and swallowed.
     */
    public void reconnect() {
        try {
            ErrorLogger.logFormat("<== Connect pusher state[%s] ==>", pusher.getConnection().getState().toString());
            if (pusher.getConnection().getState() == ConnectionState.DISCONNECTED) {
                pusher.connect(connectionListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forms the reconnect loop: a drop to DISCONNECTED while active calls reconnect(), which
     * connects again with this same listener.
     */
    private final ConnectionEventListener connectionListener = new ConnectionEventListener() {
        @Override
        public void onConnectionStateChange(ConnectionStateChange change) {
            ErrorLogger.logFormat("<== Connection state is changed from [%s] to [%s] ==>", change.getPreviousState().toString(), change.getCurrentState().toString());
            if (change.getCurrentState() == ConnectionState.DISCONNECTED && active) {
                reconnect();
            }
        }

        @Override
        public void onError(String s, String s1, Exception e) {
            ErrorLogger.logException(e);
            if (active) {
                reconnect();
            }
        }
    };

    public void disconnect() {
        // Clearing active before disconnecting keeps the resulting DISCONNECTED state change from
        // triggering a reconnect.
        active = false;
        pusher.disconnect();
    }

    /**
     * Retries each queued intent in order and keeps just those that still found no receiver; the
     * rebuilt list replaces the old one.
     */
    public void flushPendingBroadcasts() {
        ArrayList<Intent> tempPendingIntents = new ArrayList<>();
        for (Intent intent : pendingIntents) {
            boolean success = LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            if (!success) {
                tempPendingIntents.add(intent);
            }
        }
        pendingIntents = new ArrayList<>(tempPendingIntents);
    }

    public Pusher getPusher() {
        return pusher;
    }

    /**
     * Synchronized so concurrent first calls create one client, which later calls reuse. It does
     * not open the socket itself; reconnect() does that, and queued broadcasts are discarded here.
     */
    public synchronized void connect() {
        if (pusher == null) {
            PusherOptions options = new PusherOptions();
            // -Dtwine.pusher.host (and twine.pusher.port) point the realtime channel at a Pusher server on this machine
            String host = System.getProperty("twine.pusher.host");
            if (host != null) {
                // When the host property is set, the WebSocket port defaults to 80 and TLS is
                // turned off.
                options.setHost(host).setWsPort(Integer.getInteger("twine.pusher.port", 80)).setUseTLS(false);
            }
            pusher = new Pusher(ApiConfig.PUSHER_API_KEY, options);
        }
        active = true;
        pendingIntents.clear();
    }

    /**
     * Shared settings channel name, used for both subscribing and unsubscribing.
     */
    private String getChannelName() {
        return "channel_ukcupid";
    }
}
