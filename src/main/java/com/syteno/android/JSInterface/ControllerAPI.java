/*
 * Gives the controller script in a WebView a bridge into the ad objects it drives. Each call names
 * a target by GUID, which is looked up in ControllerEngine's static maps in a fixed order (banner,
 * interstitial activity, interstitial, native), and the first hit is acted on. The close calls
 * also drop the target from its map, so later calls with that GUID find nothing. Refresh calls
 * resolve a period from the shared ATVConfiguration and then ask the banner to schedule itself.
 * Calls that target the controller itself are run on the main handler's thread.
 */
package com.syteno.android.JSInterface;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.syteno.android.Ads.BannerInner;
import com.syteno.android.Ads.InterstitialActivity;
import com.syteno.android.Ads.InterstitialInner;
import com.syteno.android.Ads.NativeInner;
import com.syteno.android.core.ATVConfiguration;
import com.syteno.android.core.DLog;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.logging.ReportsQueueManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ControllerAPI {

    Context mContext;
    ControllerEngine mControllerEngine;

    /**
     * Used only by callFunc, to run controller script on this handler's looper thread.
     */
    Handler mMainHandler;

    public ControllerAPI(Context context, ControllerEngine engine, Handler mainHandler) {
        mContext = context;
        mControllerEngine = engine;
        mMainHandler = mainHandler;
    }

    // Tell Banner WebView to close currently shown ad
    // Params:
    // BannerWebViewGUID
    @JavascriptInterface
    public void CloseAd(String parametersJSON) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls CloseAd(" + parametersJSON + ") ###");

        // The whole argument string is used as the GUID; it is not parsed as JSON.
        BannerInner banner = ControllerEngine.getBannerByGUID(parametersJSON);

        if (banner != null) {
            // if this controller belongs to banner, then tell it to close ad
            // but not release its resources
            banner.closeTagAd();
            // Removal comes after closeTagAd so the banner is still reachable while it closes;
            // later calls with this GUID then fall through every lookup.
            ControllerEngine.removeBannerFromMap(banner);

            return;
        }

        InterstitialActivity interstitialActivity = ControllerEngine.getInterstitialActivityByGUID(parametersJSON);

        if (interstitialActivity != null) {
            interstitialActivity.closeTagAd();
            ControllerEngine.removeInterstitialActivityFromMap(interstitialActivity);

            return;
        }

        // An interstitial matched here is only dropped from its map; nothing is called on it.
        InterstitialInner inter = ControllerEngine.getInterstitialByGUID(parametersJSON);

        if (inter != null) {
            ControllerEngine.removeInterstitialFromMap(inter);
        }
    }

    // Tell Controller that it can close/release all resources hold by
    // tag's WebView
    @JavascriptInterface
    public void CloseAndRelease(String parametersJSON) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls CloseAndRelease(" + parametersJSON + ") ###");

        // Unlike CloseAd, a banner here is also released before it is dropped from the map.
        BannerInner banner = ControllerEngine.getBannerByGUID(parametersJSON);

        if (banner != null) {
            banner.closeTagAd();
            banner.release();
            ControllerEngine.removeBannerFromMap(banner);

            return;
        }

        InterstitialActivity interstitialActivity = ControllerEngine.getInterstitialActivityByGUID(parametersJSON);

        if (interstitialActivity != null) {
            interstitialActivity.closeTagAd();
            ControllerEngine.removeInterstitialActivityFromMap(interstitialActivity);
        }

        // No return after the activity branch, so the same GUID is also checked against the
        // interstitial and native maps.
        InterstitialInner i = ControllerEngine.getInterstitialByGUID(parametersJSON);

        if (i != null) {
            i.release();
            ControllerEngine.removeInterstitialFromMap(i);

            return;
        }

        NativeInner n = ControllerEngine.getNativeByGUID(parametersJSON);

        if (n != null) {
            n.release();
            ControllerEngine.removeNativeFromMap(n);
        }
    }

    // Only looks up the WebView owner; no action is taken
    @JavascriptInterface
    public void KillWV(String guid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls KillWV(" + guid + ") ###");

        if (ControllerEngine.getBannerByGUID(guid) != null) {
            return;
        }

        if (ControllerEngine.getInterstitialActivityByGUID(guid) != null) {
        }
    }


    // Set string HTML to WebView with banner guid
    @JavascriptInterface
    public void setHTML(final String guid, final String html, final String width, final String height) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls setHTML(" + guid + ") ###");

        BannerInner banner = ControllerEngine.getBannerByGUID(guid);

        if (banner != null) {
            banner.setTagHTML(guid, html, width, height);

            return;
        }

        InterstitialInner i = ControllerEngine.getInterstitialByGUID(guid);

        if (i != null) {
            i.setTagHTML(guid, html, width, height);
        }
    }

    @JavascriptInterface
    public void SaveRenderArgs(final String key, final String argsJSONString) {
        ControllerEngine.saveRenderArgs(key, argsJSONString);
    }

    @JavascriptInterface
    public void callFunc(String bannerWVGUID, String funcName, String jsonArgs) {
        callFunc(bannerWVGUID, funcName, jsonArgs, null);
    }

    @JavascriptInterface
    public void callFunc(String bannerWVGUID, String funcName, String jsonArgs, String tagFuncsID) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls callFunc(" + bannerWVGUID + ", " + funcName + ") ###");

        // The reserved name "ATVController", matched without regard to case, targets the
        // controller script itself rather than a tag WebView.
        if (bannerWVGUID.equalsIgnoreCase("ATVController")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Builds a call expression, e.g. funcName "onReady" and jsonArgs "{\"a\":1}" give
                // "onReady({\"a\":1})"; jsonArgs is inserted verbatim.
                final String cbStr = String.format(Locale.ENGLISH, "%s(%s)", funcName, jsonArgs);

                DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls " + cbStr + " ###");

                // If already on the handler's thread, evaluate at once; otherwise post it so the
                // engine is only driven from that thread.
                if (Thread.currentThread() == mMainHandler.getLooper().getThread()) {
                    mControllerEngine.evaluate(cbStr, null);
                } else {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mControllerEngine.evaluate(cbStr, null);
                        }
                    });
                }
            }

            // Returns even below KitKat, where the call is silently dropped.
            return;
        }

        // tagFuncsID is passed through unchanged to the tag; the three-argument overload sends
        // null.
        BannerInner banner = ControllerEngine.getBannerByGUID(bannerWVGUID);

        if (banner != null) {
            banner.callTagFunc(funcName, jsonArgs, tagFuncsID);

            return;
        }

        InterstitialActivity interstitialActivity = ControllerEngine.getInterstitialActivityByGUID(bannerWVGUID);

        if (interstitialActivity != null) {
            interstitialActivity.callTagFunc(funcName, jsonArgs, tagFuncsID);
        }
    }

    @JavascriptInterface
    public String readPublication(String invh) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls readPublication(" + invh + ") ###");

        JSONObject publication = null;

        // A missing context or an unknown invh both end in an empty JSON object, so the script
        // always gets parseable text.
        if (mContext != null) {
            publication = ATVConfiguration.sharedInstance(mContext).getPublicationForInvh(invh);
        }

        if (publication == null) {
            DLog.e("ApptvSDK", "dbg: ### No publication for hash code ###");
            publication = new JSONObject();
        }

        return publication.toString();
    }

    // Tell Controller to set refresh timeout to page
    @JavascriptInterface
    public void SetRefreshTimeout(String bannerIDstr) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls SetRefreshTimeout(" + bannerIDstr + ") ###");

        BannerInner bannerInner = ControllerEngine.getBannerByGUID(bannerIDstr);

        if (bannerInner == null) {
            return;
        }

        // Start from the global refresh rate; -1 in the tag or publication value means "not set"
        // and leaves the current value.
        int refreshPeriod = ATVConfiguration.sharedInstance(mContext).getRefreshRateConfig(mContext);

        int tagRefreshPeriod = bannerInner.getAppRefreshRate();

        int pubRefreshPeriod = ATVConfiguration.sharedInstance(mContext).getPublicationRefreshPeriod(bannerInner.getInvh());

        if (tagRefreshPeriod != -1) {
            refreshPeriod = tagRefreshPeriod;
        }

        // The publication value is applied last, so it wins over the tag's; e.g. config 30, tag
        // 60, publication -1 gives 60, while publication 20 gives 20.
        if (pubRefreshPeriod != -1) {
            refreshPeriod = pubRefreshPeriod;
        }

        if (refreshPeriod == 0) {
            return; // controller asks for no refresh
        }

        // Tested separately because a publication value can override the tag's 0: with tag 0 and
        // publication 20, refreshPeriod is 20, yet no refresh is scheduled.
        if (tagRefreshPeriod == 0) {
            return; // tag asks for no refresh
        }

        bannerInner.triggerRefreshIn(refreshPeriod);
    }

    // Schedule a banner refresh using the no-ad refresh period
    // from ATVConfiguration, overridden by the publication's value if set.
    @JavascriptInterface
    public void SetNoAdRefreshTimeout(String guid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls SetNoAdRefreshTimeout(" + guid + ") ###");

        BannerInner bannerInner = ControllerEngine.getBannerByGUID(guid);

        if (bannerInner == null) {
            return;
        }

        // There is no per-tag override here; only the publication value, when not -1, replaces the
        // global one.
        int noAdRefreshPeriod = ATVConfiguration.sharedInstance(mContext).getNoAdRefreshRateConfig(mContext);

        int pubNoAdRefreshPeriod = ATVConfiguration.sharedInstance(mContext).getPublicationNoAdRefreshPeriod(bannerInner.getInvh());

        if (pubNoAdRefreshPeriod != -1) {
            noAdRefreshPeriod = pubNoAdRefreshPeriod;
        }

        // A resolved period of 0 means no refresh is scheduled.
        if (noAdRefreshPeriod == 0) {
            return;
        }

        bannerInner.triggerRefreshIn(noAdRefreshPeriod);
    }

    // Report a JS error from the controller
    @JavascriptInterface
    public void LogError(String errorJSON) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls LogError(" + errorJSON + ") ###");

        try {
            // The error text must be a JSON object; if it fails to parse, the stack trace is
            // printed and nothing is queued.
            ReportsQueueManager.getInstance(mContext).addJsError(new JSONObject(errorJSON));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Schedule a banner refresh using the ad-fail refresh period
    // from ATVConfiguration, overridden by the publication's value if set.
    @JavascriptInterface
    public void SetAdFailRefreshTimeout(String guid) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls SetAdFailRefreshTimeout(" + guid + ") ###");

        BannerInner bannerInner = ControllerEngine.getBannerByGUID(guid);

        if (bannerInner == null) {
            return;
        }

        // Same resolution as the no-ad case: the global ad-fail period, replaced by the
        // publication's when it is not -1.
        int adFailRefreshPeriod = ATVConfiguration.sharedInstance(mContext).getAdFailRefreshRateConfig(mContext);

        int pubAdFailRefreshPeriod = ATVConfiguration.sharedInstance(mContext).getPublicationAdFailedRefreshPeriod(bannerInner.getInvh());

        if (pubAdFailRefreshPeriod != -1) {
            adFailRefreshPeriod = pubAdFailRefreshPeriod;
        }

        // A period of 0 disables the retry, so the banner stays as it is until something else
        // refreshes it.
        if (adFailRefreshPeriod == 0) {
            return;
        }

        bannerInner.triggerRefreshIn(adFailRefreshPeriod);
    }
}
