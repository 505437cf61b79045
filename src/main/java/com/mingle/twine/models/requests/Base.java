/*
 * Builds the shared fields that every request class in this package inherits. The constructor
 * resolves a device id and saves it, then reads the device type, advertising id, tracking flag and
 * language code from preferences, resources and locale utilities. toMap exposes only these six
 * shared fields. The static getAuthToken finds the saved token with a similar fallback to the
 * device file.
 */
package com.mingle.twine.models.requests;

import android.content.Context;
import android.text.TextUtils;

import com.mingle.UKCupid.R;
import com.mingle.global.token.ErrorLogger;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DeviceFileUtils;
import com.mingle.twine.utils.LocaleUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Base {

    private String appName;

    private boolean isAdsTrackingEnabled;

    private String languagePreference;

    private String deviceId;

    private String deviceType;

    private String idfa;

    public Base(Context context) {

        // The id is resolved in up to three steps: saved preferences, then the "device_id" key of
        // the JSON in the device file, then an id from CommonUtils. A null from preferences skips
        // the file step, since "".equalsIgnoreCase(null) is false.
        deviceId = AppPreferences2.getInstance().getDeviceId(context);
        // Fall back to the id stored in the device file
        if ("".equalsIgnoreCase(deviceId)) {
            String jsonString = DeviceFileUtils.getDeviceId(context);
            if (jsonString != null && !"".equals(jsonString)) {
                try {
                    final JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject.has("device_id")) {
                        deviceId = jsonObject.getString("device_id");
                    }
                } catch (JSONException e) {
                    // A malformed file is only logged; deviceId stays empty and the next step
                    // fills it.
                    ErrorLogger.logException(e);
                }
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CommonUtils.getDeviceId(context);
        }

        // Stores the resolved id in preferences on every construction, even when it was read from
        // there.
        AppPreferences2.getInstance().setDeviceId(context, deviceId);

        deviceType = context.getString(R.string.tw_device_type);

        idfa = AppPreferences2.getInstance().getGoogleAdsId(context);

        appName = "ukcupid";

        isAdsTrackingEnabled = AppPreferences2.getInstance().isAdsTrackingEnabled(context);

        languagePreference = LocaleUtils.getLanguageCode(context);
    }

    /**
     * Holds only the six shared fields, keyed by their JSON names; subclass fields are not
     * included, and a null value is stored as null.
     */
    public Map<String, Object> toMap() {
        final Map<String, Object> map = new HashMap<>();
        map.put("device_id", deviceId);
        map.put("app_name", appName);
        map.put("device_type", deviceType);
        map.put("idfa", idfa);
        map.put("is_ads_tracking_enabled", isAdsTrackingEnabled);
        map.put("language_preference", languagePreference);

        return map;
    }

    /**
     * Returns the saved token, or else the "auth_token" value from the same device file; the
     * result is never null. An empty saved token with a file holding {"auth_token":"abc"} yields
     * "abc", and a file without that key yields "".
     */
    public static String getAuthToken(Context context) {
        String authToken = AppPreferences2.getInstance().getAuthToken(context);

        if ("".equalsIgnoreCase(authToken)) {

            String jsonString = DeviceFileUtils.getDeviceId(context);
            if (jsonString != null && !"".equals(jsonString)) {
                try {
                    final JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject.has("auth_token")) {
                        authToken = jsonObject.getString("auth_token");
                    } else {
                        authToken = "";
                    }
                } catch (JSONException e) {
                    ErrorLogger.logException(e);
                }
            }
        }

        if (authToken == null) {
            authToken = "";
        }

        return authToken;
    }
}
