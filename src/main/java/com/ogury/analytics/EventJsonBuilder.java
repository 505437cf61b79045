package com.ogury.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventJsonBuilder {
    public final static String KEY_SYSTEM_PROPERTY = EndpointStrings.SYSTEM_PROPERTY;

    public final static String KEY_APP_ID = EndpointStrings.APP_ID;

    public final static String KEY_PACKAGE_NAME = EndpointStrings.PACKAGE_NAME;

    public final static String KEY_DEVICE_INFO = EndpointStrings.DEVICE_INFO;

    public final static String KEY_SDK_BUILD = EndpointStrings.SDK_BUILD;

    public final static String KEY_SDK_VERSION = EndpointStrings.SDK_VERSION;

    public final static String KEY_BATTERY_LEVEL = EndpointStrings.BATTERY_LEVEL;

    public final static String KEY_TIMESTAMP = EndpointStrings.TIMESTAMP;

    public final static String KEY_NETWORK = EndpointStrings.NETWORK;

    public final static String KEY_DISPLAY = EndpointStrings.DISPLAY;

    public final static String KEY_STORAGE = EndpointStrings.STORAGE;

    public final static String KEY_UUID = EndpointStrings.UUID;

    public final static String KEY_ADVERTISING_ID = EndpointStrings.ADVERTISING_ID;

    public final static String KEY_TRACKING_ENABLED = EndpointStrings.TRACKING_ENABLED;

    public final static String KEY_OPT_IN = EndpointStrings.OPT_IN;

    public final static String KEY_LANGUAGE = EndpointStrings.LANGUAGE;

    public final static String KEY_ORIENTATION = EndpointStrings.ORIENTATION;

    public final static String KEY_COUNTRY = EndpointStrings.COUNTRY;

    public final static String KEY_TARGET_SDK = EndpointStrings.TARGET_SDK;

    public final static String KEY_CONSENT_INFO = EndpointStrings.CONSENT_INFO;

    public final static String KEY_CONSENT_TYPE = EndpointStrings.CONSENT_TYPE;

    public final static String KEY_CONSENT_VERSION = EndpointStrings.CONSENT_VERSION;

    public final static String KEY_CONSENT_TIMESTAMP = EndpointStrings.CONSENT_TIMESTAMP;

    public final static String KEY_CONSENT_SOURCE = EndpointStrings.CONSENT_SOURCE;

    public final static String KEY_CONSENT_REGION = EndpointStrings.CONSENT_REGION;

    public final static String KEY_CONSENT_STATUS = EndpointStrings.CONSENT_STATUS;

    public final static String KEY_CONSENT_FLAGS = EndpointStrings.CONSENT_FLAGS;

    public final static String KEY_FLAG_A = EndpointStrings.FLAG_A;

    public final static String KEY_FLAG_C = EndpointStrings.FLAG_C;

    public final static String KEY_FLAG_B = EndpointStrings.FLAG_B;

    public final static String KEY_INSTALLED_APPS = EndpointStrings.INSTALLED_APPS;

    public final static String KEY_PERMISSIONS = EndpointStrings.PERMISSIONS;

    public final static String SDK_NAME_VALUE = EndpointStrings.SDK_NAME;

    public static String build(Context context, AnalyticsConfig config) throws AnalyticsException {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_APP_ID, config.getUserId());
            object.put(KEY_PACKAGE_NAME, context.getPackageName());
            object.put(KEY_DEVICE_INFO, AppUtils.getDeviceInfo(context));
            object.put(KEY_SYSTEM_PROPERTY, System.getProperty(SystemUtils.SYSTEM_PROPERTY_NAME));
            object.put(KEY_SDK_BUILD, SDK_NAME_VALUE);
            object.put(KEY_SDK_VERSION, "5.0.5");
            object.put(KEY_BATTERY_LEVEL, String.valueOf(config.getBatteryLevel()));
            object.put(KEY_NETWORK, SystemUtils.getNetworkInfo(context));
            object.put(KEY_DISPLAY, AppUtils.getDisplayInfo(context));
            object.put(KEY_TIMESTAMP, TimeUtils.currentTime());
            object.put(KEY_UUID, TimeUtils.getUuid());
            object.put(KEY_ADVERTISING_ID, config.getToken());
            // Tracking is reported as enabled unless a stored value says otherwise
            SharedPreferences preferences = config.getPrefs();
            boolean trackingEnabled = true;
            if (preferences.contains(AnalyticsConfig.TRACKING_KEY)) {
                if (config.trackingEnabled == null) {
                    config.trackingEnabled = config.getPrefs().getBoolean(AnalyticsConfig.TRACKING_KEY, true);
                }
                trackingEnabled = config.trackingEnabled;
            }
            object.put(KEY_TRACKING_ENABLED, trackingEnabled);
            object.put(KEY_OPT_IN, config.isOptedIn());
            object.put(KEY_LANGUAGE, AppUtils.getLocale(context).getLanguage());
            object.put(KEY_ORIENTATION, AppUtils.getOrientation(context));
            object.put(KEY_COUNTRY, CountryUtils.getCountry(context));
            int targetSdk = -1;
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    targetSdk = appInfo.targetSdkVersion;
                }
            } catch (Exception exception) {
            }
            object.put(KEY_TARGET_SDK, targetSdk);
            object.put(KEY_STORAGE, AppUtils.getStorageInfo(context));

            ConsentInfo consentInfo = DeviceInfoCollector.collectDeviceInfo(context);
            JSONObject consentObject = new JSONObject();
            consentObject.put(KEY_CONSENT_TYPE, consentInfo.type);
            consentObject.put(KEY_CONSENT_VERSION, consentInfo.version);
            consentObject.put(KEY_CONSENT_TIMESTAMP, consentInfo.timestamp);
            consentObject.put(KEY_CONSENT_SOURCE, consentInfo.origin.source);
            consentObject.put(KEY_CONSENT_REGION, consentInfo.origin.region);
            consentObject.put(KEY_CONSENT_STATUS, consentInfo.status);
            JSONObject flagsObject = new JSONObject();
            flagsObject.put(KEY_FLAG_A, consentInfo.flags.flagA);
            flagsObject.put(KEY_FLAG_C, consentInfo.flags.flagC);
            flagsObject.put(KEY_FLAG_B, consentInfo.flags.flagB);
            consentObject.put(KEY_CONSENT_FLAGS, flagsObject);
            object.put(KEY_CONSENT_INFO, consentObject);

            JSONArray appsArray = new JSONArray();
            for (String app : AppUtils.getInstalledApps(context)) {
                appsArray.put(app);
            }
            object.put(KEY_INSTALLED_APPS, appsArray);
            JSONArray permissionsArray = new JSONArray();
            for (String permission : AppUtils.getPermissions(context)) {
                permissionsArray.put(permission);
            }
            object.put(KEY_PERMISSIONS, permissionsArray);

            return object.toString();
        } catch (Exception exception) {
            throw new AnalyticsException(exception);
        }
    }
}
