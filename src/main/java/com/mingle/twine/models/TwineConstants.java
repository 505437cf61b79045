/*
 * Central holder of shared constants: request parameter and push payload keys, format strings,
 * size and time limits, and two maps from gender keys to string resource ids.
 */
package com.mingle.twine.models;

import com.mingle.UKCupid.R;
import com.mingle.twine.StagingFlags;

import java.util.HashMap;

public class TwineConstants {
    public static final String IS_RATING_APP = "is_rating_app";
    public static final String PARAM_LOAD_SALE_EVENT_CAMPAIGN = "load_campaign";
    public static final String CHECK_MATCHED_PARAM = "check_matched";
    public static final String RECEIVER_ID_PARAM = "receiver_id";
    public static final String GCM_TAG = "[Twine] [GCM]";
    public static final String GCM_CONVERSATION_COUNT = "notification_count";
    public static final String GCM_MESSAGE = "message";
    public static final String GCM_BANNED = "banned";
    public static final String GCM_MESSAGE_TYPE = "n_type";
    public static final String GCM_MEDIA_URL = "media-url";
    public static final String GCM_CONVERSATION_ID = "conversation_id";
    public static final String EXTRA_LATITUDE = "EXTRA_LATITUDE";
    public static final String EXTRA_LONGITUDE = "EXTRA_LONGITUDE";
    /**
     * Used with String.format: the ints 2 and 5 give "2/5". The next format doubles % to print a
     * literal percent sign, so 40 gives "40 %".
     */
    public static final String MEDIA_PAGE_FORMAT = "%d/%d";
    public static final String PERCENT_PROGRESS_FORMAT = "%d %%";
    public static final String DURATION_PARAM = "duration";
    public static final String INTERACTION_INFO_PARAM = "interaction_info";
    /**
     * Both URL formats take two %s values; FAQ_LINK puts its first value before the path, while
     * PLUS_POLICY_URL begins with the path itself.
     */
    public static final String FAQ_LINK = "%s/info/%s/faq";
    public static final String PLUS_POLICY_URL = "/info/%s/subscription?device_type=android_phone&rich_package=true&language_preference=%s";
    /**
     * Five minutes on staging, one hour otherwise. Reading MINUTE and HOUR before their
     * declarations works because they are compile-time constants and are inlined, and the
     * class-qualified names make the forward reference legal.
     */
    public static final long REFRESH_LOCATION_TIME = StagingFlags.IS_STAGING_FLAG ? 5 * TwineConstants.MINUTE : TwineConstants.HOUR;
    public static final String DEFAULT_SHOW_FILTER_COUNTRY = "default_show_filter_country";
    public static final String DEFAULT_PHOTO_EXTENSION = ".jpg";
    public static final String DEFAULT_VIDEO_EXTENSION = ".mp4";
    public static final int MAX_PHOTO_SIZE = 800;
    public static final int MAX_PHOTO_VERIFICATION_SIZE = 300;
    public static final long CLICK_VIEW_THRESHOLD = 600L;
    public static final String PAGE_KEY_PARAM = "page";
    public static final int MAX_TIME_DISPLAY_SAY_HI_CONFIRM_DIALOG = 1;
    public static final String PARAM_LIKE_HI_TRACKING_VIDEO_ID = "video_id";
    public static final String PARAM_LIKE_HI_TRACKING_SCREEN = "screen";
    /**
     * The L suffixes keep the arithmetic in long: 2*30*24*60*60*1000 is 5,184,000,000 ms, or 60
     * days, which would overflow an int.
     */
    public static final long OUT_DATE_USER_TIME = 2L * 30L * 24L * 60L * 60L * 1000L;
    public static final long MINUTE = 60 * 1000L;
    public static final long SECOND = 1000L;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;
    public static final String STARTING_AFTER_PARAM = "starting_after";
    public static final String FEEDBACK_TYPE = "feedback_type";
    public static final int FEEDBACK_TYPE_DEFAULT = 0;
    public static final int FEEDBACK_TYPE_DELETE_ACCOUNT = 1;
    /**
     * Double-brace initialization builds an anonymous HashMap subclass filled at class load; keys
     * are gender strings and values are string resource ids, and both maps use the same resource
     * for "both".
     */
    public static HashMap<String, Integer> GENDER_MAP = new HashMap<String, Integer>() {
        {
            put("male", R.string.tw_gender_man);
            put("female", R.string.tw_gender_woman);
            put("both", R.string.tw_gender_both);
        }
    };

    public static HashMap<String, Integer> GENDER_LOOKING_FOR_MAP = new HashMap<String, Integer>() {
        {
            put("male", R.string.tw_gender_men);
            put("female", R.string.tw_gender_women);
            put("both", R.string.tw_gender_both);
        }
    };
    /**
     * Wraps HTML body content, given as the single %s, in a page whose text is styled white.
     */
    public static final String GDPR_HTML_FORMAT = "<html><head><style type=\"text/css\">body{color: #ffffff}</style></head><body>%s</body></html>";
    public static final String RICH_PACKAGE_TYPE_COIN = "coin";
    public static final String RICH_PACKAGE_TYPE_PA = "pa";
}
