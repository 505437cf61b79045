/*
 * Holds the signed-in user in memory as a process-wide singleton, loading it lazily from the Room
 * database on first access. Permission, block-list, say-hi and credit-rule questions are answered
 * from that cached object. Writes go the other way: mutations change the cached User, persist it
 * through saveUser and post an EventBus event so listeners can refresh. clearUser drops the cache
 * so the next getCurrentUser reloads from the database, and a failed load clears and restarts the
 * app. Credit and Pollfish rules are picked from the channel settings by the user's
 * female-seeking-men flag.
 */
package com.mingle.twine.session;

import android.os.Handler;
import android.os.Looper;

import com.mingle.global.token.ArrayUtils;
import com.mingle.global.token.ErrorLogger;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.CreditRule;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.RewardPollfish;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent;
import com.mingle.twine.models.eventbus.UserFansCountUpdatedEvent;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.room.TwineRoomDatabase;
import com.mingle.twine.room.TwineRoomFacade;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.LocaleUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class UserSession {

    /**
     * Null until the first successful load or setUser call, and again after clearUser;
     * getCurrentUser accesses it under the instance lock, while several other methods read or
     * write it directly.
     */
    private User currentUser;
    // true while the inbox user id is being fetched
    private volatile boolean inboxUserCreating;

    public static UserSession getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UserSession() {
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE once, on the first getInstance call, without
     * explicit locking.
     */
    private static class InstanceHolder {
        private static final UserSession INSTANCE = new UserSession();
    }

    /**
     * There is no users whom My In Blocked Users List
     */
    public boolean isAbsentFromList(int userId) {
        // Returns false as soon as userId appears among the current user's blocked ids, and true
        // when it does not, when the blocked array is empty, or when no user can be loaded.
        User user = getCurrentUser();
        if (user != null) {
            for (int i = 0; i < user.getBlockedUserIds().length; i++) {
                if (ArrayUtils.contains(user.getBlockedUserIds(), userId)) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isBelowLimit(int userId) {
        User user = getCurrentUser();
        // Limit of 10 per target user: with no user this returns false; otherwise counts 0 through
        // 9 give true and 10 or more give false.
        return user != null && user.getSayHiCount(userId) < 10;
    }

    public boolean isInboxUserCreating() {
        return inboxUserCreating;
    }

    /**
     * A plain volatile flag, so a value written on one thread is visible to others; this class
     * never changes it on its own.
     */
    public void setInboxUserCreating(boolean inboxUserCreating) {
        this.inboxUserCreating = inboxUserCreating;
    }

    public void clearUser() {
        // Drops only the in-memory copy; the database row stays, so the next getCurrentUser
        // reloads the stored user unless that row was removed too.
        currentUser = null;
    }

    public int getRuleLimit() {
        User user = getCurrentUser();
        // Picks the female rule for female-seeking-men users and the others rule for everyone
        // else, then returns its reward-ad amount; a missing user, channel setting, credit rules,
        // rule or reward ad yields 0.
        if (user != null && user.getChannelSetting() != null && user.getChannelSetting().getCreditRules() != null) {
            CreditRule creditLewMinuteRule;
            if (user.isFemaleSeekingMen()) {
                creditLewMinuteRule = user.getChannelSetting().getCreditRules().getFemale();
            } else {
                creditLewMinuteRule = user.getChannelSetting().getCreditRules().getOthers();
            }

            if (creditLewMinuteRule != null && creditLewMinuteRule.getRewardAd() != null) {
                return creditLewMinuteRule.getRewardAd().getAmount();
            }
        }

        return 0;
    }

    public int getRuleIntervalMillis() {
        User user = getCurrentUser();
        if (user != null && user.getChannelSetting() != null && user.getChannelSetting().getCreditRules() != null) {
            CreditRule creditLewMinuteRule;
            if (user.isFemaleSeekingMen()) {
                creditLewMinuteRule = user.getChannelSetting().getCreditRules().getFemale();
            } else {
                creditLewMinuteRule = user.getChannelSetting().getCreditRules().getOthers();
            }

            if (creditLewMinuteRule != null && creditLewMinuteRule.getRewardAd() != null) {
                // Converts minutes to milliseconds in int arithmetic: 5 minutes gives 5 * 60 *
                // 1000 = 300000; periods above 35791 minutes exceed the int range.
                return creditLewMinuteRule.getRewardAd().getPeriodInMinute() * 60 * 1000;
            }
        }

        return 0;
    }

    public RewardPollfish getRewardPollfish() {
        User user = getCurrentUser();
        if (user != null && user.getChannelSetting() != null && user.getChannelSetting().getCreditRules() != null) {
            CreditRule creditLewMinuteRule;
            if (user.isFemaleSeekingMen()) {
                creditLewMinuteRule = user.getChannelSetting().getCreditRules().getFemale();
            } else {
                creditLewMinuteRule = user.getChannelSetting().getCreditRules().getOthers();
            }

            if (creditLewMinuteRule != null && creditLewMinuteRule.getRewardPollfish() != null) {
                return creditLewMinuteRule.getRewardPollfish();
            }
        }

        // Returns null rather than a default object when anything on the chain is missing, so
        // callers must null-check.
        return null;
    }

    public int getRewardPollfishIntervalMillis() {
        User user = getCurrentUser();
        if (user != null && user.getChannelSetting() != null && user.getChannelSetting().getCreditRules() != null) {
            CreditRule creditLewMinuteRule;
            if (user.isFemaleSeekingMen()) {
                creditLewMinuteRule = user.getChannelSetting().getCreditRules().getFemale();
            } else {
                creditLewMinuteRule = user.getChannelSetting().getCreditRules().getOthers();
            }

            if (creditLewMinuteRule != null && creditLewMinuteRule.getRewardPollfish() != null) {
                // Same minutes-to-milliseconds conversion as getRuleIntervalMillis: 30 minutes
                // gives 1800000.
                return creditLewMinuteRule.getRewardPollfish().getPeriodInMinute() * 60 * 1000;
            }
        }

        return 0;
    }

    public User getCurrentUser() {
        // Synchronized so that concurrent first calls load from the database once and share one
        // object.
        synchronized (this) {
            if (currentUser == null) {
                try {
                    // If the database has no user row this stays null, and each later call queries
                    // the database again.
                    currentUser = loadUserFromDatabase();
                } catch (Throwable ex) {
                    // Any Throwable from the load, Errors included, triggers a full clear and
                    // restart, and the caller receives null.
                    CommonUtils.clearAndRestartApp();
                    return null;
                }
            }
            return currentUser;
        }
    }

    private User loadUserFromDatabase() {
        return TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).getTwineDao().getUser();
    }

    public boolean hasLocationChanged(TwineLocation savedTwineLocation) {
        // Reads the field directly instead of calling getCurrentUser, so it returns false before
        // the user has been loaded; any difference in either coordinate counts as a change.
        return (currentUser != null && savedTwineLocation != null &&
                (currentUser.getLongitude() != savedTwineLocation.getLongitude() || currentUser.getLatitude() != savedTwineLocation.getLatitude()));
    }

    public boolean checkPermission(int flagId) {
        User user = getCurrentUser();
        if (user != null) {
            return user.hasFlagId(flagId);
        }
        return false;
    }

    public boolean checkPermissionForUser(FeedUser feedUser) {
        User user = getCurrentUser();
        if (user != null && feedUser != null) {
            // Checks the feed user's id against the current user's flag ids; returns false when
            // either user is missing.
            return user.hasFlagId(feedUser.getId());
        }
        return false;
    }

    public boolean isUserMissing() {
        User user = getCurrentUser();

        if (user == null) {
            // Has a side effect: a missing user triggers a clear and restart before this returns
            // true.
            CommonUtils.clearAndRestartApp();
            return true;
        }

        return false;
    }

    public User getUserFromDb() {
        // Queries the database on every call and neither reads nor updates the cached user, unlike
        // getCurrentUser.
        return TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).getTwineDao().getUser();
    }

    public void saveUser(User userParam) {
        // Null input is ignored; saving does not replace the cached field, so pass the cached
        // object itself to keep the cache and the database in step.
        if (userParam == null) {
            return;
        }
        TwineRoomFacade.saveUser(userParam);
    }

    public void setCrashlyticsKeys(User user) {
        if (user != null) {
            // Any failure while setting the keys is logged and swallowed, so an error here does
            // not reach the caller.
            try {
                String languageCode = LocaleUtils.getLanguageCode(TwineApplication.getInstance());
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(String.valueOf(user.getId()));
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("user_name", user.getName());
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("user_email", user.getEmail());
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("device_id", user.getDeviceId());
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("country_code", user.getCountryCode());
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("language", languageCode);
            } catch (Throwable e) {
                ErrorLogger.logException(e);
            }
        }
    }

    public void updateCountry(FeedUser selectedFeedUser) {
        User currentUser = getCurrentUser();
        if (currentUser != null && selectedFeedUser != null) {
            // Adds the selected feed user's id to the flag ids and persists it; afterwards
            // checkPermissionForUser for that feed user returns true.
            currentUser.addFlagId(selectedFeedUser.getId());
            saveUser(currentUser);
        }
    }

    public void setUser(User currentUser) {
        // Null is ignored, so the cache cannot be cleared through here; clearUser does that.
        // Unlike getCurrentUser, this assignment is not synchronized.
        if (currentUser != null) {
            this.currentUser = currentUser;
        }
    }

    public void updatePushToken(String pushToken) {
        // Skipped when no user is cached; it reads the field directly, so it never triggers a
        // database load.
        if (currentUser != null) {
            Base requestBase = new Base(TwineApplication.getInstance());
            // Starts from the common request fields built by Base and adds push_token before
            // calling the repository.
            Map<String, Object> fields = requestBase.toMap();
            fields.put("push_token", pushToken);
            TwineRepository.getInstance().updatePushToken(currentUser.getId(), fields);
        }
    }

    /**
     * Can be called from any thread; the update runs on the main looper, so the cache change, the
     * save and the event post all happen on the main thread.
     */
    public void postFansUpdate(final int total) {
        // Post to the main thread
        new Handler(Looper.getMainLooper()).post(() -> updateFansCount(total));
    }

    private void updateFansCount(int count) {
        User currentUser = getCurrentUser();
        if (currentUser != null) {
            // Replaces the count rather than adding to it, then saves before posting, so listeners
            // are notified only after saveUser has been called.
            currentUser.setUnreadFansCount(count);
            saveUser(currentUser);

            EventBus.getDefault().post(new UserFansCountUpdatedEvent());
        }
    }

    public void addCredits(int credit) {
        User currentUser = getCurrentUser();
        if (currentUser != null) {
            // Adds to the current balance, so a negative value subtracts; there is no lower bound,
            // and nothing happens when no user can be loaded.
            currentUser.setCredits(currentUser.getCredits() + credit);
            saveUser(currentUser);

            EventBus.getDefault().post(new UserCreditsUpdatedEvent());
        }
    }
}
