/*
 * Builds a set of named event properties in one JSON object through chained put calls. It then
 * exports them either as a readable multi-line string or as a string-to-string map. The constants
 * are the property keys and values that callers pass in. Each put overwrites any earlier value
 * under the same key. A put that throws prints the exception, leaves the object as it was and
 * still returns this, so a chain carries on.
 */
package com.mingle.twine.models;

import com.mingle.global.token.ErrorLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlurryEvent {
    public static final String YES = "yes";
    public static final String NO = "no";
    public static final String RANDOM = "random";
    public static final String TRUE = "T";
    public static final String FALSE = "F";
    public static final String MOBILE = "mobile";
    public static final String WIFI = "wifi";
    public static final String REGISTRATION_WITH_FACEBOOK = "facebook";
    public static final String REGISTRATION_WITH_GOOGLE = "google";
    public static final String REGISTRATION_WITH_EMAIL = "email";
    public static final String REGISTRATION_METHOD = "method";
    public static final String UNCHECK_FANS = "uncheck_fans";
    public static final String COUNTRY = "country";
    public static final String DISTANCE = "distance";
    public static final String TAGS = "tags";
    public static final String PUSH_ENABLE = "push_enabled";
    public static final String AGE_RANGE = "age_range";
    public static final String DEVICE = "device";
    public static final String LOG = "log";
    /**
     * TYPE and INFO_TYPE share the key "type", so setting both on one event keeps only the later
     * value.
     */
    public static final String TYPE = "type";
    public static final String INFO_TYPE = "type";
    public static final String ACTION_SEND_MSG = "send msg";
    public static final String ACTION_GET_COIN = "get coins";
    public static final String ACTION_DO_A_SURVEY = "do_a_survey";
    public static final String ACTION_WATCH_AD = "watch_ad";
    public static final String ACTION_CANCEL = "cancel";
    public static final String ACTION_NONE = "none";
    public static final String REACTION = "reaction";
    public static final String IS_PA = "is_pa";
    public static final String CARRIER = "carrier";
    public static final String REASON = "reason";
    public static final String ERR_MSG = "err_msg";
    public static final String NETWORK = "network";
    public static final String PRODUCT_ID = "product_id";
    public static final String PACKAGE_NAME = "package_name";
    public static final String FROM_SCREEN = "from_screen";
    public static final String REACT = "react";
    public static final String SCREEN = "screen";
    public static final String WITH_ID = "with_id";
    public static final String ANSWER = "answer";
    public static final String HAPPY_WITH_RATING = "happy_with_rating";
    public static final String HAPPY_WITHOUT_RATING = "happy_without_rating";
    public static final String UNHAPPY_WITH_RESPONSE = "unhappy_with_response";
    public static final String UNHAPPY_WITHOUT_RESPONSE = "unhappy_without_response";
    public static final String NOTI_TYPE = "noti_type";
    public static final String AT_SCREEN = "at_screen";
    public static final String CAUSE = "cause";
    public static final String DAYS_ON_APP = "days_on_app";
    public static final String FIRST_TIME_ON_APP = "first_time_on_app";
    public static final String REWARD_NAME = "reward_name";
    public static final String BONUS_VALUE = "bonus_value";
    public static final String CAUSE_SAY_HI  = "say_hi";
    public static final String CAUSE_UNLOCK_FANS = "unlock_fans";
    public static final String CAUSE_UNLOCK_WHO_VIEWED_ME = "unlock_who_viewed_me";
    public static final String CAUSE_BUY_STICKERS = "buy stickers";
    public static final String UNCHECK_MSG = "uncheck_msg";

    public static final String MSG_TYPE_TEXT = "text";
    public static final String MSG_TYPE_IMAGE = "img";
    public static final String MSG_TYPE_AUDIO = "audio";
    public static final String MSG_TYPE_VIDEO = "video";
    public static final String MSG_TYPE_GIFT = "gift";
    public static final String MSG_TYPE_STICKER = "sticker";

    public static final String TO_ID = "to_id";
    public static final String UNLOCK_OPTION = "unlock_option";
    public static final String AMOUNT = "amount";
    public static final String COIN_LEVEL = "coin_level";

    public static final String STICKER_ID = "sticker_id";
    public static final String TOTAL_PHOTOS = "total_photos";
    public static final String TOTAL_VIDEOS = "total_videos";

    /**
     * Every put and both exporters use this one object, created in the constructor and never
     * replaced.
     */
    private JSONObject userProperties;

    public FlurryEvent(){
        userProperties = new JSONObject();
    }

    /**
     * The float is widened to double. org.json rejects NaN and infinite numbers with
     * JSONException, so such a value is skipped and the key keeps its earlier state.
     */
    public FlurryEvent putFloat(String key, float value){
        try {
            userProperties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Stored as a JSON number, so the exporters render it in plain decimal.
     */
    public FlurryEvent putInt(String key, int value){
        try {
            userProperties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public FlurryEvent putLong(String key, long value){
        try {
            userProperties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * In org.json a null value removes the key rather than storing null, so passing null clears an
     * earlier value.
     */
    public FlurryEvent putString(String key, String value){
        try {
            userProperties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public FlurryEvent putBoolean(String key, boolean value){
        try {
            userProperties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Each entry becomes two tabs, the key, a colon and three spaces, the value's toString and a
     * newline. For example, amount set to 5 gives "\t\tamount:   5\n". A failed lookup is reported
     * to ErrorLogger and that entry is dropped, and an empty event yields "".
     */
    public String toDisplayString(){

        StringBuilder builder = new StringBuilder();
        Iterator<String> it = userProperties.keys();
        while (it.hasNext()) {
            String key = it.next();
            try {
                Object value = userProperties.get(key);
                builder.append("\t\t");
                builder.append(key).append(":   ");
                builder.append(value.toString()).append('\n');
            } catch (JSONException e) {
                ErrorLogger.logException(e);
            }
        }

        return builder.toString();
    }

    /**
     * Every value becomes its toString, so int 5 and string "5" export identically, and the
     * HashMap does not keep key order. Unlike toDisplayString, a failed lookup is only printed.
     */
    public Map<String,String> toMap(){
        Map<String, String> map = new HashMap<>();
        Iterator<String> it = userProperties.keys();
        String key;
        while (it.hasNext()) {
            key = it.next();
            try {
                map.put(key, userProperties.get(key).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }


}
