/*
 * Keeps app-level flags, counters and per-id times in the inherited key-value store, and decides
 * when the review prompt should appear. The install time is written once and later measured
 * against to get minutes since install. The feedback-shown counter picks the next minute threshold
 * from the current user's channel settings. The interaction flag must also be set before the
 * prompt is allowed.
 */
package com.mingle.twine.session;

import android.content.Context;

import com.mingle.twine.models.User;

import java.util.ArrayList;
import java.util.Locale;

// One preference store with AppPreferences2: the same file, so a value set under either name reads back under both
public class AppPreferences extends AppPreferences2 {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppPreferences instance;

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * Writes only while the stored value is still the default 0, so the first recorded time is
     * kept and later calls do nothing; passing 0 leaves the key looking unset.
     */
    public void setAppInstalledAt(Context context, long time) {
        if (getLong(context, "KEY_APP_INSTALLED_AT", 0L) == 0L) {
            putLong(context, "KEY_APP_INSTALLED_AT", time);
        }
    }

    public long getAppInstalledAt(Context context) {
        return getLong(context, "KEY_APP_INSTALLED_AT", 0L);
    }

    public void setFeedbackSent(Context context, boolean sent) {
        putBoolean(context, "KEY_FEEDBACK_OR_RATING_WAS_SENT", sent);
    }

    public boolean isFeedbackSent(Context context) {
        return getBoolean(context, "KEY_FEEDBACK_OR_RATING_WAS_SENT", false);
    }

    public int getFeedbackShowCount(Context context) {
        return getInt(context, "KEY_FEEDBACK_OR_RATING_NUMBER_OF_SHOWED", 0);
    }

    /**
     * Each campaign id gets its own key, formatted with Locale.US so the digits stay ASCII:
     * campaign 7 reads SALE_EVENT_CAMPAIGN_NEXT_SHOW_TIME_7. The result is 0 when nothing was
     * stored.
     */
    public long getSaleEventNextShowTime(Context context, int campaignId) {
        return getLong(context, String.format(Locale.US, "SALE_EVENT_CAMPAIGN_NEXT_SHOW_TIME_%d", campaignId), 0L);
    }

    public long getLuckySpinNextShowTime(Context context, int id) {
        return getLong(context, String.format(Locale.US, "KEY_LUCKY_SPIN_NEXT_SHOW_TIME_%d", id), 0L);
    }

    public void setLuckySpinNextShowTime(Context context, int id, long time) {
        putLong(context, String.format(Locale.US, "KEY_LUCKY_SPIN_NEXT_SHOW_TIME_%d", id), time);
    }

    public void setSaleEventNextShowTime(Context context, int campaignId, long time) {
        putLong(context, String.format(Locale.US, "SALE_EVENT_CAMPAIGN_NEXT_SHOW_TIME_%d", campaignId), time);
    }

    public void setUserInteracted(Context context, boolean userInteracted) {
        putBoolean(context, "KEY_USER_HAS_INTERACTED", userInteracted);
    }

    private boolean isUserInteracted(Context context) {
        return getBoolean(context, "KEY_USER_HAS_INTERACTED", false);
    }

    /**
     * Stores the current count plus one; that count is the index shouldShowFeedback uses to choose
     * the next threshold.
     */
    public void incrementFeedbackShowCount(Context context) {
        putInt(context, "KEY_FEEDBACK_OR_RATING_NUMBER_OF_SHOWED", getFeedbackShowCount(context) + 1);
    }

    /**
     * Returns false in each of these cases: feedback was already sent, there is no user, or there
     * is no threshold list. Otherwise it compares whole minutes since install with the threshold
     * at the current show count. Example: with thresholds [60, 1440], count 1, install 2000
     * minutes ago and the user has interacted, 2000 >= 1440 gives true.
     */
    public boolean shouldShowFeedback(Context context) {
        User user = UserSession.getInstance().getCurrentUser();
        if (isFeedbackSent(context) || user == null || user.getChannelSetting() == null || user.getChannelSetting().getReviewPromptShowAfterMinutes() == null)
            return false;
        int numberOfShowed = getFeedbackShowCount(context);
        // minutes since install after which the prompt is shown, one entry per showing
        ArrayList<Integer> showEvent = user.getChannelSetting().getReviewPromptShowAfterMinutes();
        // Once every threshold has been used, the prompt is never offered again.
        if (numberOfShowed >= showEvent.size()) {
            return false;
        }
        int timeEvent = showEvent.get(numberOfShowed);
        long appInstalledAt = getAppInstalledAt(context);
        // Integer division truncates to whole minutes. If the install time was never set it is 0,
        // so the elapsed value is minutes since the epoch and any threshold passes.
        long pastTime = (System.currentTimeMillis() - appInstalledAt) / (1000 * 60);
        boolean isUserInteracted = isUserInteracted(context);
        return pastTime >= timeEvent && isUserInteracted;
    }
}
