/*
 * Keeps the in-memory state of the dating feed and related account features as one shared instance
 * reached through getInstance(). It caches several lists of feed users, the ice-breaker messages
 * and the newest members, and publishes the newest members, the notification badge count and a
 * refresh signal through LiveData. Room, preferences and repository calls are wrapped in RxJava
 * chains, with results either written back into these fields or posted on the EventBus. Inbox-user
 * retries and cached-user updates run on a Handler bound to the main looper. Billing must be set
 * up through initBilling before the purchase methods do anything, and releaseResources cancels the
 * pending subscriptions and retries.
 */
package com.mingle.twine.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.mingle.UKCupid.R;
import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.global.room.GlobalDatabase;
import com.mingle.global.token.ErrorLogger;
import com.mingle.inbox.model.eventbus.net.InboxBaseEvent;
import com.mingle.inbox.model.eventbus.net.InboxCreateUserEvent;
import com.mingle.inbox.model.response.CreateUserResponse;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.billing.BillingHelper;
import com.mingle.twine.models.CreditRule;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.IceBreakMessage;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.PhotoSetting;
import com.mingle.twine.models.RandomRewardStatus;
import com.mingle.twine.models.SaleEventCampaign;
import com.mingle.twine.models.TwineSession;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.VerifyPhotoSize;
import com.mingle.twine.models.eventbus.ConsumeAfterPurchaseEvent;
import com.mingle.twine.models.eventbus.DiscountRandomRewardUpdateEvent;
import com.mingle.twine.models.eventbus.LuckySpinReadyEvent;
import com.mingle.twine.models.eventbus.ResetAfterAddMediaEvent;
import com.mingle.twine.models.requests.Media;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.models.response.GetInboxUserIdResponse;
import com.mingle.twine.net.jobs.LuckySpinTriggerJob;
import com.mingle.twine.room.TwineRoomFacade;
import com.mingle.twine.session.AppPreferences;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.utils.SchedulerProvider;
import com.uber.autodispose.ScopeProvider;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import io.branch.referral.BranchError;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.Maybe;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class UserFeedManager {
    private ArrayList<FeedUser> feedUsers;
    private ArrayList<FeedUser> pendingUsers;
    private List<FeedUser> favoriteUsers;
    private RandomRewardStatus randomRewardStatus;
    private ArrayList<FeedUser> extraUsers;
    private OnBoarding onBoarding;

    /**
     * Backs the list handed to usersLiveData, so clearing or refilling it changes what current
     * observers see without a new emission.
     */
    private final List<FeedUser> liveUsers = new ArrayList<>();

    /**
     * Holds the newest-members result: an unmodifiable view on success, an empty list when none
     * came back, and null after a fetch error.
     */
    private final MutableLiveData<List<FeedUser>> usersLiveData = new MutableLiveData<>();
    /**
     * Collects the subscriptions from the fetch methods so that releaseResources can dispose all
     * of them at once.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final List<IceBreakMessage> iceBreakMessages = new ArrayList<>();

    private boolean feedEnabled = true;
    /**
     * Starts with all five flags false; the session setters below only ever switch a flag on, and
     * the isSession* getters read it back.
     */
    private final TwineSession session = new TwineSession(false, false, false, false, false);
    /**
     * The live badge count; each change is also posted to badgeCountLiveData and saved through
     * AppPreferences2, so all three stay equal.
     */
    private final AtomicLong badgeCount = new AtomicLong();
    private final MutableLiveData<Long> badgeCountLiveData = new MutableLiveData<>();
    private final SingleLiveEvent<Void> refreshSignal = new SingleLiveEvent<>();

    private String carrierName = "";
    /**
     * Bound to the main looper, so inbox retries and updateUserAsync work run on the main thread
     * whatever thread scheduled them.
     */
    private final Handler mainHandler;
    private BillingHelper billingHelper;
    private boolean flurryPending;
    private boolean feedbackPending;
    private boolean loadingMore;

    public boolean getLoadingMore() {
        return loadingMore;
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
     * and class initialisation makes that creation thread-safe without locking.
     */
    private static class SingletonHolder {
        private static final UserFeedManager instance = new UserFeedManager();
    }

    public UserFeedManager() {
        feedUsers = new ArrayList<>();
        pendingUsers = new ArrayList<>();
        favoriteUsers = new ArrayList<>();
        extraUsers = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds a success event carrying only the inbox id, so an id that already exists reaches
     * subscribers the same way a newly created inbox user would.
     */
    private void postCreateUserEvent(int inboxUserId) {
        InboxCreateUserEvent userEvent = new InboxCreateUserEvent();
        CreateUserResponse response = new CreateUserResponse();
        response.setId(inboxUserId);
        userEvent.setResponse(response);
        userEvent.setStatus("success");
        EventBus.getDefault().post(userEvent);
    }

    /**
     * A null response or an id of 0 counts as "not created yet" and goes to the same delayed retry
     * as a network error.
     */
    private void onInboxUserIdLoaded(int retryCount, GetInboxUserIdResponse inboxUserIdResponse) throws Exception {
        if (inboxUserIdResponse != null && inboxUserIdResponse.getInboxUserId() != 0) {
            postCreateUserEvent(inboxUserIdResponse.getInboxUserId());
        } else {
            scheduleRetry(retryCount);
        }
    }

    private void onInboxUserIdError(int retryCount, Throwable throwable) throws Exception {
        scheduleRetry(retryCount);
    }

    /**
     * Pre-increments before fetching again: starting from 0, failed attempts run
     * fetchInboxUserId(0), (1) and (2), and the call with 3 posts the failed event, so there are
     * at most three requests.
     */
    private void retryCreateUser(int retryCount) {
        fetchInboxUserId(++retryCount);
    }

    // Copies the updated flags onto the matching user in every cached list
    private void updateCachedUser(FeedUser user) throws Exception {
        // The whole pass is skipped when feedUsers is null or empty, even if the other lists hold
        // the user; in each list only the first entry with a matching id is updated, and only the
        // liked and said-hi flags are copied.
        if (!CollectionUtils.isEmpty(feedUsers)) {
            for (FeedUser feedUser : feedUsers) {
                if (feedUser.getId() == user.getId()) {
                    feedUser.setLiked(user.isLiked());
                    feedUser.setSaidHi(user.isSaidHi());
                    break;
                }
            }
            for (FeedUser feedUser : pendingUsers) {
                if (feedUser.getId() == user.getId()) {
                    feedUser.setLiked(user.isLiked());
                    feedUser.setSaidHi(user.isSaidHi());
                    break;
                }
            }
            for (FeedUser feedUser : favoriteUsers) {
                if (feedUser.getId() == user.getId()) {
                    feedUser.setLiked(user.isLiked());
                    feedUser.setSaidHi(user.isSaidHi());
                    break;
                }
            }

            for (FeedUser feedUser : extraUsers) {
                if (feedUser.getId() == user.getId()) {
                    feedUser.setLiked(user.isLiked());
                    feedUser.setSaidHi(user.isSaidHi());
                    break;
                }
            }
        }
    }

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Waits 500 ms on the main handler before the next attempt; releaseResources drops any retry
     * that has not run yet.
     */
    private void scheduleRetry(int retryCount) {
        if (mainHandler != null) {
            mainHandler.postDelayed(() -> retryCreateUser(retryCount), 500);
        }
    }

    /**
     * Merges the interaction flags from the in-memory user into the stored row, so other stored
     * columns are kept; nothing is written when either argument is null.
     */
    private void copyUserFieldsAndSave(FeedUser dbFeedUser, FeedUser user) {
        if (dbFeedUser != null && user != null) {
            dbFeedUser.setSaidHi(user.isSaidHi());

            dbFeedUser.setLiked(user.isLiked());
            dbFeedUser.setFlagged(user.isFlagged());

            dbFeedUser.setWatched(user.isWatched());
            dbFeedUser.setMatched(user.isMatched());
            dbFeedUser.setReminded(user.isReminded());

            // Refreshing the cache time marks the row as recently touched each time the flags are
            // saved.
            dbFeedUser.setCacheTime(System.currentTimeMillis());
            TwineRoomFacade.insertFeedUser(dbFeedUser);
        }
    }

    /**
     * On success the short link is stored on the user; on an error, an empty URL or a null user it
     * asks for a link again through shareInviteFriends, which has no campaign set and drops a
     * second failure.
     */
    private void onInviteLinkCreated(User user, String url, BranchError branchError) {
        if (branchError != null || TextUtils.isEmpty(url) || user == null) {
            shareInviteFriends(user);
        } else {
            user.setBranchioUrl(url);
        }
    }

    /**
     * Uses postValue so it can run on the background thread that delivers the count query result.
     */
    private void saveBadgeCount(Context context, Long count) throws Exception {
        badgeCount.getAndSet(count);
        badgeCountLiveData.postValue(count);
        AppPreferences2.getInstance().setNotificationCount(context, count);
    }

    private void saveBadgeCountAndSync(Context context, Long count) throws Exception {
        badgeCount.getAndSet(count);
        badgeCountLiveData.postValue(count);
        AppPreferences2.getInstance().setNotificationCount(context, count);
    }

    /**
     * Gives 00:00:01 of the next calendar day in the default time zone, keeping the current
     * millisecond field: called at 22:15:30.250 it returns 00:00:01.250 of the following day.
     */
    private Calendar getTomorrowMidnight() {
        Calendar tomorrowMidnight = Calendar.getInstance();
        tomorrowMidnight.add(Calendar.DAY_OF_MONTH, 1);
        tomorrowMidnight.set(Calendar.HOUR_OF_DAY, 0);
        tomorrowMidnight.set(Calendar.MINUTE, 0);
        tomorrowMidnight.set(Calendar.SECOND, 1);
        return tomorrowMidnight;
    }

    /**
     * A null result leaves the current messages in place; otherwise the contents are swapped in
     * the same list object, so callers that hold getIceBreakMessages() see the new entries.
     */
    private void replaceIceBreakMessages(List messages) throws Exception {
        if (messages != null) {
            iceBreakMessages.clear();
            iceBreakMessages.addAll(messages);
        }
    }

    public static UserFeedManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Clears first so a failed or empty fetch never leaves old members behind; setValue requires
     * the main thread, so the fetch must deliver its result there.
     */
    private void replaceLiveUsers(ArrayList users) throws Exception {
        liveUsers.clear();
        if (!CommonUtils.isNullOrEmpty(users)) {
            liveUsers.addAll(users);
            // The unmodifiable view shares liveUsers as its backing list, so observers cannot
            // change it but later clears show through.
            usersLiveData.setValue(Collections.unmodifiableList(liveUsers));
        } else {
            usersLiveData.setValue(Collections.emptyList());
        }
    }

    /**
     * Observers must treat null as a failed load, as distinct from the empty list sent for "no
     * members".
     */
    private void onLiveUsersError(Throwable throwable) throws Exception {
        usersLiveData.setValue(null);
    }

    public List<FeedUser> getFavoriteUsers() {
        return favoriteUsers;
    }

    /**
     * Acts as a toggle on the stored lucky spin show time: if that time is still in the future it
     * is reset to 0, otherwise it is pushed to just after the next midnight.
     */
    public void updateReminderTime(Context context, int id) {
        if (getInstance().isNotificationSnoozed(context, id)) {
            AppPreferences.getInstance().setLuckySpinNextShowTime(context, id, 0);
        } else {
            Calendar tomorrowMidnight = getTomorrowMidnight();
            AppPreferences.getInstance().setLuckySpinNextShowTime(context, id, tomorrowMidnight.getTimeInMillis());
        }
    }

    public ArrayList<FeedUser> getExtraUsers() {
        return extraUsers;
    }

    /**
     * Uses the server's photo setting when the current user has one, and otherwise a fixed
     * fallback built here on each call.
     */
    public PhotoSetting getPhotoSetting() {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null && currentUser.getPhotoSetting() != null) {
            return currentUser.getPhotoSetting();
        } else {
            return new PhotoSetting(800, 800, new VerifyPhotoSize(300, 300));
        }
    }

    /**
     * Runs updateCachedUser as a task posted to the main handler, so the list scans happen on the
     * main thread; failures go to ErrorLogger.
     */
    public void updateUserAsync(final FeedUser user) {
        io.reactivex.Completable.fromAction(() -> updateCachedUser(user))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(mainHandler::post))
                .subscribe(() -> {
                }, ErrorLogger::logError);
    }

    public RandomRewardStatus getRandomRewardStatus() {
        return randomRewardStatus;
    }

    /**
     * Chooses the female credit rule when the user is female-seeking-men and the "others" rule
     * otherwise, then returns that rule's reward-ad amount; any missing step in the chain gives 0.
     */
    public int getCreditAmount() {
        User currentUser = UserSession.getInstance().getCurrentUser();
        int creditAmount = 0;

        if (currentUser != null && currentUser.getChannelSetting() != null &&
                currentUser.getChannelSetting().getCreditRules() != null) {
            CreditRule creditRule = null;
            if (currentUser.isFemaleSeekingMen()) {
                creditRule = currentUser.getChannelSetting().getCreditRules().getFemale();
            } else {
                creditRule = currentUser.getChannelSetting().getCreditRules().getOthers();
            }
            if (creditRule != null && creditRule.getRewardAd() != null) {
                creditAmount = creditRule.getRewardAd().getAmount();
            }
        }
        return creditAmount;
    }

    public SaleEventCampaign getSaleEventCampaign() {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null) {
            return currentUser.getSaleEventCampaign();
        } else {
            return null;
        }
    }

    public TwineSession getSession() {
        return session;
    }

    public LiveData<Void> getFeedListUpdate() {
        return refreshSignal;
    }

    public ArrayList<FeedUser> getFeedUsers() {
        return feedUsers;
    }

    /**
     * The null checks on the final session field never fail; each of these getters just reads one
     * TwineSession flag.
     */
    public boolean isSessionReady() {
        return this.session != null && this.session.isReady();
    }

    public boolean isSessionPaused() {
        return this.session != null && this.session.isPaused();
    }

    public boolean isSessionSynced() {
        return this.session != null && this.session.isSynced();
    }

    public boolean isSessionLoggedIn() {
        return this.session != null && this.session.isLoggedIn();
    }

    /**
     * incrementAndGet makes concurrent calls each produce a distinct count; posting and saving
     * that returned value keeps the LiveData and the preference in step with the counter.
     */
    public void incrementBadgeCount(Context context) {
        long count = badgeCount.incrementAndGet();
        badgeCountLiveData.postValue(count);
        AppPreferences2.getInstance().setNotificationCount(context, count);
    }

    /**
     * Builds a public Branch link for inviting friends, tagged with the user's id or "0" when
     * there is no user.
     */
    public void shareInviteFriends(User user) {
        Application application = TwineApplication.getInstance();
        String inviterId = user != null ? String.valueOf(user.getId()) : "0";

        BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
        branchUniversalObject.setCanonicalIdentifier("jsh/invitefriends");
        branchUniversalObject.setTitle(application.getString(R.string.tw_app_name));
        branchUniversalObject.setContentDescription(application.getString(R.string.tw_invite_your_friends_share_on_branch_io));
        branchUniversalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

        ContentMetadata metadata = new ContentMetadata();
        metadata.addCustomMetadata("channel_metadata", "com.mingle.UKCupid");
        branchUniversalObject.setContentMetadata(metadata);

        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setChannel("facebook");
        linkProperties.setFeature("sharing");
        // The receiving side reads this control parameter to find who sent the invite.
        linkProperties.addControlParameter("inviteeID", inviterId);

        // The short link is stored on the user only when generation succeeds; a failure is dropped
        // without retry or report.
        branchUniversalObject.generateShortUrl(application, linkProperties, (url, branchError) -> {
            if (branchError == null && !TextUtils.isEmpty(url) && user != null) {
                user.setBranchioUrl(url);
            }
        });
    }

    public void loadIceBreakMessages() {
        if (CommonUtils.isNullOrEmpty(this.iceBreakMessages)) {
            addDisposable(TwineRepository.getInstance().fetchIceBreakerMessages()
                    .subscribe(this::replaceIceBreakMessages, throwable -> {
                    }));
        }
    }

    public void initBilling(Application application, BillingHelper.BillingListener billingListener) {
        billingHelper = new BillingHelper(application, billingListener);
    }

    public void loadLiveUsers() {
        addDisposable(TwineRepository.getInstance().fetchNewMembers()
                .subscribe(this::replaceLiveUsers, this::onLiveUsersError));
    }

    /**
     * Same link as shareInviteFriends with the inviter id also set as the campaign; its callback
     * falls back to shareInviteFriends on failure.
     */
    public void shareInviteWithUser(User user) {
        Application application = TwineApplication.getInstance();
        String inviterId = user != null ? String.valueOf(user.getId()) : "0";

        BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
        branchUniversalObject.setCanonicalIdentifier("jsh/invitefriends");
        branchUniversalObject.setTitle(application.getString(R.string.tw_app_name));
        branchUniversalObject.setContentDescription(application.getString(R.string.tw_invite_your_friends_share_on_branch_io));
        branchUniversalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

        ContentMetadata metadata = new ContentMetadata();
        metadata.addCustomMetadata("channel_metadata", "com.mingle.UKCupid");
        branchUniversalObject.setContentMetadata(metadata);

        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setChannel("facebook");
        linkProperties.setFeature("sharing");
        linkProperties.addControlParameter("inviteeID", inviterId);
        linkProperties.setCampaign(inviterId);

        branchUniversalObject.generateShortUrl(application, linkProperties,
                (url, branchError) -> onInviteLinkCreated(user, url, branchError));
    }

    /**
     * Logs the login event at most once for each time the pending flag is set: the flag is cleared
     * before logging, and while no Flurry session is active it stays set for a later call.
     */
    public void sendPendingFlurryEvent() {
        if (flurryPending) {
            if (com.flurry.android.FlurryAgent.isSessionActive()) {
                flurryPending = false;
                User currentUser = UserSession.getInstance().getCurrentUser();
                if (currentUser != null) {
                    FlurryEventLogger.logLogin(currentUser.getUnreadFansCount());

                }
            }
        }
    }

    /**
     * The Completable builds the link only when subscribed, and completes from the Branch
     * callback.
     */
    public io.reactivex.Completable createForgotPasswordLink() {
        return io.reactivex.Completable.create(emitter -> {
            TwineApplication application = TwineApplication.getInstance();

            BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
            branchUniversalObject.setCanonicalIdentifier("jsh/forgotpassword");
            branchUniversalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

            ContentMetadata metadata = new ContentMetadata();
            metadata.addCustomMetadata("channel_metadata", "com.mingle.UKCupid");
            branchUniversalObject.setContentMetadata(metadata);

            LinkProperties linkProperties = new LinkProperties();
            linkProperties.setFeature("forgot_password");
            linkProperties.addControlParameter("app_name", "ukcupid");
            linkProperties.setCampaign("forgot_password");

            // Completes whether or not Branch returned a URL or an error; the URL itself is not
            // passed on.
            branchUniversalObject.generateShortUrl(application, linkProperties, (url, branchError) -> {
                if (emitter != null) {
                    emitter.onComplete();
                }
            });

        });
    }

    /**
     * Acts only on the first claim: it sets the flag, saves the whole status as JSON and notifies
     * listeners, and later calls do nothing; with no status loaded it does nothing.
     */
    public void markRandomRewardClaimed() {
        if (this.randomRewardStatus != null) {
            if (!this.randomRewardStatus.isClaimed()) {
                this.randomRewardStatus.setClaimed(true);
                AppPreferences2.getInstance().setRandomRewardStatus(TwineApplication.getInstance(), new Gson().toJson(this.randomRewardStatus));
                EventBus.getDefault().post(new DiscountRandomRewardUpdateEvent());
            }
        }
    }

    /**
     * While a sale event is active the badge counts every stored notification except lucky-spin
     * ones; otherwise it uses the unread count from Room; both queries run through
     * SchedulerProvider.io().
     */
    @SuppressLint("CheckResult")
    public void updateLuckySpinBadge(Context context) {
        if (isSaleEventActive()) {
            // Counts the stored notifications, leaving out the lucky spin ones
            Single.fromCallable(TwineRoomFacade::getNotificationsSnapshot)
                    .flatMap(notifications -> Single.fromCallable(() -> {
                        // A notification with no data payload is kept, so only entries whose type
                        // matches "lucky_spin_ready", ignoring case, are dropped: five stored with
                        // two of that type gives a badge of 3.
                        List<Notification> filtered = new ArrayList<>();
                        for (Notification notification : notifications) {
                            if (notification.getData() != null &&
                                    "lucky_spin_ready".equalsIgnoreCase(notification.getData().getType())) {
                                continue;
                            } else {
                                filtered.add(notification);
                            }
                        }
                        long count = filtered.size();
                        return count;
                    }))
                    .compose(SchedulerProvider.io())
                    .as(com.uber.autodispose.AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(count -> saveBadgeCount(context, count), ErrorLogger::logError);
        } else {
            Single.fromCallable(TwineRoomFacade::getUnreadNotificationCount)
                    .compose(SchedulerProvider.io())
                    .as(com.uber.autodispose.AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                    .subscribe(count -> saveBadgeCountAndSync(context, count), ErrorLogger::logError);
        }
        // Posts the last saved count straight away, so the badge has a value before the
        // asynchronous query finishes and posts its own result.
        long notificationCount = AppPreferences2.getInstance().getNotificationCount(context);
        badgeCountLiveData.postValue(notificationCount);
    }

    /**
     * Same first-time-only pattern as markRandomRewardClaimed, for the shown flag.
     */
    public void markRandomRewardShown() {
        if (this.randomRewardStatus != null) {
            if (!this.randomRewardStatus.isShown()) {
                this.randomRewardStatus.setShown(true);
                AppPreferences2.getInstance().setRandomRewardStatus(TwineApplication.getInstance(), new Gson().toJson(this.randomRewardStatus));
                EventBus.getDefault().post(new DiscountRandomRewardUpdateEvent());
            }
        }
    }

    public boolean getFeedEnabled() {
        return feedEnabled;
    }

    /**
     * setValue must run on the main thread; observers of getFeedListUpdate receive a null payload
     * that serves only as a signal.
     */
    public void triggerRefresh() {
        refreshSignal.setValue(null);
    }

    /**
     * True only for a logged-in user whose power account is not inactive; with no current user it
     * returns false.
     */
    public boolean isMembershipActive() {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null) {
            return !currentUser.isPowerAccountInactive();
        } else {
            return false;
        }
    }

    /**
     * Errors are swallowed; on success a current user is required, because its photo list is read
     * without a null check.
     */
    @SuppressLint("CheckResult")
    public void uploadPhoto(Media media, String path) {
        TwineRepository.getInstance().createPhoto(media).subscribe(photo -> {
            if (photo != null) {
                User currentUser = UserSession.getInstance().getCurrentUser();
                ArrayList<UserPhoto> userPhotos =
                        currentUser.getPhotos();

                // Creates and attaches the list when the user has none yet, so the new photo is
                // kept on the user object.
                if (userPhotos == null) {
                    userPhotos = new ArrayList<>();
                    currentUser.setPhotos(userPhotos);
                }

                // The photo is added before its status and local path are set; because the same
                // object is changed afterwards, the list entry shows both.
                userPhotos.add(photo);
                photo.setPhotoStatus("unapproved");
                photo.setLocalUrl(path);
                TwineApplication.getInstance().uploadPhoto(photo, path);

                EventBus.getDefault().post(new ResetAfterAddMediaEvent());
            }
        }, throwable -> {
        });
    }

    public boolean isNetworkUnavailable() {
        return !ConnectivityUtil.getInstance().isConnected();
    }

    /**
     * Mirrors uploadPhoto for videos, with a current user required on success; here the status and
     * local path are set before the video is added.
     */
    @SuppressLint("CheckResult")
    public void uploadVideo(Media media, String path) {
        TwineRepository.getInstance().createVideo(media).subscribe(videoResponse -> {
            if (videoResponse != null) {
                User currentUser = UserSession.getInstance().getCurrentUser();
                ArrayList<UserVideo> userVideos =
                        currentUser.getVideos();

                if (userVideos == null) {
                    userVideos = new ArrayList<>();
                    currentUser.setVideos(userVideos);
                }

                videoResponse.setVideoStatus("unapproved");
                videoResponse.setLocalUrl(path);
                userVideos.add(videoResponse);
                TwineApplication.getInstance().uploadVideo(videoResponse, path);

                EventBus.getDefault().post(new ResetAfterAddMediaEvent());
            }
        }, throwable -> {
        });
    }

    /**
     * Picks the credit rule the same way as getCreditAmount, then checks the user's credits
     * against that rule's limit.
     */
    public boolean canRedeemCredit() {
        User currentUser = UserSession.getInstance().getCurrentUser();
        boolean eligible = false;
        if (currentUser != null && currentUser.getChannelSetting() != null &&
                currentUser.getChannelSetting().getCreditRules() != null) {
            CreditRule creditRule = null;
            if (currentUser.isFemaleSeekingMen()) {
                creditRule = currentUser.getChannelSetting().getCreditRules().getFemale();
            } else {
                creditRule = currentUser.getChannelSetting().getCreditRules().getOthers();
            }
            if (creditRule != null) {
                // The limit is inclusive: with a limit of 10, a balance of 10 can redeem and 9
                // cannot.
                if (currentUser.getCredits() >= creditRule.getLimit()) {
                    eligible = true;
                }
            }
        }
        return eligible;
    }

    /**
     * The Play services lookup blocks, so it depends on SchedulerProvider.io() to keep it off the
     * main thread; a null result ends the Maybe empty and stores nothing.
     */
    public void fetchAdvertisingId() {
        addDisposable(Maybe.fromCallable(() -> AdvertisingIdClient.getAdvertisingIdInfo(TwineApplication.getInstance()))
                .compose(SchedulerProvider.io())
                .subscribe(advertisingIdInfo -> {
                    AppPreferences2.getInstance().setGoogleAdsId(TwineApplication.getInstance(), advertisingIdInfo.getId());
                    // Ad tracking is saved as enabled exactly when the user has not turned on
                    // limit ad tracking.
                    AppPreferences2.getInstance().setAdsTrackingEnabled(TwineApplication.getInstance(), !advertisingIdInfo.isLimitAdTrackingEnabled());
                }, ErrorLogger::logException));
    }

    /**
     * Same check as isMembershipActive: a current user whose power account is not inactive.
     */
    public boolean isPremiumMember() {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null) {
            return !currentUser.isPowerAccountInactive();
        } else {
            return false;
        }
    }

    public void clearRoomCache() {
        TwineRoomFacade.deleteStaleFeedUsers();
    }

    /**
     * True when the user has a next lucky spin time string and there is no sale campaign or it is
     * inactive; it does not check whether that time has passed.
     */
    public boolean isRewardEligible() {
        User user = UserSession.getInstance().getCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getNextLuckySpinTimeUtc()) &&
                (user.getSaleEventCampaign() == null || !user.getSaleEventCampaign().isActive());
    }

    /**
     * clear() disposes the tracked subscriptions but leaves the container usable, and removing
     * every handler callback cancels pending inbox retries.
     */
    public void releaseResources() {
        disposables.clear();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isSaleEventActive() {
        SaleEventCampaign saleEventCampaign = getSaleEventCampaign();
        return saleEventCampaign != null && saleEventCampaign.isActive();
    }

    /**
     * Removes only the first user with a matching id, through the iterator so the list is not
     * changed while the loop walks it; returns false when there is no match or the list is null.
     */
    public boolean removeFeedUser(int userId) {
        if (feedUsers != null) {
            Iterator<FeedUser> iterator = feedUsers.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId() == userId) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True while the stored sale event show time, set by setTomorrowReminder, is still later than
     * now.
     */
    public boolean isReminderScheduled(Context context, int id) {
        return AppPreferences.getInstance().getSaleEventNextShowTime(context, id) >
                Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Starting at 0, this tries to obtain the inbox id with delayed retries; once retryCount
     * reaches 3 it posts a failed create event instead of another request.
     */
    public void fetchInboxUserId(int retryCount) {
        if (retryCount < 3) {
            User currentUser = UserSession.getInstance().getCurrentUser();
            if (currentUser != null && currentUser.getInboxUserId() == 0) {
                // Marks the inbox user as being created; doFinally clears it after success, error
                // or disposal.
                UserSession.getInstance().setInboxUserCreating(true);
                addDisposable(TwineRepository.getInstance().fetchInboxUserId(currentUser.getId())
                        .doFinally(() -> UserSession.getInstance().setInboxUserCreating(false))
                        .subscribe(response -> onInboxUserIdLoaded(retryCount, response),
                                throwable -> onInboxUserIdError(retryCount, throwable))
                );
            } else if (currentUser != null && currentUser.getInboxUserId() != 0) {
                // An id already on the user is announced at once with no request; with no current
                // user nothing is posted.
                postCreateUserEvent(currentUser.getInboxUserId());
            }
        } else {
            // Subscribers learn that all attempts have failed through a create event with status
            // "failed" and no response.
            InboxBaseEvent createUserEvent = new InboxCreateUserEvent();
            createUserEvent.setStatus("failed");
            EventBus.getDefault().post(createUserEvent);
        }
    }

    /**
     * Appends to whichever list is current, including one handed in through setPendingUsers;
     * ArrayList.addAll throws on a null argument.
     */
    public void addPendingUsers(ArrayList<FeedUser> recentUserLikes) {
        pendingUsers.addAll(recentUserLikes);
    }

    /**
     * True while the stored lucky spin show time for this id is later than now; a stored 0
     * therefore reads as not snoozed.
     */
    public boolean isNotificationSnoozed(Context context, int id) {
        long nextRandomRewardTime = AppPreferences.getInstance().getLuckySpinNextShowTime(context, id);
        return nextRandomRewardTime > Calendar.getInstance().getTimeInMillis();
    }

    /**
     * setValue here, unlike the postValue used elsewhere, means this must be called on the main
     * thread.
     */
    public void resetBadgeCount(Context context) {
        badgeCount.set(0);
        badgeCountLiveData.setValue(0L);
        AppPreferences2.getInstance().setNotificationCount(context, 0);
    }

    public void addFavoriteUsers(List<FeedUser> userList) {
        favoriteUsers.addAll(userList);
    }

    /**
     * Keeps any list reference given through setFeedUsers and empties it, creating a new list only
     * when none is set.
     */
    public void resetFeedUsers() {
        if (feedUsers == null) {
            feedUsers = new ArrayList<>();
        }
        feedUsers.clear();
    }

    public void addExtraUsers(ArrayList<FeedUser> userList) {
        extraUsers.addAll(userList);
    }

    /**
     * Due once the parsed next lucky spin time is at or before now and no sale event is active; a
     * missing user or an unparseable time gives false.
     */
    public boolean isDiscountDue() {
        User user = UserSession.getInstance().getCurrentUser();
        boolean isDue = false;
        if (user != null && !isSaleEventActive()) {
            Date nextRandomRewardDate = DateUtils2.parseUtcDate(user.getNextLuckySpinTimeUtc());
            if (nextRandomRewardDate != null && nextRandomRewardDate.getTime() <= System.currentTimeMillis()) {
                isDue = true;
            }
        }
        return isDue;
    }

    /**
     * A null argument is ignored, unlike addPendingUsers and addExtraUsers.
     */
    public void addFeedUsers(ArrayList<FeedUser> feedUsers1) {
        if (feedUsers1 != null) {
            feedUsers.addAll(feedUsers1);
        }
    }

    /**
     * A synced user merges its flags into the stored row, and nothing is written if that row is
     * missing; an unsynced user is stored whole with a new cache time.
     */
    public void saveUser(FeedUser user) {
        if (user != null) {
            if (user.isSynced()) {
                FeedUser dbFeedUser = TwineRoomFacade.getFeedUserByUserId(String.valueOf(user.getId()));
                copyUserFieldsAndSave(dbFeedUser, user);
            } else {
                user.setCacheTime(System.currentTimeMillis());
                TwineRoomFacade.insertFeedUser(user);
            }
        }
    }

    /**
     * Stores the current time as the app-installed-at preference on SchedulerProvider.io(); the
     * loggedIn argument is not read.
     */
    public void recordLastActive(Context context, boolean loggedIn) {
        io.reactivex.Completable.fromAction(() -> AppPreferences.getInstance().setAppInstalledAt(context, System.currentTimeMillis()))
                .compose(SchedulerProvider.io())
                .subscribe();
    }

    /**
     * Saved JSON wins over the server value; when none is saved, a new status is built from the
     * user's reward with both flags false and saved at once, so later loads read it back.
     */
    public void loadRandomReward(Context context) {
        String json = AppPreferences2.getInstance().getRandomRewardStatus(context);
        if (TextUtils.isEmpty(json)) {
            User user = UserSession.getInstance().getCurrentUser();
            DiscountReward reward = user != null ? user.getRandomReward() : null;
            if (reward != null) {
                this.randomRewardStatus = new RandomRewardStatus(reward, false, false);
                AppPreferences2.getInstance().setRandomRewardStatus(context, new Gson().toJson(this.randomRewardStatus));
            }
        } else {
            this.randomRewardStatus = new Gson().fromJson(json, RandomRewardStatus.class);
        }
    }

    /**
     * With forceSync the write goes through saveUser's merge; otherwise the object is inserted as
     * it is, without touching its cache time.
     */
    public void updateUserInDb(FeedUser user, boolean forceSync) {
        if (user != null) {
            if (forceSync) {
                saveUser(user);
            } else {
                TwineRoomFacade.insertFeedUser(user);
            }
        }
    }

    /**
     * Empties the feed, pending, ice-breaker and new-member caches and drops the reward status;
     * favorite and extra users are kept, and usersLiveData emits nothing but its view now reads
     * empty.
     */
    public void clearAllCaches() {
        if (feedUsers != null) {
            feedUsers.clear();
        }
        if (pendingUsers != null) {
            pendingUsers.clear();
        }
        if (iceBreakMessages != null) {
            iceBreakMessages.clear();
        }
        liveUsers.clear();
        this.randomRewardStatus = null;
    }

    /**
     * Same rules as saveUser, but writes with the synchronous Room insert so the row is stored
     * before this returns.
     */
    public void saveUserSync(FeedUser user) {

        if (user != null) {
            if (user.isSynced()) {
                FeedUser dbFeedUser = TwineRoomFacade.getFeedUserByUserId(String.valueOf(user.getId()));
                copyUserFieldsAndSyncSave(dbFeedUser, user);
            } else {
                user.setCacheTime(System.currentTimeMillis());
                TwineRoomFacade.insertFeedUserSync(user);
            }
        }
    }

    public void clearPendingUsers() {
        if (pendingUsers != null) {
            pendingUsers.clear();
        }
    }

    /**
     * Public version of copyUserFieldsAndSave that writes with insertFeedUserSync.
     */
    public void copyUserFieldsAndSyncSave(FeedUser dbFeedUser, FeedUser user) {
        if (dbFeedUser != null && user != null) {
            dbFeedUser.setSaidHi(user.isSaidHi());

            dbFeedUser.setLiked(user.isLiked());
            dbFeedUser.setFlagged(user.isFlagged());

            dbFeedUser.setWatched(user.isWatched());
            dbFeedUser.setMatched(user.isMatched());
            dbFeedUser.setReminded(user.isReminded());

            dbFeedUser.setCacheTime(System.currentTimeMillis());
            TwineRoomFacade.insertFeedUserSync(dbFeedUser);
        }
    }

    public void clearExtraUsers() {
        if (extraUsers != null) {
            extraUsers.clear();
        }
    }

    public void setFeedEnabled(boolean enabled) {
        this.feedEnabled = enabled;
    }

    public void clearFeedUsers() {
        if (feedUsers != null) {
            feedUsers.clear();
        }
    }

    public void setSessionReady(boolean ready) {
        if (this.session != null) {
            this.session.setReady(ready);
        }
    }

    /**
     * Nothing happens unless billing is set up and ready and the event carries a token; consumable
     * purchases are consumed, all others only acknowledged.
     */
    public void onConsumeAfterPurchase(ConsumeAfterPurchaseEvent event) {
        if (billingHelper != null && billingHelper.isReady() && event != null) {
            if (event.token != null) {
                if (event.isConsumable) {
                    billingHelper.consumePurchase(event.token);
                } else {
                    billingHelper.acknowledgePurchase(event.token);
                }
            }
        }
    }

    /**
     * Shares the caller's list instead of copying it, so later adds and clears here change that
     * list.
     */
    public void setPendingUsers(ArrayList<FeedUser> pendingUsers) {
        this.pendingUsers = pendingUsers;
    }

    /**
     * Same pattern as incrementBadgeCount, with the decremented value posted and saved.
     */
    public void decrementBadgeCount(Context context) {
        long count = badgeCount.decrementAndGet();
        badgeCountLiveData.postValue(count);
        AppPreferences2.getInstance().setNotificationCount(context, count);
    }

    public void setFlurryPending(boolean flurryPending) {
        this.flurryPending = flurryPending;
    }

    public void setFeedbackPending(boolean feedbackPending) {
        this.feedbackPending = feedbackPending;
    }

    /**
     * Detaches the listener before dropping the helper, so refreshBilling and
     * onConsumeAfterPurchase do nothing until initBilling runs again.
     */
    public void releaseBilling() {
        if (billingHelper != null) {
            billingHelper.setListener(null);
            billingHelper = null;
        }
    }

    public void setOnBoarding(OnBoarding onBoarding) {
        this.onBoarding = onBoarding;
    }

    /**
     * Reads the stored action-token settings, or an empty default when none are stored, and passes
     * them to the repository fetch.
     */
    @SuppressLint("CheckResult")
    public Single<ActionTokenSettingResponse> fetchActionTokenSetting() {
        return Single.fromCallable(() -> {
            GlobalDatabase database = GlobalDatabase.getInstance(TwineApplication.getInstance().getApplicationContext());
            ActionTokenSettingResponse response = database.getActionTokenSettingDao().getSettingResponse();
            // The default lets the repository call run even on first use, when Room holds no
            // settings row.
            if (response == null)
                response = new ActionTokenSettingResponse(new ArrayList<>(), "");
            return response;
        })
                .flatMap(response -> TwineRepository.getInstance().fetchActionTokenSettings(response)
                        .map(actionTokenSettingResponse -> {
                            // A response is stored and returned only if it has settings; an empty
                            // or null one falls back to the stored value, so Room never replaces
                            // good data with an empty list.
                            if (actionTokenSettingResponse != null && !CommonUtils.isNullOrEmpty(actionTokenSettingResponse.getSettings())) {
                                GlobalDatabase database = GlobalDatabase.getInstance(TwineApplication.getInstance().getApplicationContext());
                                database.getActionTokenSettingDao().insertSettingResponse(actionTokenSettingResponse);
                                return actionTokenSettingResponse;
                            } else {
                                return response;
                            }
                        }).compose(SchedulerProvider.io()));
    }

    public void setFavoriteUsers(List<FeedUser> favoriteUsers) {
        this.favoriteUsers = favoriteUsers;
    }

    public void setExtraUsers(ArrayList<FeedUser> extraUsers) {
        this.extraUsers = extraUsers;
    }

    /**
     * Reads the carrier once and caches it; getCarrierName returns "" until this has run.
     */
    public void initCarrierName() {
        TwineApplication application = TwineApplication.getInstance();
        carrierName = DeviceUtils.getCarrierName(application);
    }

    /**
     * Sets the sale event reminder to 00:00:01 of the next day, which isReminderScheduled then
     * reports as pending.
     */
    public void setTomorrowReminder(Context context, int id) {
        Calendar tomorrowMidnight = getTomorrowMidnight();
        AppPreferences.getInstance().setSaleEventNextShowTime(context, id, tomorrowMidnight.getTimeInMillis());
    }

    public String getDeviceType() {
        return TwineApplication.getInstance().getString(R.string.tw_device_type);
    }

    public void pauseSession() {
        if (this.session != null) {
            this.session.setPaused(true);
        }
    }

    public List<IceBreakMessage> getIceBreakMessages() {
        return iceBreakMessages;
    }

    public void syncSession() {
        if (this.session != null) {
            this.session.setSynced(true);
        }
    }

    public void loginSession() {
        if (this.session != null) {
            this.session.setLoggedIn(true);
        }
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public ArrayList<FeedUser> getPendingUsers() {
        return pendingUsers;
    }

    public void setFeedUsers(ArrayList<FeedUser> feedUsers) {
        this.feedUsers = feedUsers;
    }

    public LiveData<List<FeedUser>> getUsersLiveData() {
        return usersLiveData;
    }

    /**
     * Parses the error body with the application's API helper; when the error type is
     * already_flagged_user it calls UserSession.updateCountry with the stored user, then shows the
     * server message or a fallback text; if parsing gives null, no dialog is shown.
     */
    public void handleFlagError(Activity activity, ResponseBody errorBody, FeedUser dbFeedUser) {
        TwineApplication twineApplication = (TwineApplication) activity.getApplication();
        BaseError baseError = twineApplication.getApiHelper().parseError(errorBody);

        if (baseError != null) {
            String message = baseError.getMessage();
            if ("already_flagged_user".equalsIgnoreCase(baseError.getErrorType())) {
                UserSession.getInstance().updateCountry(dbFeedUser);
            }
            DialogUtils.showOkDialog(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.tw_already_flagged_user) : message, null);
        }
    }

    /**
     * Returns the user's next lucky spin time string as it is, or "" when there is no current
     * user.
     */
    public String getUserBirthDate() {
        User user = UserSession.getInstance().getCurrentUser();
        return user != null ? user.getNextLuckySpinTimeUtc() : "";
    }

    /**
     * A null from getTimeUntilBirthday does nothing; zero or less posts the ready event now;
     * otherwise a job is scheduled, so a time 90,000 ms away means
     * LuckySpinTriggerJob.schedule(90000).
     */
    public void scheduleLuckySpin() {
        Long millisUntilNextBday = getTimeUntilBirthday();
        if (millisUntilNextBday != null) {
            if (millisUntilNextBday <= 0L) {
                EventBus.getDefault().post(new LuckySpinReadyEvent());
            } else {
                LuckySpinTriggerJob.schedule(millisUntilNextBday);
            }
        }
    }

    public LiveData<Long> getBadgeCountLiveData() {
        return badgeCountLiveData;
    }

    /**
     * Runs only while billing is set up and ready, and asks for existing purchases before SKU
     * details.
     */
    public void refreshBilling() {
        if (billingHelper != null && billingHelper.isReady()) {
            billingHelper.queryPurchases();
            billingHelper.querySkuDetails();
        }
    }

    public OnBoarding getOnBoarding() {
        return onBoarding;
    }

    /**
     * Milliseconds from now until the user's next lucky spin time, negative once it has passed;
     * null when there is no user or the time cannot be parsed.
     */
    public Long getTimeUntilBirthday() {
        Long timeUntilBirthdayMillis = null;
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null) {
            Date birthday = DateUtils2.parseUtcDate(user.getNextLuckySpinTimeUtc());
            if (birthday != null) {
                long birthdayTimeMillis = birthday.getTime();
                timeUntilBirthdayMillis = birthdayTimeMillis - System.currentTimeMillis();
            }
        }
        return timeUntilBirthdayMillis;
    }
}
