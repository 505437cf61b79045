/*
 * Bridges native ad objects (banners, interstitials, interstitial activities and native ads) to a
 * JavaScript controller that runs in the inherited engine. Ads register in static maps keyed by
 * GUID, and the load, show, viewability, click and dealloc methods build JSON arguments and
 * evaluate script calls such as init() followed by BannerLoad(...). Calls from the script come
 * back through callControllerFunc, which handles a few listener events locally and forwards every
 * event it reaches to the ATVController interface. One shared instance is created through
 * sharedInstance, and most calls do nothing until controllerReady() reports the engine ready. A
 * static fair semaphore serves as both the SDK lock and the preferences lock.
 */
package com.syteno.android.core.javascriptengine;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.webkit.ValueCallback;

import com.syteno.android.Ads.BannerInner;
import com.syteno.android.Ads.InterstitialActivity;
import com.syteno.android.Ads.InterstitialInner;
import com.syteno.android.Ads.NativeInner;
import com.syteno.android.AppTvSDK;
import com.syteno.android.JSInterface.ControllerAPI;
import com.syteno.android.JSInterface.ListenerAPI;
import com.syteno.android.JSInterface.StorageAPI;
import com.syteno.android.JSInterface.SystemAPI;
import com.syteno.android.core.ATVStorage;
import com.syteno.android.core.DLog;
import com.syteno.android.core.InAppBrowser;
import com.syteno.android.core.utils.AppTvRunnable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller engine (singleton)
 */

public class ControllerEngine extends JavascriptEngine {
    /**
     * Registries of live ads keyed by GUID, shared process-wide because they are static. A second
     * ad with the same GUID replaces the first. They are plain HashMaps and nothing in this class
     * synchronizes access to them.
     */
    private static HashMap<String,BannerInner> mBannersMap = new HashMap<>();
    private static HashMap<String,InterstitialInner> mIntersMap = new HashMap<>();
    private static HashMap<String,InterstitialActivity> mInterActsMap = new HashMap<>();
    private static HashMap<String,NativeInner> mNativesMap = new HashMap<>();

    /**
     * Registers the banner under getGuid(). The GUID lookups and the onPause, onResume and
     * onDestroy loops see only ads added this way.
     */
    static public void addBannerToMap(final BannerInner bannerAd) {
        mBannersMap.put(bannerAd.getGuid(), bannerAd);
    }

    static public void addInterstitialActivityToMap(final InterstitialActivity instlActAd) {
        mInterActsMap.put(instlActAd.getGuid(), instlActAd);
    }

    static public void addInterstitialToMap(final InterstitialInner instlAd) {
        mIntersMap.put(instlAd.getGuid(), instlAd);
    }

    static public void addNativeToMap(final NativeInner nativeAd) {
        mNativesMap.put(nativeAd.getGuid(), nativeAd);
    }

    /**
     * Preferences use the same semaphore as the SDK lock, so holding either one blocks the other.
     */
    static public boolean aquirePrefsLock() {
        return aquireSdkLock();
    }

    /**
     * Blocks the calling thread until the single permit is free, creating the semaphore on first
     * use if the constructor has not run yet. Returns false when the wait is interrupted; in that
     * case no permit is held, so the caller must not call releaseSdkLock.
     */
    static public boolean aquireSdkLock() {
        if (sdkMutex == null) {
            sdkMutex = new Semaphore(1, true);
        }
        try {
            sdkMutex.acquire();
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    /**
     *
    * @param context
     * @param bannerGUID
     * @param nameOfFunction
     */
    static public void callControllerFunc(final Context context, final String bannerGUID, final String nameOfFunction) {
        // Form with no arguments: the four-argument overload then sends an object that holds only
        // the guid.
        callControllerFunc(context, bannerGUID, nameOfFunction, null);
    }

    /**
     * Gate used by most calls into the script. It returns false, after logging an error, when
     * sharedInstance has not created the engine yet or the inherited isEngineReady() reports that
     * it is not ready.
     */
    static public boolean controllerReady() {
        ControllerEngine sharedEngine = ControllerEngine.getInstance();
        if (!(sharedEngine != null && sharedEngine.isEngineReady())) {
            DLog.e("ApptvSDK","### ApptvSDK is not ready yet ###");
            return false;
        }
            return true;
    }

    /**
     * Returns null for a GUID that was never added or has been removed.
     */
    static public BannerInner getBannerByGUID(final String guid) {
        return mBannersMap.get(guid);
    }

    /**
     * Null until sharedInstance has run.
     */
    static public ControllerEngine getInstance() {
        return sInstance;
    }

    static public InterstitialActivity getInterstitialActivityByGUID(final String guid) {
        return mInterActsMap.get(guid);
    }

    static public InterstitialInner getInterstitialByGUID(final String guid) {
        return mIntersMap.get(guid);
    }

    static public NativeInner getNativeByGUID(final String guid) {
        return mNativesMap.get(guid);
    }

    /**
     * Asks the script to deallocate each registered banner, interstitial and native ad.
     * Interstitial activities are not visited, and the maps are left unchanged. Each dealloc call
     * checks readiness itself, so nothing is sent to a script that is not ready.
     */
    static public void onDestroy(final Context context) {
        // release webviews
        for (Map.Entry<String, BannerInner> entry : mBannersMap.entrySet()) {
            BannerInner bannerAd = entry.getValue();
            // dealloc
            ControllerEngine engine = ControllerEngine.getInstance();
            engine.callNewBannerDeallocated(bannerAd);
        }
        for (Map.Entry<String, InterstitialInner> entry : mIntersMap.entrySet()) {
            InterstitialInner interstitialAd = entry.getValue();
            // dealloc
            ControllerEngine engine = ControllerEngine.getInstance();
            engine.callNewInterstitialDeallocated(interstitialAd);
        }
        for (Map.Entry<String, NativeInner> entry : mNativesMap.entrySet()) {
            NativeInner nativeAd = entry.getValue();
            // dealloc
            ControllerEngine engine = ControllerEngine.getInstance();
            engine.callNewNativeDeallocated(nativeAd);
        }
    }

    static public boolean releasePrefsLock() {
        return releaseSdkLock();
    }

    /**
     * Returns a permit whenever a semaphore exists and always reports true. The caller is expected
     * to pair it with a successful aquireSdkLock.
     */
    static public boolean releaseSdkLock() {
        if (sdkMutex != null) {
            sdkMutex.release();
        }
        return true;
    }

    /**
     * Only the GUID key is dropped here; the script is told about deallocation separately, through
     * releaseBanner.
     */
    static public void removeBannerFromMap(final BannerInner bannerAd) {
        mBannersMap.remove(bannerAd.getGuid());
    }

    static public void removeInterstitialActivityFromMap(final InterstitialActivity instlAdActivity) {
        mInterActsMap.remove(instlAdActivity.getGuid());
    }

    static public void removeInterstitialFromMap(final InterstitialInner instlAd) {
        mIntersMap.remove(instlAd.getGuid());
    }

    static public void removeNativeFromMap(final NativeInner nativeAd) {
        mNativesMap.remove(nativeAd.getGuid());
    }

    /**
     *
     * @param bannerGUID
     * @param args
     */
    static public void saveRenderArgs(final String bannerGUID, final String args) {
        // An unknown GUID is ignored silently.
        BannerInner bannerAd = getBannerByGUID(bannerGUID);
        if (bannerAd != null) {
            bannerAd.saveRenderArgs(args);
        }
    }

    /**
     *
     * @param context
     * @return
     * @throws JavascriptEngineInitException
     */
    static public ControllerEngine sharedInstance(final Context context, final String adUnitId, final OnReadyCallback onReadyCallback)
            throws JavascriptEngineInitException {
        // The first call constructs the engine and hands the callback to the constructor. Later
        // calls invoke the callback at once, on the calling thread, with the existing instance;
        // their context and adUnitId are not used.
        if (sInstance == null) {
            sInstance = new ControllerEngine(context, adUnitId, onReadyCallback);
        } else if (onReadyCallback != null) {
            onReadyCallback.onReady(sInstance);
        }
        return sInstance;
    }

    /**
     *
     * @param bannerGUID
     */
    static public void startBannerLoadFailTimer(final String bannerGUID) {
        // Nothing happens before the controller is ready or before the constructor has created the
        // controller interface.
        if (!controllerReady()) {
            return;
        }
        if (mControllerAPI != null)
        {
            mControllerAPI.SetAdFailRefreshTimeout(bannerGUID);
        }
    }

    /**
     * Public interface for AppTvController listener
     */
    public interface Listener {
        /**
         * onAppTvControllerLoaded
         */
        void onAppTvControllerLoaded();

        /**
         * onError will be invoked when there is an error
         *
         * @param exception the error exception
         */
        void onError(Exception exception);
    }

    /**
     * Singleton set only by sharedInstance. The constructor does not assign it, so an engine built
     * directly with new stays separate from the shared one.
     */
    private static ControllerEngine sInstance;

    /**
     * Fair single-permit semaphore: waiting threads get the lock in arrival order.
     */
    private static Semaphore sdkMutex;
    /**
     * Static so that static helpers such as callControllerFunc and startBannerLoadFailTimer can
     * reach this instance-bound interface. Each construction replaces it.
     */
    private static ControllerAPI mControllerAPI; // used to call JS exported functions
    private static ListenerAPI mListenerAPI; // used to call JS exported functions

    /**
     *
     * @param context
     * @param onReadyCallback
     * @throws JavascriptEngineInitException
     */
    public ControllerEngine(final Context context, final String adUnitId, final OnReadyCallback onReadyCallback)
            throws JavascriptEngineInitException {
        super(context, adUnitId,onReadyCallback);
        // Assigns a fresh semaphore, replacing any one created earlier by aquireSdkLock.
        sdkMutex = new Semaphore(1, true);
        // register the controller API
        mControllerAPI = new ControllerAPI(context, this, mainHandler);
        mListenerAPI = new ListenerAPI(context, mainHandler);
        // The four objects are exposed to the script under the names ATVSystem, ATVStorage,
        // ATVController and ATVListener, so script code must use exactly these names.
        addJSInterface(new SystemAPI(context), "ATVSystem");
        addJSInterface(new StorageAPI(context), "ATVStorage");
        addJSInterface(mControllerAPI, "ATVController");
        addJSInterface(mListenerAPI, "ATVListener");
    }

    /**
     * callBannerLoad
     * @param context
     * @param bannerAd
     * @param listener
     */
    public void callBannerLoad(final Context context, final BannerInner bannerAd, final BannerInner.BannerInnerListener listener) {
        // prevent calling below KITKAT
        final String guid = bannerAd.getGuid();
        // All banner values are read up front so the anonymous callbacks below can capture them as
        // finals.
        final String invh = bannerAd.getInvh();
        final int adWidth = bannerAd.getAdWidth();
        final int adHeight = bannerAd.getAdHeight();
        final int adPosition = bannerAd.getAdPosition();
        final String adUnitId = bannerAd.getAdUnitId();
        // check if subject to COPPA
        final ATVStorage ATVStorage = com.syteno.android.core.ATVStorage.sharedInstance(context);
        // The COPPA flag comes from preferences, defaults to "0" when it was never set, and is
        // passed to the script as a string.
        final String coppa = ATVStorage.getPrefString("key_subject_to_coppa","0");
        // Below KitKat the controller is skipped. The listener is told there is no ad, and the
        // notice is posted on the main handler rather than called directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) // bypass
        {
            DLog.release("ApptvSDK", "dbg: >>>> ### call Banner Load fails (KITKAT) ###");
            if (listener != null) {
                mainHandler.post(new AppTvRunnable(context, bannerAd.getAdUnitId()) {
                    @Override
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onBannerLoadFailed(No fill) ###");
                        listener.onBannerNoAd(bannerAd);
                    }
                });
            }
            return;
        }
        // When the engine is not ready the method returns without notifying the listener, so the
        // banner gets no answer at all.
        if (!controllerReady()) {
            return;
        }
        // init() is evaluated first, and BannerLoad is issued from the callback that evaluate
        // receives for it, so the load runs once that callback fires. The result string of init()
        // is ignored.
        final String jsStatement = String.format(Locale.ENGLISH, "init();");
        DLog.release("ApptvSDK", "dbg: >>>> ### call Banner Load: calling "+jsStatement+"... ###");
        final ControllerEngine self = this;
        evaluate(jsStatement, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // Example: guid "g1", width 320, height 50 and floor 0.5 give
                // BannerLoad({"guid":"g1",...,"adspace_width":320,"adspace_height":50,...,"r_floor":0.5}).
                // Key order inside the object is not fixed.
                JSONObject rdAdParams = new JSONObject();
                try {
                    rdAdParams.put("guid",guid);
                    rdAdParams.put("invh",invh);
                    rdAdParams.put("adspace_width",adWidth);
                    rdAdParams.put("adspace_height",adHeight);
                    rdAdParams.put("adPosition", adPosition);
                    rdAdParams.put("adUnitId", adUnitId);
                    rdAdParams.put("supportCaching", true);
                    rdAdParams.put("coppa", coppa);
                    float bannerFloorPrice = bannerAd.getBannerFloorPrice();
                    // A negative floor price means no floor, so r_floor is left out; a floor of
                    // zero is still sent.
                    if (bannerFloorPrice >= 0) {
                        rdAdParams.put("r_floor",bannerFloorPrice);
                    }
                    final String jsStatement = String.format(Locale.ENGLISH, "BannerLoad(%s);", rdAdParams);
                    DLog.release("ApptvSDK", "dbg: >>>> ### call Banner Load: calling "+jsStatement+"... ###");
                    // The result of BannerLoad is not used; outcomes come back from the script
                    // through callControllerFunc.
                    self.evaluate(jsStatement, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                } catch (final JSONException e) {
                    // Only a JSONException raised while building the object lands here. The
                    // failure is reported to the listener on the main handler.
                    DLog.release("ApptvSDK", "dbg: >>>> ### call Banner Load Failed(" + e.getLocalizedMessage() + ") ###");
                    if (listener != null) {
                        mainHandler.post(new AppTvRunnable(context, bannerAd.getAdUnitId()) {
                            @Override
                            public void appTvRun() {
                                DLog.release("ApptvSDK", "dbg: >>>> ### onBannerLoadFailed(" + e.getLocalizedMessage() + ") ###");
                                listener.onBannerLoadFailed(bannerAd, e.getLocalizedMessage());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * callBannerViewAbilityTestPassed
     * @param context
     * @param bannerAd
     * @param resp
     * @param listener
     */
    public void callBannerViewAbilityTestPassed(final Context context, final BannerInner bannerAd, final String resp, final BannerInner.BannerInnerListener listener) {
        // Below KitKat the call is ignored and the listener is not told.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String guid = bannerAd.getGuid();
            if (!controllerReady()) {
                return;
            }
            final JSONObject bannerParam = new JSONObject();
            try {
                bannerParam.put("guid",guid);
                bannerParam.put("resp",resp);
                // resp is sent as a JSON string field, so quotes inside it are escaped by
                // JSONObject instead of breaking the statement.
                final String jsStatement = String.format(Locale.ENGLISH, "BannerViewAbilityTestPassed(%s);", bannerParam);
                DLog.v("ApptvSDK", "dbg: >>>> ### call Banner Viewability test passed: calling BannerViewAbilityTestPassed... ###");
                // A null callback is passed because the result is not needed.
                evaluate(jsStatement, null);
            } catch (final JSONException e) {
                // A failure to build the JSON is reported to the listener as a banner load
                // failure.
                if (listener != null) {
                    mainHandler.post(new AppTvRunnable(context, bannerAd.getAdUnitId()) {
                        @Override
                        public void appTvRun() {
                            DLog.release("ApptvSDK", "dbg: >>>> ### onBannerLoadFailed(" + e.getLocalizedMessage() + ") ###");
                            listener.onBannerLoadFailed(bannerAd, e.getLocalizedMessage());
                        }
                    });
                }
            }
        }
    }

    /**
     * Delegates to the inherited callCallbackWithTwoStrings, passing the GUID, the function name
     * and the argument string unchanged.
     */
    public void callControllerCallback(final String guid, final String function, final String args) {
        callCallbackWithTwoStrings(guid, function, args);
    }

    /**
     * Follows the same two-step init()-then-load sequence as callBannerLoad. It sends the device
     * size as devw/devh instead of the caching and COPPA fields, and calls InterstitialLoad.
     */
    public void callInterstitialLoad(final Context context, final InterstitialInner instlAd, final InterstitialInner.InterstitialInnerListener listener) {
        // prevent calling below KITKAT
        final String guid = instlAd.getGuid();
        final String invh = instlAd.getInvh();
        final int adWidth = instlAd.getAdWidth();
        final int adHeight = instlAd.getAdHeight();
        final int adPosition = instlAd.getAdPosition();
        final String adUnitId = instlAd.getAdUnitId();
        // The device size is read now, before the version check, and its x and y are read later
        // inside the callback.
        final Point deviceSize = instlAd.getDeviceSize();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) // bypass
        {
            DLog.release("ApptvSDK","dbg: >>>> ### call Interstitial Load fails (KITKAT) ###");
            if (listener != null) {
                mainHandler.post(new AppTvRunnable(context, instlAd.getAdUnitId()) {
                    @Override
                    public void appTvRun() {
                        DLog.release("ApptvSDK","dbg: >>>> ### onInterstitialLoadFailed(No fill) ###");
                        listener.onInterstitialNoAd(instlAd);
                    }
                });
            }
            return;
        }
        // When the engine is not ready the listener is not notified.
        if (!controllerReady()) {
            return;
        }
        String jsStatement = String.format(Locale.ENGLISH, "init();");
        DLog.release("ApptvSDK","dbg: >>>> ### call Interstitial Load: calling "+jsStatement+"... ###");
        final ControllerEngine self = this;
        evaluate(jsStatement, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                JSONObject rdAdParams = new JSONObject();
                try {
                    rdAdParams.put("guid",guid);
                    rdAdParams.put("invh",invh);
                    rdAdParams.put("adspace_width",adWidth);
                    rdAdParams.put("adspace_height",adHeight);
                    rdAdParams.put("adPosition", adPosition);
                    rdAdParams.put("adUnitId", adUnitId);
                    // Example: a 1080x1920 device adds "devw":1080,"devh":1920 next to the
                    // ad-space size.
                    rdAdParams.put("devw", deviceSize.x);
                    rdAdParams.put("devh", deviceSize.y);
                    float interstitialFloorPrice = instlAd.getInterstitialFloorPrice();
                    // As for banners, a negative floor leaves r_floor out.
                    if (interstitialFloorPrice >= 0) {
                        rdAdParams.put("r_floor",interstitialFloorPrice);
                    }
                    // The "%s(%s);" form produces the same text as writing InterstitialLoad(...)
                    // directly.
                    String jsStatement = String.format(Locale.ENGLISH, "%s(%s);", "InterstitialLoad", rdAdParams);
                    DLog.release("ApptvSDK","dbg: >>>> ### call InterstitialLoad: calling "+jsStatement+"... ###");
                    self.evaluate(jsStatement, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                } catch (final JSONException e) {
                    // A build failure is logged and reported through onInterstitialLoadFailed on
                    // the main handler.
                    DLog.release("ApptvSDK","dbg: >>>> ### call Interstitial Load Failed(" + e.getLocalizedMessage() + ") ###");
                    if (listener != null) {
                        mainHandler.post(new AppTvRunnable(context, instlAd.getAdUnitId()) {
                            @Override
                            public void appTvRun() {
                                DLog.release("ApptvSDK","dbg: >>>> ### onInterstitialLoadFailed(" + e.getLocalizedMessage() + ") ###");
                                listener.onInterstitialLoadFailed(instlAd, e.getLocalizedMessage());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same shape as the banner viewability call, but a JSON failure is reported through
     * onInterstitialLoadFailed.
     */
    public void callInterstitialViewAbilityTestPassed(final Context context, final InterstitialInner instlAd, final String resp, final InterstitialInner.InterstitialInnerListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String guid = instlAd.getGuid();
            if (!controllerReady()) {
                return;
            }
            final JSONObject bannerParam = new JSONObject();
            try {
                bannerParam.put("guid",guid);
                bannerParam.put("resp",resp);
                // Produces InterstitialViewAbilityTestPassed({"guid":...,"resp":...}); with resp
                // escaped as a string.
                final String jsStatement = String.format(Locale.ENGLISH, "%s(%s);", "InterstitialViewAbilityTestPassed", bannerParam);
                DLog.release("ApptvSDK", "dbg: >>>> ### call InterstitialViewAbilityTestPassed: calling InterstitialViewAbilityTestPassed... ###");
                evaluate(jsStatement, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            } catch (final JSONException e) {
                if (listener != null) {
                    mainHandler.post(new AppTvRunnable(context, instlAd.getAdUnitId()) {
                        @Override
                        public void appTvRun() {
                            DLog.release("ApptvSDK", "dbg: >>>> ### onInterstitialLoadFailed(" + e.getLocalizedMessage() + ") ###");
                            listener.onInterstitialLoadFailed(instlAd, e.getLocalizedMessage());
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends the viewability event together with the tracking URLs. If building the JSON fails, it
     * falls back to callControllerFunc with NativeListener.Shown, so the event still reaches the
     * ATVController interface, carrying only the guid.
     */
    public void callNativeAdViewAbilityTestPassed(final Context context, final NativeInner nativeAd, final JSONArray trackingUrls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String guid = nativeAd.getGuid();
            if (!controllerReady()) {
                return;
            }
            final JSONObject nativeParam = new JSONObject();
            try {
                nativeParam.put("guid",guid);
                // The tracking URLs are nested as a JSON array, not flattened into text.
                nativeParam.put("trackingUrls",trackingUrls);
                final String jsStatement = String.format(Locale.ENGLISH, "NativeAdViewabilityTestPassed(%s);", nativeParam);
                evaluate(jsStatement, null);
            } catch (final JSONException e) {
                DLog.release("ApptvSDK", "dbg: >>>> ### Click impression tracking failed(" + e.getLocalizedMessage() + ") ###");
                // The fallback passes no arguments, so the forwarded object contains just the
                // guid.
                ControllerEngine.callControllerFunc(context, guid, "NativeListener.Shown");
            }
        }
    }

    /**
     * Click counterpart of the viewability call; on a JSON failure it falls back to
     * NativeListener.Click with only the guid.
     */
    public void callNativeClicked(final Context context, final NativeInner nativeAd, final JSONArray trackingUrls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String guid = nativeAd.getGuid();
            if (!controllerReady()) {
                return;
            }
            final JSONObject nativeParam = new JSONObject();
            try {
                nativeParam.put("guid",guid);
                nativeParam.put("trackingUrls",trackingUrls);
                final String jsStatement = String.format(Locale.ENGLISH, "NativeAdClicked(%s);", nativeParam);
                evaluate(jsStatement, null);
            } catch (final JSONException e) {
                DLog.release("ApptvSDK", "dbg: >>>> ### Click impression tracking failed(" + e.getLocalizedMessage() + ") ###");
                ControllerEngine.callControllerFunc(context, guid, "NativeListener.Click");
            }
        }
    }

    /**
     * callNativeLoad
     * @param context
     * @param nativeAd
     * @param jsParams
     * @param listener
     */
    public void callNativeLoad(final Context context, final NativeInner nativeAd, final JSONObject jsParams, final NativeInner.NativeInnerListener listener) {
        // Unlike the banner and interstitial loads, the native parameters arrive already built by
        // the caller and are inserted as text exactly as given.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) // bypass
        {
            // Below KitKat the listener hears "no ad", posted on the main handler.
            if (listener != null) {
                mainHandler.post(new AppTvRunnable(context, nativeAd.getAdUnitId()) {
                    @Override
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onNativeNoAd() ###");
                        listener.onNativeNoAd(nativeAd);
                    }
                });
            }
        } else {
            // When not ready, the method returns without telling the listener.
            if (!controllerReady()) {
                return;
            }
            final ControllerEngine self = this;
            String jsStatement = String.format(Locale.ENGLISH, "init();");
            evaluate(jsStatement, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // Example: jsParams {"guid":"n1"} gives the statement
                    // NativeLoad({"guid":"n1"}); which is issued after the init() callback fires.
                    String jsStatement = String.format(Locale.ENGLISH, "NativeLoad(%s);", jsParams);
                    self.evaluate(jsStatement, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            });
        }
    }

    /**
     *
     * @param bannerAd
     */
    public void callNewBannerDeallocated(final BannerInner bannerAd) {
        // Readiness is checked before the version here; the native variant checks in the opposite
        // order, with the same outcome.
        if (!controllerReady()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // GUID and invh are placed between single quotes: guid "g1" and invh "h1" give
            // DeallocatedBanner('g1','h1');. The one-argument evaluate is used because no result
            // is needed.
            String jsStatement = String.format(Locale.ENGLISH, "DeallocatedBanner('%s','%s');", bannerAd.getGuid(), bannerAd.getInvh());
            evaluate(jsStatement);
        }
    }

    /**
     *
     * @param instlAd
     */
    public void callNewInterstitialDeallocated(final InterstitialInner instlAd) {
        if (!controllerReady()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Example: guid "i1" and invh "h2" give DeallocatedInterstitial('i1','h2');.
            String jsStatement = String.format(Locale.ENGLISH, "%s('%s','%s');", "DeallocatedInterstitial", instlAd.getGuid(), instlAd.getInvh());
            evaluate(jsStatement);
        }
    }

    /**
     *
     * @param nativeAd
     */
    public void callNewNativeDeallocated(final NativeInner nativeAd) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!controllerReady()) {
                return;
            }
            // Example: guid "n1" and invh "h3" give DeallocatedNative('n1','h3');.
            String jsStatement = String.format(Locale.ENGLISH, "DeallocatedNative('%s','%s');", nativeAd.getGuid(), nativeAd.getInvh());
            evaluate(jsStatement);
        }
    }

    /**
     *
     * @param context
     * @param bannerAd
     * @param args
     */
    public void callShowBanner(final Context context, final BannerInner bannerAd, final String args, final BannerInner.BannerInnerListener listener) {
        // Does nothing below KitKat, when the engine is not ready, or when args is null or empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String guid = bannerAd.getGuid();
            final String invh = bannerAd.getInvh();
            if (!controllerReady()) {
                return;
            }
            // An empty render argument string means there is nothing to show, so no ShowBanner
            // call is made and the listener is not told.
            if (args != null && args.length() != 0) {
                final JSONObject bannerParam = new JSONObject();
                try {
                    bannerParam.put("guid",guid);
                    bannerParam.put("invh",invh);
                    // args travels as a string field of the object, not as parsed JSON.
                    bannerParam.put("args",args);
                    final String jsStatement = String.format(Locale.ENGLISH, "ShowBanner(%s);", bannerParam);
                    DLog.release("ApptvSDK", "dbg: >>>> ### call Show Banner: calling ShowBanner... ###");
                    evaluate(jsStatement, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String s) {
                        }
                    });
                } catch (final JSONException e) {
                    // A JSON build failure is reported to the listener as a banner load failure.
                    if (listener != null) {
                        mainHandler.post(new AppTvRunnable(context, bannerAd.getAdUnitId()) {
                            @Override
                            public void appTvRun() {
                                DLog.release("ApptvSDK", "dbg: >>>> ### onBannerLoadFailed(" + e.getLocalizedMessage() + ") ###");
                                listener.onBannerLoadFailed(bannerAd, e.getLocalizedMessage());
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Sends guid, resp and invh to ShowInterstitial. A JSON failure is reported through
     * onInterstitialLoadFailed.
     */
    public void callShowInterstitial(final Context context, final InterstitialInner instlAd, final String resp, final InterstitialInner.InterstitialInnerListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String guid = instlAd.getGuid();
            if (!controllerReady()) {
                return;
            }
            final JSONObject bannerParam = new JSONObject();
            try {
                bannerParam.put("guid",guid);
                bannerParam.put("resp",resp);
                bannerParam.put("invh",instlAd.getInvh());
                final String jsStatement = String.format(Locale.ENGLISH, "%s(%s);", "ShowInterstitial", bannerParam);
                DLog.release("ApptvSDK", "dbg: >>>> ### call ShowInterstitial: calling ShowInterstitial... ###");
                evaluate(jsStatement, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String s) {
                    }
                });
            } catch (final JSONException e) {
                if (listener != null) {
                    mainHandler.post(new AppTvRunnable(context, instlAd.getAdUnitId()) {
                        @Override
                        public void appTvRun() {
                            DLog.release("ApptvSDK", "dbg: >>>> ### onInterstitialLoadFailed(" + e.getLocalizedMessage() + ") ###");
                            listener.onInterstitialLoadFailed(instlAd, e.getLocalizedMessage());
                        }
                    });
                }
            }
        }
    }

    public void onPause(final Context context)
    {
        // Collects the GUIDs of the paused ads so the script can be told which ones were paused.
        JSONArray args = new JSONArray();
        // pause all ads
        for (Map.Entry<String, BannerInner> entry : mBannersMap.entrySet()) {
            BannerInner bannerAd = entry.getValue();
            bannerAd.onPause(context);
            args.put(bannerAd.getGuid());
        }
        for (Map.Entry<String, InterstitialInner> entry : mIntersMap.entrySet()) {
            InterstitialInner instlAd = entry.getValue();
            instlAd.onPause(context);
            args.put(instlAd.getGuid());
        }
        if (!controllerReady()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The GUID list is a JSON array turned into text and quoted, so the script receives a
            // string such as '["g1","g2"]' that it must parse itself. With no ads registered it
            // receives '[]'.
            String jsStatement = String.format(Locale.ENGLISH, "OnPause('%s');", args.toString());
            evaluate(jsStatement);
        }
    }

    public void onResume(final Context context)
    {
        JSONArray args = new JSONArray();
        // resume all ads
        for (Map.Entry<String, BannerInner> entry : mBannersMap.entrySet()) {
            BannerInner bannerAd = entry.getValue();
            bannerAd.onResume(context);
            args.put(bannerAd.getGuid());
        }
        for (Map.Entry<String, InterstitialInner> entry : mIntersMap.entrySet()) {
            InterstitialInner instlAd = entry.getValue();
            instlAd.onResume(context);
            args.put(instlAd.getGuid());
        }
        if (!controllerReady()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The argument is the same kind of quoted array text as in OnPause.
            String jsStatement = String.format(Locale.ENGLISH, "OnResume('%s');", args.toString());
            evaluate(jsStatement);
        }
    }

    /**
     *
     * @param bannerGUID
     */
    public void releaseBanner(final String bannerGUID) {
        // An unknown GUID is ignored. The ad stays in the map; removing it is the job of
        // removeBannerFromMap.
        BannerInner bannerAd = getBannerByGUID(bannerGUID);
        if (bannerAd != null) {
            callNewBannerDeallocated(bannerAd);
        }
    }

    public void releaseInterstitial(final String insterstitialGUID) {
        // An unknown GUID is ignored, and the interstitial stays registered.
        InterstitialInner instlAd = getInterstitialByGUID(insterstitialGUID);
        if (instlAd != null) {
            callNewInterstitialDeallocated(instlAd);
        }
    }

    public void releaseNative(final String nativeAdGUID) {
        // An unknown GUID is ignored, and the native ad stays registered.
        NativeInner nativeAd = getNativeByGUID(nativeAdGUID);
        if (nativeAd != null) {
            callNewNativeDeallocated(nativeAd);
        }
    }

    /**
     *
     * @param bannerGUID
     * @param nameOfFunction
     */
    static public void callControllerFunc(final Context context, final String bannerGUID, final String nameOfFunction, final String argName, final String argVal) {
        // Wraps one name/value pair into an object and forwards it as text to the four-argument
        // overload: argName "url" and argVal "x" give {"url":"x"}. A JSONException is swallowed,
        // and then nothing is sent.
        JSONObject args = new JSONObject();
        try {
            args.put(argName, argVal);
            callControllerFunc(context, bannerGUID,nameOfFunction,args.toString());
        } catch (JSONException ex) {
        }
    }

    /**
     *
     * @param bannerGUID
     * @param nameOfFunction
     */
    static public void callControllerFunc(final Context context, final String bannerGUID, final String nameOfFunction, final String args ) {
        // Context, the SDK instance, the engine and the controller interface must all exist;
        // otherwise the call is dropped silently.
        if ((context != null) && (AppTvSDK.getInstance() != null) && (getInstance() != null) && (mControllerAPI != null)) {
            try {
                JSONObject argsObj = new JSONObject();
                // The literal strings "null" and "undefined", in any letter case, count as no
                // arguments and yield an empty object. Any other text must parse as a JSON object,
                // or the catch below abandons the whole call.
                if ((args != null) && !args.equalsIgnoreCase("null") && !args.equalsIgnoreCase("undefined")) {
                    argsObj = new JSONObject(args);
                }
                // The guid is added, overwriting any guid already present in args.
                if (bannerGUID != null) {
                    argsObj.put("guid", bannerGUID);
                }
                // Event names are compared ignoring case, and nameOfFunction must not be null.
                if (nameOfFunction.equalsIgnoreCase("BannerListener.Loaded")) {
                    // mark banner as loaded
                    BannerInner bannerAd = getBannerByGUID(bannerGUID);
                    if (bannerAd != null) {
                        // The banner is marked loaded before the event is forwarded to the script
                        // side.
                        bannerAd.setBannerStageLoaded();
                    }
                }
                if (nameOfFunction.equalsIgnoreCase("BannerListener.Clicked")) {
                    // call InAppBrowser
                    BannerInner bannerAd = getBannerByGUID(bannerGUID);
                    if (bannerAd != null) {
                        // getString throws JSONException when url is missing, which also skips the
                        // forward below. Example: args {"url":"x"}, guid "g1" and
                        // BannerListener.Clicked open "x" for the banner with its invh.
                        InAppBrowser.OpenBrowserWithURL(context, argsObj.getString("url"), bannerAd.getInvh());
                    }
                }
                if (nameOfFunction.equalsIgnoreCase("InterstitialListener.Clicked")) {
                    // call InAppBrowser
                    InterstitialInner instlAd = getInterstitialByGUID(bannerGUID);
                    if (instlAd != null) {
                        // Same click handling for interstitials, looked up in the interstitial map
                        // by the same GUID argument.
                        InAppBrowser.OpenBrowserWithURL(context, argsObj.getString("url"), instlAd.getInvh());
                    }
                }
                // Every event that reaches this point is forwarded with the final object,
                // including the events handled above; a banner click with {"url":"x"} and guid
                // "g1" forwards {"url":"x","guid":"g1"}.
                mControllerAPI.callFunc("ATVController", nameOfFunction, argsObj.toString());
            } catch (JSONException ex) {
            }
        }
    }
}
