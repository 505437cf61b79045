package com.syteno.android.core;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syteno.android.AppTvSDK;
import com.syteno.android.core.javascriptengine.ControllerEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's settings from the ad server: the configuration (api/init), the controller scripts and the
 * publications. Each answer is stored, so the SDK starts from the stored settings when the server can't be reached.
 */
public class ATVConfiguration {

    public interface OnConfigCallback {
        void onConfigResult(String error, String data);
    }

    /**
     * The ad server is not reached from here: the setting "syteno.server.url" (a system property) points the
     * SDK at a server on this machine in place of the host Constants names. Unset, it is the address of the
     * ad server stand-in (stubs/adserver).
     */
    public static final String SERVER_SETTING = "syteno.server.url";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8089/";

    private static final String SDK_VERSION = "4.2.4";

    // stored answers of the ad server (ATVStorage)
    static final String KEY_CONFIG = "atv_config";
    static final String KEY_SCRIPTS = "atv_scripts";
    static final String KEY_PUBLICATIONS = "atv_publications";

    private static ATVConfiguration instance;

    private final Context mContext;

    // state of each check: 0 not checked yet, 1 failed, 2 loaded
    int mConfigExists = 0;
    int mScriptsExist = 0;
    int mPubsExist = 0;

    private ATVConfiguration(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ATVConfiguration sharedInstance(Context context) {
        if (instance == null) {
            instance = new ATVConfiguration(context);
        }
        return instance;
    }

    /**
     * The URL on the configured ad server: an absolute URL keeps its path, a relative one is a path.
     */
    static String serverUrl(String url) {
        String server = System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
        if (!server.endsWith("/")) {
            server += "/";
        }
        String path = url;
        int scheme = url.indexOf("://");
        if (scheme >= 0) {
            int slash = url.indexOf('/', scheme + 3);
            path = slash < 0 ? "" : url.substring(slash + 1);
        }
        return server + path;
    }

    // region loading

    /**
     * Loads the configuration, then the scripts and publications it names; answers once they are known,
     * with an error only when no controller script is available at all.
     */
    public void makeSureConfigsAreLoaded(Context ctx, OnConfigCallback callback) {
        ControllerEngine.aquireSdkLock();
        boolean loaded = mConfigExists == 2 && mScriptsExist == 2 && mPubsExist == 2;
        if (!loaded) {
            mConfigExists = 0;
            mScriptsExist = 0;
            mPubsExist = 0;
        }
        ControllerEngine.releaseSdkLock();

        if (loaded) {
            callback.onConfigResult(null, null);
            return;
        }
        loadConfig(ctx, new ConfigResultHandler(this, ctx, callback));
    }

    private void loadConfig(final Context ctx, final OnConfigCallback callback) {
        AppTvSDK sdk = AppTvSDK.getInstance();
        final String url = Uri.parse(serverUrl(Constants.CONFIG_URL)).buildUpon()
                .appendQueryParameter("secId", sdk == null ? "" : sdk.getSecId())
                .appendQueryParameter("bundleId", ATVUtils.getBundleId(ctx))
                .appendQueryParameter("sdkVersion", SDK_VERSION)
                .appendQueryParameter("os", "android")
                .build().toString();
        fetch(ctx, url, KEY_CONFIG, callback);
    }

    void checkScripts(Context ctx, OnConfigCallback callback) {
        int wanted = getConfig(ctx).optInt("scriptsVersion", 0);
        if (getControllerScript(ctx).length() > 0 && getScriptsVersion(ctx) == wanted) {
            callback.onConfigResult(null, null);
            return;
        }
        String url = Uri.parse(serverUrl(Constants.SCRIPTS_URL)).buildUpon()
                .appendQueryParameter("version", String.valueOf(wanted)).build().toString();
        fetch(ctx, url, KEY_SCRIPTS, callback);
    }

    void checkPublications(Context ctx, OnConfigCallback callback) {
        int wanted = getConfig(ctx).optInt("publicationsVersion", 0);
        if (ATVStorage.sharedInstance(ctx).hasPref(KEY_PUBLICATIONS) && getPublicationsVersion(ctx) == wanted) {
            callback.onConfigResult(null, null);
            return;
        }
        String url = Uri.parse(serverUrl(Constants.PUBLICATIONS_URL)).buildUpon()
                .appendQueryParameter("version", String.valueOf(wanted)).build().toString();
        fetch(ctx, url, KEY_PUBLICATIONS, callback);
    }

    /**
     * GETs a JSON object and stores it under the key; the callback gets the error, or null and the URL.
     */
    private void fetch(final Context ctx, final String url, final String key, final OnConfigCallback callback) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ATVStorage.sharedInstance(ctx).setPrefString(key, response.toString());
                        callback.onConfigResult(null, url);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String err = ATVUtils.TranslateVolleyError(error);
                        DLog.d(DLog.MAIN_TAG, "dbg: ### loading " + url + " failed: " + err + " ###");
                        callback.onConfigResult(err == null ? "Unable to load " + url : err, url);
                    }
                });
        Networking.sharedInstance(ctx).startVolleyRequest(ctx, request);
    }

    /**
     * Answers the waiting callback once every check has answered: the SDK can start if a controller
     * script is stored, whether just loaded or from an earlier start.
     */
    void checkIfCheckingDone(Context ctx, String dbgLocation, OnConfigCallback callback) {
        ControllerEngine.aquireSdkLock();
        boolean done = mConfigExists != 0 && mScriptsExist != 0 && (mConfigExists == 1 || mPubsExist != 0);
        ControllerEngine.releaseSdkLock();
        DLog.d(DLog.MAIN_TAG, "dbg: ### configuration checked (" + dbgLocation + "), done: " + done + " ###");
        if (!done) {
            return;
        }
        if (getControllerScript(ctx).length() > 0) {
            callback.onConfigResult(null, null);
        } else {
            callback.onConfigResult("Configuration not loaded", null);
        }
    }
    // endregion

    // region stored values

    private static JSONObject getStored(Context ctx, String key) {
        String stored = ATVStorage.sharedInstance(ctx).getPrefString(key, "");
        try {
            return stored.isEmpty() ? new JSONObject() : new JSONObject(stored);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static JSONObject getConfig(Context ctx) {
        return getStored(ctx, KEY_CONFIG);
    }

    public String getConfigVersion(Context ctx) {
        return getConfig(ctx).optString("configVersion", "");
    }

    public int getScriptsVersion(Context ctx) {
        return getStored(ctx, KEY_SCRIPTS).optInt("version", 0);
    }

    public int getPublicationsVersion(Context ctx) {
        return getStored(ctx, KEY_PUBLICATIONS).optInt("version", 0);
    }

    public String getControllerScript(Context ctx) {
        return getStored(ctx, KEY_SCRIPTS).optString("controller", "");
    }

    /**
     * @return 0 reporting off, else the lowest ReportItem log type that is reported
     */
    public int getAnalyticsReportLevel(Context ctx) {
        return getConfig(ctx).optInt("analyticsReportLevel", 3);
    }

    /**
     * @return hours between two sendings of the reports; 0 sends none
     */
    public int getAnalyticsReportFrequency(Context ctx) {
        return getConfig(ctx).optInt("analyticsReportFrequency", 24);
    }

    /**
     * @return 0 to drop reports already stored, 1 to drop repeated reports of one sending
     */
    public int getAnalyticsAggregationLogic(Context ctx) {
        return getConfig(ctx).optInt("analyticsAggregationLogic", 0);
    }

    public int getAnalyticsReportExpirationDays(Context ctx) {
        return getConfig(ctx).optInt("analyticsReportExpirationDays", 7);
    }

    public int getAnalyticsReportExpirationSize(Context ctx) {
        return getConfig(ctx).optInt("analyticsReportExpirationSize", 500);
    }

    public String getLogServerUrl(Context ctx) {
        return serverUrl(Constants.LOGS_AND_ERRORS_PATH);
    }

    public int getRefreshRateConfig(Context ctx) {
        return getConfig(ctx).optInt("refreshRate", 30);
    }

    public int getNoAdRefreshRateConfig(Context ctx) {
        return getConfig(ctx).optInt("noAdRefreshRate", 30);
    }

    public int getAdFailRefreshRateConfig(Context ctx) {
        return getConfig(ctx).optInt("adFailRefreshRate", 30);
    }

    /**
     * @return 0 keeps the orientation at load time, 1 the orientation at show time, other values do not lock it
     */
    public int getInterstitialHtmlTreatment(Context ctx) {
        return getConfig(ctx).optInt("interstitialHtmlTreatment", 0);
    }

    public int getInterstitialVideoTreatment(Context ctx) {
        return getConfig(ctx).optInt("interstitialVideoTreatment", 0);
    }

    /**
     * @return 0 opens clicked URLs in the in-app browser, other values in a browser app
     */
    public int getOpenClickUrlMethod(Context ctx) {
        return getConfig(ctx).optInt("openClickUrlMethod", 0);
    }

    /**
     * @return packages of the browser apps to open clicked URLs in, preferred first
     */
    public List<String> getOpenClickUrlBrowserList(Context ctx) {
        List<String> browsers = new ArrayList<>();
        JSONArray list = getConfig(ctx).optJSONArray("openClickUrlBrowserList");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                browsers.add(list.optString(i));
            }
        }
        return browsers;
    }

    public JSONObject getPublicationForInvh(String invh) {
        JSONObject publications = getStored(mContext, KEY_PUBLICATIONS).optJSONObject("publications");
        return (publications == null || invh == null) ? null : publications.optJSONObject(invh);
    }

    public int getPublicationRefreshPeriod(String invh) {
        return getPublicationInt(invh, "refreshPeriod");
    }

    public int getPublicationNoAdRefreshPeriod(String invh) {
        return getPublicationInt(invh, "noAdRefreshPeriod");
    }

    public int getPublicationAdFailedRefreshPeriod(String invh) {
        return getPublicationInt(invh, "adFailedRefreshPeriod");
    }

    private int getPublicationInt(String invh, String name) {
        JSONObject publication = getPublicationForInvh(invh);
        return publication == null ? -1 : publication.optInt(name, -1);
    }
    // endregion
}
