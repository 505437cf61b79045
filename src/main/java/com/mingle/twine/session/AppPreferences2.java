/*
 * Stores app settings and session flags as typed key/value pairs in one private SharedPreferences
 * file, using the get, put, contains and clear helpers inherited from BasePreferences, which
 * locate the file through getPreferences. Each getter pairs with a setter on the same literal key
 * and supplies its own default for a key never written, so a fresh install reads empty strings,
 * zero counts and per-flag boolean defaults. The limited-country list is kept as a Gson JSON
 * string. The three currency fields written together by setCurrencyInfo are read back by
 * saveTransactionLog to build a report. Callers reach one shared instance through getInstance.
 */
package com.mingle.twine.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.global.token.BasePreferences;
import com.mingle.twine.models.TransactionLog;

import java.util.ArrayList;

public class AppPreferences2 extends BasePreferences {

    /**
     * Set on the first getInstance call and then reused; the object holds no other state, because
     * every value lives in the preferences file.
     */
    private static AppPreferences2 instance;

    /**
     * Returns the cached instance, creating it on first use; since the object keeps no per-context
     * state, the same instance serves any Context passed to the accessors.
     */
    public static AppPreferences2 getInstance() {
        if (instance == null) {
            instance = new AppPreferences2();
        }
        return instance;
    }

    /**
     * Supplies the file that every inherited get, put, contains and clear call works on; renaming
     * it would make every stored value read as absent, so each getter would fall back to its
     * default.
     */
    @Override
    protected SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable and writable by this app only.
        return context.getSharedPreferences("com.mingle.UKCupid", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, including the auth token, the login flag and the tutorial
     * flags, so afterwards each getter returns its default; for example isNeedToShowMeetTutorial
     * reads true again.
     */
    public void clearPreferences(Context context) {
        clear(context);
    }

    /**
     * Reads 0 until a position has been stored.
     */
    public int getLuckySpinPosition(Context context) {
        return getInt(context, "LUCKY_SPIN_CURRENT_POSITION", 0);
    }

    public void setLuckySpinPosition(Context context, int position) {
        putInt(context, "LUCKY_SPIN_CURRENT_POSITION", position);
    }

    public String getRandomRewardStatus(Context context) {
        // Returns an empty string rather than null when no status was stored.
        return getString(context, "RANDOM_REWARD_STATUS", "");
    }

    public void setRandomRewardStatus(Context context, String status) {
        putString(context, "RANDOM_REWARD_STATUS", status);
    }

    //**************************************** Data
    public void setAuthToken(Context context, String message) {
        putString(context, "KEY_AUTH_TOKEN", message);
    }

    /**
     * Returns an empty string rather than null when no token was saved, so callers test for
     * emptiness, not null.
     */
    public String getAuthToken(Context context) {
        return getString(context, "KEY_AUTH_TOKEN", "");
    }

    public void setCountryCode(Context context, String countryCode) {
        putString(context, "KEY_COUNTRY_CODE", countryCode);
    }

    public String getCountryCode(Context context) {
        return getString(context, "KEY_COUNTRY_CODE", "");
    }

    public void setCountryName(Context context, String countryName) {
        putString(context, "KEY_COUNTRY_NAME", countryName);
    }

    public String getCountryName(Context context) {
        return getString(context, "KEY_COUNTRY_NAME", "");
    }

    public void setActualCountryCode(Context context, String actualCountryCode) {
        putString(context, "KEY_ACTUAL_COUNTRY_CODE", actualCountryCode);
    }

    public String getActualCountryCode(Context context) {
        return getString(context, "KEY_ACTUAL_COUNTRY_CODE", "");
    }

    public void setLanguageCode(Context context, String message) {
        putString(context, "KEY_LANGUAGE_CODE", message);
    }

    public String getLanguageCode(Context context) {
        return getString(context, "KEY_LANGUAGE_CODE", "");
    }

    public void setDeviceId(Context context, String deviceId) {
        putString(context, "KEY_DEVICE_ID", deviceId);
    }

    public String getDeviceId(Context context) {
        return getString(context, "KEY_DEVICE_ID", "");
    }

    public void setDisplaySayHiConfirmDialogTime(Context context, int timesToDisplay) {
        putInt(context, "KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", timesToDisplay);
    }

    /**
     * Stores a count, not a timestamp, and reads 0 until first set.
     */
    public int getDisplaySayHiConfirmDialogTime(Context context) {
        return getInt(context, "KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", 0);
    }

    public void setEnableAds(Context context, boolean isEnabled) {
        putBoolean(context, "KEY_ENABLE_ADS", isEnabled);
    }

    public boolean isAdsEnabled(Context context) {
        return getBoolean(context, "KEY_ENABLE_ADS", false);
    }

    /**
     * Uses its own key, separate from the ads-enabled key; both read false until set explicitly.
     */
    public boolean isAdsTrackingEnabled(Context context) {
        return getBoolean(context, "KEY_IS_ADS_TRACKING_ENABLES", false);
    }

    public void setAdsTrackingEnabled(Context context, boolean isEnabled) {
        putBoolean(context, "KEY_IS_ADS_TRACKING_ENABLES", isEnabled);
    }

    public void setLoggedIn(Context context, boolean isLogged) {
        putBoolean(context, "KEY_LOGGED_IN", isLogged);
    }

    public boolean isLoggedIn(Context context) {
        return getBoolean(context, "KEY_LOGGED_IN", false);
    }

    public void setSayHiRewardDialogOpened(Context context, boolean isSayHiRewardDialogOpened) {
        putBoolean(context, "KEY_SAY_HI_REWARD_DIALOG_OPENED", isSayHiRewardDialogOpened);
    }

    public boolean isSayHiRewardDialogOpened(Context context) {
        // Defaults to true, unlike the login, ads and consent flags, so an install that never
        // wrote this key reads the dialog as already opened.
        return getBoolean(context, "KEY_SAY_HI_REWARD_DIALOG_OPENED", true);
    }

    public void setUpdatedLocationTime(Context context, long time) {
        putLong(context, "KEY_UPDATED_LOCATION_TIME", time);
    }

    /**
     * Reads 0 when nothing was stored; the unit of the long is whatever the caller wrote.
     */
    public long getUpdatedLocationTime(Context context) {
        return getLong(context, "KEY_UPDATED_LOCATION_TIME", 0);
    }

    public void setMaxAge(Context context, int maxAge) {
        putInt(context, "KEY_MAX_AGE", maxAge);
    }

    public int getMaxAge(Context context) {
        // Together with getMinAge this gives a default range of 13 to 99 before any value is
        // saved; the two keys are written independently, so nothing here keeps the stored minimum
        // below the maximum.
        return getInt(context, "KEY_MAX_AGE", 99);
    }

    public void setMinAge(Context context, int minAge) {
        putInt(context, "KEY_MIN_AGE", minAge);
    }

    public int getMinAge(Context context) {
        return getInt(context, "KEY_MIN_AGE", 13);
    }

    public void setGoogleAdsId(Context context, String googleAdsId) {
        putString(context, "KEY_GOOGLE_ADS_ID", googleAdsId);
    }

    public String getGoogleAdsId(Context context) {
        return getString(context, "KEY_GOOGLE_ADS_ID", "");
    }

    public void setNeedToShowInboxSwipeMenuTutorial(Context context, boolean isNeedToShowInboxSwipeTutorial) {
        putBoolean(context, "KEY_NEED_TO_SHOW_INBOX_SWIPE_MENU_TUTORIAL", isNeedToShowInboxSwipeTutorial);
    }

    public boolean isNeedToShowInboxSwipeMenuTutorial(Context context) {
        // Each tutorial flag defaults to true, so a tutorial reads as pending until its setter
        // stores false.
        return getBoolean(context, "KEY_NEED_TO_SHOW_INBOX_SWIPE_MENU_TUTORIAL", true);
    }

    public void setNeedToShowAutoDeleteTutorial(Context context, boolean isNeedToShowAutoDeleteTutorial) {
        putBoolean(context, "KEY_NEED_TO_SHOW_AUTO_DELETE_TUTORIAL", isNeedToShowAutoDeleteTutorial);
    }

    public boolean isNeedToShowAutoDeleteTutorial(Context context) {
        return getBoolean(context, "KEY_NEED_TO_SHOW_AUTO_DELETE_TUTORIAL", true);
    }

    public void setNeedToShowMeetTutorial(Context context, boolean needToShowMeetTutorial) {
        putBoolean(context, "KEY_NEED_TO_SHOW_MEET_TUTORIAL", needToShowMeetTutorial);
    }

    public boolean isNeedToShowMeetTutorial(Context context) {
        return getBoolean(context, "KEY_NEED_TO_SHOW_MEET_TUTORIAL", true);
    }

    public void setNeedToShowWhoOnlineTutorial(Context context, boolean needToShowWhoOnlineTutorial) {
        putBoolean(context, "KEY_NEED_TO_SHOW_WHO_ONLINE_TUTORIAL", needToShowWhoOnlineTutorial);
    }

    public boolean isNeedToShowWhoOnlineTutorial(Context context) {
        return getBoolean(context, "KEY_NEED_TO_SHOW_WHO_ONLINE_TUTORIAL", true);
    }

    public void setDisplayMultiSayHiDialog(Context context, boolean isDisplayMultiSayHiDialog) {
        putBoolean(context, "KEY_DISPLAY_MULTI_SAY_HI_DIALOG", isDisplayMultiSayHiDialog);
    }

    public boolean isDisplayMultiSayHiDialog(Context context) {
        // Defaults to true until false is stored.
        return getBoolean(context, "KEY_DISPLAY_MULTI_SAY_HI_DIALOG", true);
    }

    public void setInterstitialPageCount(Context context, int interstitialPageCount) {
        putInt(context, "KEY_NUM_OF_PAGE_TO_SHOW_INTERSTITIAL_ADS", interstitialPageCount);
    }

    public int getInterstitialPageCount(Context context) {
        // Reads 0 until a page count is stored.
        return getInt(context, "KEY_NUM_OF_PAGE_TO_SHOW_INTERSTITIAL_ADS", 0);
    }

    public void setTimeShowedInterstitialAds(Context context, long timeShowedInterstitialAds) {
        putLong(context, "KEY_TIME_SHOWED_INTERSTITIAL_ADS", timeShowedInterstitialAds);
    }

    public boolean hasTimeShowedInterstitialAds(Context context) {
        // Uses contains because getTimeShowedInterstitialAds returns 0 both for a stored 0 and for
        // a missing key; this call tells those two cases apart.
        return contains(context, "KEY_TIME_SHOWED_INTERSTITIAL_ADS");
    }

    public long getTimeShowedInterstitialAds(Context context) {
        return getLong(context, "KEY_TIME_SHOWED_INTERSTITIAL_ADS", 0);
    }

    public void setAcceptGdpr(Context context, boolean isAccept) {
        putBoolean(context, "KEY_ACCEPT_GDPR", isAccept);
    }

    public boolean isAcceptGdpr(Context context) {
        // Reads false until consent is stored, so a fresh install or a cleared file counts as not
        // accepted.
        return getBoolean(context, "KEY_ACCEPT_GDPR", false);
    }

    public void setRemindInfoDontAsk(Context context, boolean isDontAskRemindInfo) {
        putBoolean(context, "REMIND_INFO_DONT_ASK_ENABLED", isDontAskRemindInfo);
    }

    public boolean isRemindInfoDontAsk(Context context) {
        return getBoolean(context, "REMIND_INFO_DONT_ASK_ENABLED", false);
    }

    public void setLocationName(Context context, String locationName) {
        putString(context, "KEY_LOCATION_NAME", locationName);
    }

    public String getLocationName(Context context) {
        return getString(context, "KEY_LOCATION_NAME", "");
    }

    public void setRequireAboutCount(Context context, int requireAboutCount) {
        // The about, education, occupation and email groups each keep a count (int, default 0) and
        // a time (long, default 0) under separate keys; a count and its time are written by
        // separate calls, so nothing here keeps them in step.
        putInt(context, "KEY_REQUIRE_ABOUT_COUNT", requireAboutCount);
    }

    public int getRequireAboutCount(Context context) {
        return getInt(context, "KEY_REQUIRE_ABOUT_COUNT", 0);
    }

    public void setRequireAboutTime(Context context, long requireAboutTime) {
        putLong(context, "KEY_REQUIRE_ABOUT_TIME", requireAboutTime);
    }

    public long getRequireAboutTime(Context context) {
        return getLong(context, "KEY_REQUIRE_ABOUT_TIME", 0);
    }

    public void setRequireEducationCount(Context context, int requireEducationCount) {
        putInt(context, "KEY_REQUIRE_EDUCATION_COUNT", requireEducationCount);
    }

    public int getRequireEducationCount(Context context) {
        return getInt(context, "KEY_REQUIRE_EDUCATION_COUNT", 0);
    }

    public void setRequireEducationTime(Context context, long requireEducationTime) {
        putLong(context, "KEY_REQUIRE_EDUCATION_TIME", requireEducationTime);
    }

    public long getRequireEducationTime(Context context) {
        return getLong(context, "KEY_REQUIRE_EDUCATION_TIME", 0);
    }

    public void setRequireOccupationCount(Context context, int requireOccupationCount) {
        putInt(context, "KEY_REQUIRE_OCCUPATION_COUNT", requireOccupationCount);
    }

    public int getRequireOccupationCount(Context context) {
        return getInt(context, "KEY_REQUIRE_OCCUPATION_COUNT", 0);
    }

    public void setRequireOccupationTime(Context context, long requireOccupationTime) {
        putLong(context, "KEY_REQUIRE_OCCUPATION_TIME", requireOccupationTime);
    }

    public long getRequireOccupationTime(Context context) {
        return getLong(context, "KEY_REQUIRE_OCCUPATION_TIME", 0);
    }

    public void setRequireEmailCount(Context context, int requireEmailCount) {
        putInt(context, "KEY_REQUIRE_EMAIL_COUNT", requireEmailCount);
    }

    public int getRequireEmailCount(Context context) {
        return getInt(context, "KEY_REQUIRE_EMAIL_COUNT", 0);
    }

    public void setRequireEmailTime(Context context, long requireEmailTime) {
        putLong(context, "KEY_REQUIRE_EMAIL_TIME", requireEmailTime);
    }

    public long getRequireEmailTime(Context context) {
        return getLong(context, "KEY_REQUIRE_EMAIL_TIME", 0);
    }

    public void setVerifyPhotoName(Context context, String verifyPhotoName) {
        putString(context, "KEY_VERIFY_PHOTO_NAME", verifyPhotoName);
    }

    public String getVerifyPhotoName(Context context) {
        return getString(context, "KEY_VERIFY_PHOTO_NAME", "");
    }

    public void setVerifyPhotoPath(Context context, String verifyPhotoPath) {
        putString(context, "KEY_VERIFY_PHOTO_PATH", verifyPhotoPath);
    }

    public String getVerifyPhotoPath(Context context) {
        return getString(context, "KEY_VERIFY_PHOTO_PATH", "");
    }

    public void setLimitedCountries(Context context, ArrayList<String> countries) {
        // Serializes the list with Gson into a JSON array string; a null list becomes the JSON
        // text null, which getLimitedCountries reads back as null.
        putString(context, "KEY_LIMITED_COUNTRIES", new Gson().toJson(countries));
    }

    /**
     * Writes three separate keys in one call; saveTransactionLog reads them back together with the
     * actual country code, while getGgPlayCurrency exposes only the first.
     */
    public void setCurrencyInfo(Context context, String currency, String currencyCountryCode, String networkCountryCode) {
        putString(context, "KEY_GG_PLAY_CURRENCY", currency);
        putString(context, "KEY_CURRENCY_COUNTRY_CODE", currencyCountryCode);
        putString(context, "KEY_NETWORK_COUNTRY_CODE", networkCountryCode);
    }

    /**
     * Returns null when the key is missing, because Gson yields null for empty input, and also
     * when the stored text fails to parse, so callers must handle null as well as an empty list; a
     * stored ["US","GB"] gives a two-element list.
     */
    public ArrayList<String> getLimitedCountries(Context context) {
        try {
            return new Gson().fromJson(getString(context, "KEY_LIMITED_COUNTRIES", ""),
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
        } catch (Exception ex) {
            return null;
        }
    }

    public void setInAppUpdateConfig(Context context, String inAppUpdateConfig) {
        putString(context, "KEY_IN_APP_UPDATE_CONFIG", inAppUpdateConfig);
    }

    public String getInAppUpdateConfig(Context context) {
        return getString(context, "KEY_IN_APP_UPDATE_CONFIG", "");
    }

    public void setNotificationCount(Context context, long notificationCount) {
        // Stored as a long, and reads 0 until first set.
        putLong(context, "NOTIFICATION_COUNT", notificationCount);
    }

    public long getNotificationCount(Context context) {
        return getLong(context, "NOTIFICATION_COUNT", 0);
    }

    public void setBranchIoInviteeId(Context context, String branchIoInviteeId) {
        putString(context, "KEY_BRANCH_IO_INVITEE_ID", branchIoInviteeId);
    }

    public String getBranchIoInviteeId(Context context) {
        // Unlike the other string getters, this defaults to null, so callers must check for null
        // rather than for an empty string.
        return getString(context, "KEY_BRANCH_IO_INVITEE_ID", null);
    }

    public void setTier2(Context context, boolean isTier2) {
        putBoolean(context, "KEY_IS_TIER2", isTier2);
    }

    public boolean isTier2(Context context) {
        // Reads false until set, so saveTransactionLog does nothing by default.
        return getBoolean(context, "KEY_IS_TIER2", false);
    }

    public String getGgPlayCurrency(Context context) {
        return getString(context, "KEY_GG_PLAY_CURRENCY", "");
    }

    /**
     * Does nothing unless the tier-2 flag is true; otherwise it reads the three currency keys and
     * the actual country code directly, each falling back to an empty string, and hands them to
     * TransactionLog for reporting. If setCurrencyInfo was never called, the log therefore carries
     * empty fields rather than raising an error.
     */
    public void saveTransactionLog(Context context) {
        if (isTier2(context)) {
            String currency = getString(context, "KEY_GG_PLAY_CURRENCY", "");
            String currencyCountryCode = getString(context, "KEY_CURRENCY_COUNTRY_CODE", "");
            String networkCountryCode = getString(context, "KEY_NETWORK_COUNTRY_CODE", "");
            String actualCountryCode = getString(context, "KEY_ACTUAL_COUNTRY_CODE", "");

            TransactionLog transactionLog = new TransactionLog(currency, currencyCountryCode, networkCountryCode, actualCountryCode);
            transactionLog.reportTransactionError();
        }
    }
}
