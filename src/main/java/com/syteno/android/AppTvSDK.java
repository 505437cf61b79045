package com.syteno.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.syteno.android.Ads.BannerInner;
import com.syteno.android.Ads.InterstitialInner;
import com.syteno.android.Ads.NativeInner;
import com.syteno.android.core.ATVConfiguration;
import com.syteno.android.core.ATVStorage;
import com.syteno.android.core.ATVUtils;
import com.syteno.android.core.AppTvSettings;
import com.syteno.android.core.DLog;
import com.syteno.android.core.Networking;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.javascriptengine.JavascriptEngine;
import com.syteno.android.core.logging.AppTvReport;
import com.syteno.android.core.logging.ReportsQueueManager;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressWarnings("WeakerAccess")
public class AppTvSDK {

    public interface OnLoadSdkCallback {
        void onLoadResult(String error);
    }

    public interface ATVBannerListener {
        void onBannerLoaded(AppTvSDK.ATVBanner sender);
        void onBannerLoadFailed(AppTvSDK.ATVBanner sender, String error);
        void onBannerNoAd(AppTvSDK.ATVBanner sender);
        void onBannerClicked(AppTvSDK.ATVBanner sender, String url);
        void onBannerShown(AppTvSDK.ATVBanner sender);
        void onBannerClosed(AppTvSDK.ATVBanner sender);
        void onBannerFinished(AppTvSDK.ATVBanner sender);
    }

    public interface ATVInterstitialListener {
        void onInterstitialLoaded(AppTvSDK.ATVInterstitial sender);
        void onInterstitialLoadFailed(AppTvSDK.ATVInterstitial sender, String error);
        void onInterstitialNoAd(AppTvSDK.ATVInterstitial sender);
        void onInterstitialClicked(AppTvSDK.ATVInterstitial sender, String url);
        void onInterstitialShown(AppTvSDK.ATVInterstitial sender);
        void onInterstitialClosed(AppTvSDK.ATVInterstitial sender);
        void onInterstitialFinished(AppTvSDK.ATVInterstitial sender);
    }

    public interface ATVNativeListener {
        void onNativeLoaded(AppTvSDK.ATVNative sender);
        void onNativeLoadFailed(AppTvSDK.ATVNative sender, String error);
        void onNativeNoAd(AppTvSDK.ATVNative sender);
        void onNativeClicked(AppTvSDK.ATVNative sender);
        void onNativeShown(AppTvSDK.ATVNative sender);
    }

    private static final String DEFAULT_AD_UNIT_ID = "AdUnitId";
    /**
     * Lower bound applied to any non-zero banner refresh rate; zero stays allowed and turns
     * refreshing off.
     */
    private static final int MIN_BANNER_REFRESH_RATE = 30;
    /**
     * Matches a single disallowed character, so replaceAll strips each one individually.
     */
    private static final Pattern AD_UNIT_ID_PATTERN = Pattern.compile("[^0-9a-zA-Z_-]");

    /**
     * Declared volatile because init() reads the instance outside the lock in its double check.
     */
    private static volatile AppTvSDK instance = null;
    /**
     * Set only by the constructor and never cleared here. Every static setter that depends on it
     * does nothing before init().
     */
    private static volatile Context mAppContext = null;
    private static String mControllerJSScript;
    /**
     * Stays null until the controller engine is created on the main thread. Until then, lifecycle
     * calls and release calls are no-ops.
     */
    private static ControllerEngine mControllerEngine;

    private volatile String secId;

    /**
     * Completions waiting for the current SDK load. Null until the first load request; guarded by
     * the controller engine's SDK lock.
     */
    private ArrayList<OnLoadSdkCallback> mArrLoadCompletions = null;

    /**
     * Only init() calls this, inside its synchronized block. The guard turns a second construction
     * into an exception.
     */
    private AppTvSDK(Context context) {
        if (instance != null)
            throw new RuntimeException("Use sharedInstance() method to get the single instance of this class.");
        // The application context is kept rather than the caller's, so the static field does not
        // hold an Activity. It must be set before the setters below, because each of them does
        // nothing while mAppContext is null.
        mAppContext = context.getApplicationContext();

        // Every new instance resets the stored age, gender, keywords and location. Where private
        // info may not be sent, age, gender and location are deleted instead; keywords are always
        // written.
        setDemoAge("");
        setDemoGender("");
        setDemoKeywords("");
        setLongitude(0.0);
        setLatitude(0.0);

        // This sets up the settings and networking singletons with the caller's context before any
        // ad object exists.
        AppTvSettings.getInstance(context);
        Networking.sharedInstance(context);
    }

    /**
     * Native interface methods
     */
    public static class ATVNative {
        public enum NativeAdContext {
            CONTENT,
            SOCIAL,
            PRODUCT
        }

        public enum NativeAdPlacementType {
            IN_FEED,
            ATOMIC,
            OUTSIDE,
            RECOMMENDATION
        }

        private NativeInner mNativeInner;
        private ATVNativeListener mNativeListener;
        /**
         * Self-reference passed to public listeners, so callbacks receive this wrapper and never
         * the NativeInner.
         */
        private ATVNative mNative = this;

        ATVNative(Context context, String secId, String adUnitId, ATVNativeAdViewBinder viewBinder, ATVNativeListener nativeListener) {
            // Field initializers run before this body, so setNativeListener can attach
            // mNativeInnerListener right after the inner ad exists.
            mNativeInner = new NativeInner(context, secId, adUnitId, viewBinder);
            setNativeListener(nativeListener);
        }

        private Map<String, Bitmap> getImageBitmaps() {
            if (mNativeInner != null)
                return mNativeInner.getImageBitmaps();
            return null;
        }

        private Map<String, String> getImageUrls() {
            if (mNativeInner != null)
                return mNativeInner.getImageUrls();
            return null;
        }

        private String getLink() {
            if (mNativeInner != null)
                return mNativeInner.getLink();
            return null;
        }

        private Map<String, String> getTexts() {
            if (mNativeInner != null)
                return mNativeInner.getTexts();
            return null;
        }

        private void loadNative() {
            if (mNativeInner != null)
                mNativeInner.load();
        }

        private void releaseNative() {
            if (mNativeInner != null && mControllerEngine != null)
                mControllerEngine.releaseNative(mNativeInner.getGuid());
        }

        private void setNativeAdapterName(String adapterName) {
            if (mNativeInner != null)
                mNativeInner.setNativeAdapterName(adapterName);
        }

        private void setNativeAdContext(NativeAdContext adContext) {
            if (mNativeInner != null)
                mNativeInner.setNativeAdContext(adContext);
        }

        private void setNativeAdDesc(boolean enabled, int maxDescLength) {
            if (mNativeInner != null)
                mNativeInner.setNativeAdDesc(enabled, maxDescLength);
        }

        private void setNativeAdIconImage(boolean enabled, int iconImageDimen) {
            if (mNativeInner != null)
                mNativeInner.setNativeAdIconImage(enabled, iconImageDimen);
        }

        private void setNativeAdMainImage(boolean enabled, int minImageWidth, int minImageHeight) {
            if (mNativeInner != null)
                mNativeInner.setNativeAdMainImage(enabled, minImageWidth, minImageHeight);
        }

        private void setNativeAdPlacementType(NativeAdPlacementType adPlacementType) {
            if (mNativeInner != null)
                mNativeInner.setNativeAdPlacementType(adPlacementType);
        }

        private void setNativeAdTitle(boolean enabled, int maxTitleLength) {
            if (mNativeInner != null)
                mNativeInner.setNativeAdTitle(enabled, maxTitleLength);
        }

        private void setNativeFloorPrice(float floorPrice) {
            if (mNativeInner != null)
                mNativeInner.setNativeFloorPrice(floorPrice);
        }

        /**
         * The inner ad gets the forwarding listener only while a public listener is set. Passing
         * null detaches it, so inner events are no longer forwarded.
         */
        private void setNativeListener(ATVNativeListener nativeListener) {
            if (mNativeInner != null) {
                mNativeListener = nativeListener;
                if (mNativeListener == null) {
                    mNativeInner.setListener(null);
                } else {
                    mNativeInner.setListener(mNativeInnerListener);
                }
            }
        }

        private void showNative() {
            if (mNativeInner != null)
                mNativeInner.show();
        }

        /**
         * Each callback forwards to whichever public listener is current when the event arrives,
         * re-checking it for null every time.
         */
        private NativeInner.NativeInnerListener mNativeInnerListener = new NativeInner.NativeInnerListener() {
            @Override
            public void onNativeClicked(NativeInner sender) {
                if (ATVNative.this.mNativeListener != null)
                    ATVNative.this.mNativeListener.onNativeClicked(ATVNative.this.mNative);
            }

            @Override
            public void onNativeLoadFailed(NativeInner sender, String error) {
                if (ATVNative.this.mNativeListener != null)
                    ATVNative.this.mNativeListener.onNativeLoadFailed(ATVNative.this.mNative, error);
            }

            @Override
            public void onNativeLoaded(NativeInner sender) {
                if (ATVNative.this.mNativeListener != null)
                    ATVNative.this.mNativeListener.onNativeLoaded(ATVNative.this.mNative);
            }

            @Override
            public void onNativeNoAd(NativeInner sender) {
                if (ATVNative.this.mNativeListener != null)
                    ATVNative.this.mNativeListener.onNativeNoAd(ATVNative.this.mNative);
            }

            @Override
            public void onNativeShown(NativeInner sender) {
                if (ATVNative.this.mNativeListener != null)
                    ATVNative.this.mNativeListener.onNativeShown(ATVNative.this.mNative);
            }
        };
    }

    /**
     * ATVNativeAdViewBinder interface methods
     */
    public static class ATVNativeAdViewBinder {
        public final ViewGroup parentLayout; // mandatory
        public final int titleId;
        public final int bodyTextId;
        public final int callToActionId;
        public final int mainImageId;
        public final int iconImageId;
        public final int sponsoredTextId;
        public final int ratingBarId;

        /**
         * Any view id not set on the Builder stays 0.
         */
        private ATVNativeAdViewBinder(Builder builder) {
            parentLayout = builder.parentLayout;
            titleId = builder.titleId;
            bodyTextId = builder.bodyTextId;
            callToActionId = builder.callToActionId;
            mainImageId = builder.mainImageId;
            iconImageId = builder.iconImageId;
            sponsoredTextId = builder.sponsoredTextId;
            ratingBarId = builder.ratingBarId;
        }

        public static final class Builder {
            private final ViewGroup parentLayout; // mandatory
            private int titleId;
            private int bodyTextId;
            private int callToActionId;
            private int mainImageId;
            private int iconImageId;
            private int sponsoredTextId;
            private int ratingBarId;

            private Map<String, Integer> extras = Collections.emptyMap();

            /**
             * The parent layout cannot be changed later. createNative rejects a binder whose
             * parent is null.
             */
            public Builder(ViewGroup parentLayout) {
                this.parentLayout = parentLayout;
                extras = new HashMap<String, Integer>();
            }

            public final Builder bodyTextId(int bodyId) {
                this.bodyTextId = bodyId;
                return this;
            }

            public final ATVNativeAdViewBinder build() {
                return new ATVNativeAdViewBinder(this);
            }

            public final Builder callToActionId(int callToActionId) {
                this.callToActionId = callToActionId;
                return this;
            }

            public final Builder iconImageId(int iconImageId) {
                this.iconImageId = iconImageId;
                return this;
            }

            public final Builder mainImageId(int mainImageId) {
                this.mainImageId = mainImageId;
                return this;
            }

            public final Builder ratingBarId(int ratingBarId) {
                this.ratingBarId = ratingBarId;
                return this;
            }

            public final Builder sponsoredTextId(int advertiserId) {
                this.sponsoredTextId = advertiserId;
                return this;
            }

            public final Builder titleId(int titleId) {
                this.titleId = titleId;
                return this;
            }
        }
    }

    /**
     * Interstitial interface methods
     */
    public static class ATVInterstitial {
        private InterstitialInner mInterstitialInner;
        private ATVInterstitialListener mInterstitialListener;
        private ATVInterstitial mInterstitial = this;

        /**
         * Field initializers run before this constructor body, so mInterstitialInnerListener is
         * already non-null when passed here.
         */
        ATVInterstitial(Context context, String secId, String adUnitId, ATVInterstitialListener interstitialListener) {
            mInterstitialListener = interstitialListener;
            if (mInterstitialListener == null) {
                mInterstitialInner = new InterstitialInner(context, secId, adUnitId, 7, null);
            } else {
                mInterstitialInner = new InterstitialInner(context, secId, adUnitId, 7, mInterstitialInnerListener);
            }
        }

        private void loadInterstitial() {
            if (mInterstitialInner != null)
                mInterstitialInner.load();
        }

        private void releaseInterstitial() {
            // Release goes through the controller engine by the inner ad's guid. It does nothing
            // before the engine exists.
            if (mInterstitialInner != null && mControllerEngine != null)
                mControllerEngine.releaseInterstitial(mInterstitialInner.getGuid());
        }

        private void setInterstitialAdapterName(String adapterName) {
            if (mInterstitialInner != null)
                mInterstitialInner.setInterstitialAdapterName(adapterName);
        }

        private void setInterstitialFloorPrice(float floorPrice) {
            if (mInterstitialInner != null)
                mInterstitialInner.setInterstitialFloorPrice(floorPrice);
        }

        private void setInterstitialListener(ATVInterstitialListener interstitialListener) {
            if (mInterstitialInner != null) {
                mInterstitialListener = interstitialListener;
                if (mInterstitialListener == null) {
                    mInterstitialInner.setListener(null);
                } else {
                    mInterstitialInner.setListener(mInterstitialInnerListener);
                }
            }
        }

        private void showInterstitial() {
            if (mInterstitialInner != null)
                mInterstitialInner.show();
        }

        private InterstitialInner.InterstitialInnerListener mInterstitialInnerListener = new InterstitialInner.InterstitialInnerListener() {
            @Override
            public void onInterstitialClicked(InterstitialInner sender, String url) {
                if (ATVInterstitial.this.mInterstitialListener != null)
                    ATVInterstitial.this.mInterstitialListener.onInterstitialClicked(ATVInterstitial.this.mInterstitial, url);
            }

            @Override
            public void onInterstitialClosed(InterstitialInner sender) {
                if (ATVInterstitial.this.mInterstitialListener != null)
                    ATVInterstitial.this.mInterstitialListener.onInterstitialClosed(ATVInterstitial.this.mInterstitial);
            }

            @Override
            public void onInterstitialFinished(InterstitialInner sender) {
                if (ATVInterstitial.this.mInterstitialListener != null)
                    ATVInterstitial.this.mInterstitialListener.onInterstitialFinished(ATVInterstitial.this.mInterstitial);
            }

            @Override
            public void onInterstitialLoadFailed(InterstitialInner sender, String error) {
                if (ATVInterstitial.this.mInterstitialListener != null)
                    ATVInterstitial.this.mInterstitialListener.onInterstitialLoadFailed(ATVInterstitial.this.mInterstitial, error);
            }

            @Override
            public void onInterstitialLoaded(InterstitialInner sender) {
                if (ATVInterstitial.this.mInterstitialListener != null)
                    ATVInterstitial.this.mInterstitialListener.onInterstitialLoaded(ATVInterstitial.this.mInterstitial);
            }

            @Override
            public void onInterstitialNoAd(InterstitialInner sender) {
                if (ATVInterstitial.this.mInterstitialListener != null)
                    ATVInterstitial.this.mInterstitialListener.onInterstitialNoAd(ATVInterstitial.this.mInterstitial);
            }

            @Override
            public void onInterstitialShown(InterstitialInner sender) {
                if (ATVInterstitial.this.mInterstitialListener != null)
                    ATVInterstitial.this.mInterstitialListener.onInterstitialShown(ATVInterstitial.this.mInterstitial);
            }
        };
    }

    /**
     * Banner interface methods
     */
    public static class ATVBanner {
        private BannerInner mBannerInner;
        private ATVBannerListener mBannerListener;
        private ATVBanner mBanner = this;

        /**
         * The width and height are passed through unchecked. A null listener leaves the inner
         * banner without a forwarding listener until setBannerListener is called.
         */
        ATVBanner(Context context, int appWidth, int appHeight, String secId, String adUnitId, ViewGroup parent, ATVBannerListener bannerListener) {
            mBannerListener = bannerListener;
            if (mBannerListener == null) {
                mBannerInner = new BannerInner(context, appWidth, appHeight, secId, adUnitId, parent, null);
            } else {
                // Field initializers run before this constructor body, so mBannerInnerListener is
                // already set here.
                mBannerInner = new BannerInner(context, appWidth, appHeight, secId, adUnitId, parent, mBannerInnerListener);
            }
        }

        private void loadBanner() {
            if (mBannerInner != null)
                mBannerInner.load();
        }

        private void releaseBanner() {
            if (mBannerInner != null && mControllerEngine != null)
                mControllerEngine.releaseBanner(mBannerInner.getGuid());
        }

        private void setBannerAdapterName(String adapterName) {
            if (mBannerInner != null)
                mBannerInner.setBannerAdapterName(adapterName);
        }

        private void setBannerFloorPrice(float floorPrice) {
            if (mBannerInner != null)
                mBannerInner.setBannerFloorPrice(floorPrice);
        }

        private void setBannerListener(ATVBannerListener bannerListener) {
            if (mBannerInner != null) {
                mBannerListener = bannerListener;
                if (mBannerListener == null) {
                    mBannerInner.setListener(null);
                } else {
                    mBannerInner.setListener(mBannerInnerListener);
                }
            }
        }

        /**
         *
         * @param refreshRate The rate between automatic updates. Setting to 0 disables this feature. Negative values are ignored; values between 0 and 30 are raised to the minimum of 30.
         */
        private void setBannerRefresh(int refreshRate) {
            if (mBannerInner != null) {
                if (refreshRate < 0) {
                    DLog.release("ApptvSDK", "dbg: ### Negative banner refresh rate is not allowed. ignoring... ###");
                } else {
                    // Examples: 10 becomes 30, 0 stays 0 and turns auto-refresh off, and 45 is
                    // kept. A negative rate returns without logging a report or changing the
                    // banner.
                    if (refreshRate > 0 && refreshRate < MIN_BANNER_REFRESH_RATE) {
                        DLog.release("ApptvSDK", String.format(Locale.ENGLISH ,"dbg: ### Minimum Banner refresh rate is %d, Bumping refresh rate to %d... ###", MIN_BANNER_REFRESH_RATE, MIN_BANNER_REFRESH_RATE));
                        refreshRate = MIN_BANNER_REFRESH_RATE;
                    }
                    // The report records the rate after any raise to the minimum, the same value
                    // passed to the banner.
                    ReportsQueueManager.getInstance(mBannerInner.getContext()).addInfoLog("Banner refresh set to " + refreshRate, "banner", mBannerInner.getAdUnitId());
                    mBannerInner.setAppRefreshRate(refreshRate);
                }
            }
        }

        private void showBanner() {
            if (mBannerInner != null)
                mBannerInner.showBanner();
        }

        private BannerInner.BannerInnerListener mBannerInnerListener = new BannerInner.BannerInnerListener() {
            @Override
            public void onBannerClicked(BannerInner sender, String url) {
                if (ATVBanner.this.mBannerListener != null)
                    ATVBanner.this.mBannerListener.onBannerClicked(ATVBanner.this.mBanner, url);
            }

            @Override
            public void onBannerClosed(BannerInner sender) {
                if (ATVBanner.this.mBannerListener != null)
                    ATVBanner.this.mBannerListener.onBannerClosed(ATVBanner.this.mBanner);
            }

            @Override
            public void onBannerFinished(BannerInner sender) {
                if (ATVBanner.this.mBannerListener != null)
                    ATVBanner.this.mBannerListener.onBannerFinished(ATVBanner.this.mBanner);
            }

            @Override
            public void onBannerLoadFailed(BannerInner sender, String error) {
                if (ATVBanner.this.mBannerListener != null)
                    ATVBanner.this.mBannerListener.onBannerLoadFailed(ATVBanner.this.mBanner, error);
            }

            @Override
            public void onBannerLoaded(BannerInner sender) {
                if (ATVBanner.this.mBannerListener != null)
                    ATVBanner.this.mBannerListener.onBannerLoaded(ATVBanner.this.mBanner);
            }

            @Override
            public void onBannerNoAd(BannerInner sender) {
                if (ATVBanner.this.mBannerListener != null)
                    ATVBanner.this.mBannerListener.onBannerNoAd(ATVBanner.this.mBanner);
            }

            @Override
            public void onBannerShown(BannerInner sender) {
                if (ATVBanner.this.mBannerListener != null)
                    ATVBanner.this.mBannerListener.onBannerShown(ATVBanner.this.mBanner);
            }
        };
    }

    /**
     * Logs a native ad crash.
     * @param nativeId Id of the current native ad
     */
    protected static void ReportNativeCrash(String nativeId) {
        DLog.e("ApptvSDK", "######################################################");
        DLog.e("ApptvSDK", "### ATVNative crashed: " + nativeId);
        DLog.e("ApptvSDK", "######################################################");
    }

    /**
     * Logs an interstitial ad crash.
     * @param interstitialId Id of the current interstitial ad
     */
    protected static void ReportInterstitialCrash(String interstitialId) {
        DLog.e("ApptvSDK", "######################################################");
        DLog.e("ApptvSDK", "### ATVInterstitial crashed: " + interstitialId);
        DLog.e("ApptvSDK", "######################################################");
    }

    /**
     * Logs a banner ad crash.
     * @param bannerId Id of the current banner ad
     */
    protected static void ReportBannerCrash(String bannerId) {
        DLog.e("ApptvSDK", "######################################################");
        DLog.e("ApptvSDK", "### ATVBanner crashed: " + bannerId);
        DLog.e("ApptvSDK", "######################################################");
    }

    /**
     * This method should be called inside of application's `onDestroy` method.
     * It destroys the controller engine if one was created.
     * @param context current context
     */
    public static void onDestroy(Context context) {
        // Only runs once an engine exists, but it calls the static ControllerEngine.onDestroy
        // rather than a method on the stored engine.
        if (mControllerEngine != null)
            ControllerEngine.onDestroy(context);
    }

    /**
     * This method should be called inside of application's `onPause` method.
     * It forwards the pause to the controller engine.
     * @param context current context
     */
    public static void onPause(Context context) {
        // Before the engine exists, pause is dropped, not queued for later.
        if (mControllerEngine != null)
            mControllerEngine.onPause(context);
    }

    /**
     * This method should be called inside of application's `onResume` method.
     * It forwards the resume to the controller engine.
     * @param context current context
     */
    public static void onResume(Context context) {
        if (mControllerEngine != null)
            mControllerEngine.onResume(context);
    }

    /**
     * This method returns existing instance of AppTvSDK
     */
    public static AppTvSDK getInstance() {
        return instance;
    }

    /**
     * This method should be called first of all, when app is loaded. Doing
     * so will create a single instance of AppTvSDK having a secId and start loading internal SDK's logic.
     * If this method is not called, no ads can be created.
     * @param secId security id, assigned by developer.
     */
    public static void init(Context context, String secId) {
        // A null or blank secId, or a null context, leaves the SDK uninitialised with only a log
        // line.
        if (!requireNonNull(context, "SDK not initialized, Please pass non null context."))
            return;
        if (!requireNonNull(secId, "SDK not initialized, Please pass non null secId."))
            return;
        if (secId.trim().isEmpty()) {
            DLog.release("ApptvSDK", "SDK not initialized, Please pass non empty secId.");
            return;
        }

        // thread safe singleton. check twice if instance is already created and then synchronize
        if (instance == null)
            synchronized (AppTvSDK.class) {
                if (instance == null) {
                    instance = new AppTvSDK(context);
                    instance.secId = secId;

                    // Only on API level 19, Google Play services is asked to update the device
                    // security provider. Every failure is printed and ignored, and init continues.
                    if (Build.VERSION.SDK_INT == 19) {
                        try {
                            ProviderInstaller.installIfNeeded(context);
                        } catch (GooglePlayServicesRepairableException e) {
                            e.printStackTrace();
                        } catch (GooglePlayServicesNotAvailableException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Report registration and the report queue are set up before the load starts,
                    // so failures during the load can be queued.
                    AppTvReport.register(context);
                    ReportsQueueManager.getInstance(context);

                    // The load starts once per process, from the first successful init. Its
                    // completion only logs the outcome.
                    instance.performSdkLoadWithCompletion(context, "SDKConstructor", new OnLoadSdkCallback() {
                        @Override
                        public void onLoadResult(String error) {
                            if (error == null)
                                DLog.release("ApptvSDK", "dbg: ### SDK loaded OK ###");
                            else
                                DLog.release("ApptvSDK", "dbg: ### SDK load error: " + error);
                        }
                    });
                }
            }
        // A later init call reaches this line without changing the stored secId and without
        // starting a new load.
        DLog.d("ApptvSDK", "dbg: ### inited SDK ###");
    }

    /**
     * This method indicates if SDK has been already initialized.
     * Must call AppTvSDK.init() before using anything else from AppTvSDK.
     */
    public static boolean isInitialized() {
        if (instance == null) {
            DLog.e("ApptvSDK", "AppTvSDK is not initialised");
            return false;
        }
        return true;
    }

    /**
     * This method indicates if SDK is ready to be used.
     * SDK shouldn't be used if is not initialized or !isReady().
     * Must call AppTvSDK.init() before using anything from AppTvSDK.
     */
    public static boolean isReady() {
        // Ready means initialised and the controller engine created and reporting ready. It stays
        // false until the asynchronous load in init completes.
        if (isInitialized() && mControllerEngine != null && mControllerEngine.isEngineReady())
            return true;
        return false;
    }

    /**
     * This method returns a new ATVNative instance.
     * Can be called only after AppTvSDK.init().
     * @param adUnitId An AdUnitId is an identification for an Ad Zone for a publisher.
     * @param viewBinder ViewBinder that contains Native's internal views and parent layout.
     * @param nativeListener Callback interface for Native Ad.
     */
    public static ATVNative createNative(Context context, String adUnitId, ATVNativeAdViewBinder viewBinder, ATVNativeListener nativeListener) {
        if (!requireSdkInitialized("AppTvSDK not initialised. Please call AppTvSDK.init(Context context, String secId) Before creating Native"))
            return null;

        if (!requireNonNull(context, "AppTvSDK.createNative() requires context to be non null, Please called createNative with non null context."))
            return null;
        if (!requireNonNull(viewBinder, "AppTvSDK.createNative() requires ATVNativeAdViewBinder to be non null, but called with null ATVNativeAdViewBinder."))
            return null;
        // The binder's parent is checked separately, because the Builder accepts a null parent
        // without complaint.
        if (!requireNonNull(viewBinder.parentLayout, "ATVNativeAdViewBinder was created with null parent, Please create ATVNativeAdViewBinder instance will non null parent and then call createNative."))
            return null;
        adUnitId = validateAdUnitId(adUnitId, "createNative");
        // The instance is never cleared in this class, so after requireSdkInitialized succeeds,
        // getInstance() is non-null.
        DLog.release("ApptvSDK", "dbg: ### createNative("+getInstance().getSecId()+") ###");
        return new ATVNative(context, getInstance().getSecId(), adUnitId, viewBinder, nativeListener);
    }

    /**
     * This method returns a new ATVBanner instance.
     * Can be called only after AppTvSDK.init().
     * @param width A width of this ad unit.
     * @param height A height of this ad unit.
     * @param adUnitId An AdUnitId is an identification for an Ad Zone for a publisher.
     * @param parent ViewGroup of which Banner will be a part of.
     * @param bannerListener Callback interface for Banner Ad.
     */
    public static ATVBanner createBanner(Context context, int width, int height, String adUnitId, ViewGroup parent, ATVBannerListener bannerListener) {
        if (!requireSdkInitialized("AppTvSDK not initialised. Please call AppTvSDK.init(Context context, String secId) Before creating Banner"))
            return null;
        if (!requireNonNull(context, "AppTvSDK.createBanner() requires context to be non null, Please called createBanner with non null context."))
            return null;
        if (!requireNonNull(parent, "AppTvSDK.createBanner() requires parent to be non null, Please called createBanner with non null parent."))
            return null;
        // Width and height are not validated; only the adUnitId is normalised.
        adUnitId = validateAdUnitId(adUnitId, "createBanner");
        DLog.release("ApptvSDK", "dbg: ### createBanner("+width+", "+height+", "+parent+") ###");
        return new ATVBanner(context, width, height, getInstance().getSecId(), adUnitId, parent, bannerListener);
    }

    /**
     * This method returns a new ATVInterstitial instance.
     * Can be called only after AppTvSDK.init().
     * @param adUnitId An AdUnitId is an identification for an Ad Zone for a publisher.
     * @param interstitialListener Callback interface for Interstitial Ad.
     */
    public static ATVInterstitial createInterstitial(Context context, String adUnitId, ATVInterstitialListener interstitialListener) {
        if (!requireSdkInitialized("AppTvSDK not initialised. Please call AppTvSDK.init(Context context, String secId) Before creating Interstitial"))
            return null;
        if (!requireNonNull(context, "AppTvSDK.createInterstitial() requires context to be non null, Please called createInterstitial with non null context."))
            return null;
        adUnitId = validateAdUnitId(adUnitId, "createInterstitial");
        DLog.release("ApptvSDK", "dbg: ### createInterstitial("+getInstance().getSecId()+") ###");
        return new ATVInterstitial(context, getInstance().getSecId(), adUnitId, interstitialListener);
    }

    /**
     * This method sets current ATVNativeAdContext to ATVNative instance.
     * Call this method before loading native ad.
     * @param adContext An adContext is an enumeration used to describe context.
     */
    public static void setNativeAdContext(ATVNative sender, ATVNative.NativeAdContext adContext) {
        // A null ad object is ignored silently here and in every static wrapper below.
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### setNativeAdContext("+adContext+") ###");
            sender.setNativeAdContext(adContext);
        }
    }

    /**
     * This method sets current NativeAdPlacementType to ATVNative instance.
     * Call this method before loading native ad.
     * @param adPlacementType An adPlacementType is an enumeration used to describe placement.
     */
    public static void setNativeAdPlacementType(ATVNative sender, ATVNative.NativeAdPlacementType adPlacementType) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### setNativeAdPlacementType("+adPlacementType+") ###");
            sender.setNativeAdPlacementType(adPlacementType);
        }
    }

    /**
     * This method sets boolean enabled and integer maxTitleLength to ATVNative instance.
     * Call this method before loading native ad.
     * @param enabled set as true to enable adTitle setting.
     * @param maxTitleLength Parameter is used to set the max length of Title.
     */
    public static void setNativeAdTitle(ATVNative sender, boolean enabled, int maxTitleLength) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### setNativeAdTitle("+enabled+", "+maxTitleLength+") ###");
            sender.setNativeAdTitle(enabled, maxTitleLength);
        }
    }

    /**
     * This method sets boolean enabled and integer minImageWidth and integer minImageHeight to ATVNative instance.
     * Call this method before loading native ad.
     * @param enabled set as true to enable adMainImage setting.
     * @param minImageWidth Parameter is used to set min width of MainImage.
     * @param minImageHeight Parameter is used to set min height of MainImage.
     */
    public static void setNativeAdMainImage(ATVNative sender, boolean enabled, int minImageWidth, int minImageHeight) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### setNativeAdMainImage("+enabled+", "+minImageWidth+", "+minImageHeight+") ###");
            sender.setNativeAdMainImage(enabled, minImageWidth, minImageHeight);
        }
    }

    /**
     * This method sets boolean enabled and integer maxDescLength to ATVNative instance.
     * Call this method before loading native ad.
     * @param enabled set as true to enable adDesc setting.
     * @param maxDescLength Parameter is used to set the max length of description.
     */
    public static void setNativeAdDesc(ATVNative sender, boolean enabled, int maxDescLength) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### setNativeAdDesc("+enabled+", "+maxDescLength+") ###");
            sender.setNativeAdDesc(enabled, maxDescLength);
        }
    }

    /**
     * This method sets boolean enabled and integer iconImageDimen to ATVNative instance.
     * Call this method before loading native ad.
     * @param enabled set as true to enable adIconImage setting.
     * @param iconImageDimen Parameter is used to set the size of iconImage.
     */
    public static void setNativeAdIconImage(ATVNative sender, boolean enabled, int iconImageDimen) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### setNativeAdIconImage("+enabled+", "+iconImageDimen+") ###");
            sender.setNativeAdIconImage(enabled, iconImageDimen);
        }
    }

    /**
     * Loads the native ad of the given ATVNative instance.
     */
    public static void loadNative(ATVNative sender) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### loadNative() ###");
            sender.loadNative();
        }
    }

    /**
     * Shows the native ad of the given ATVNative instance.
     */
    public static void showNative(ATVNative sender) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### showNative() ###");
            sender.showNative();
        }
    }

    /**
     * Releases the native ad of the given ATVNative instance.
     */
    public static void releaseNative(ATVNative sender) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### releaseNative() ###");
            sender.releaseNative();
        }
    }

    /**
     * This method sets native floor price(in CPM) to ATVNative instance.
     * Call this method before loading native ad.
     * @param floorPrice Parameter is used to set the floor price(in CPM).
     */
    public static void setNativeFloorPrice(ATVNative sender, float floorPrice) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### setNativeFloorPrice("+floorPrice+") ###");
            sender.setNativeFloorPrice(floorPrice);
        }
    }

    /**
     * This method sets ad-server's adapter name for native ad.
     * Call this method before loading native ad.
     * @param adapterName Parameter is used to set adapter name.
     */
    public static void setNativeAdapterName(ATVNative sender, String adapterName) {
        if (sender != null) {
            sender.setNativeAdapterName(adapterName);
        }
    }

    /**
     * This method sets nativeListener to ATVNative instance.
     * Call this method to set native callback listener to nativeAd.
     * @param nativeListener Callback interface for Native Ad.
     */
    public static void setNativeListener(ATVNative sender, ATVNativeListener nativeListener) {
        if (sender != null) {
            sender.setNativeListener(nativeListener);
        }
    }

    /**
     * Getter for a list of text boxes contained in the ad
     * @return A list of key-value pairs.
     *         The key signifies the location in the ad, and the value is the enclosed text.
     */
    public static Map<String, String> getNativeTexts(ATVNative sender) {
        if (sender != null)
            return sender.getTexts();
        else
            return null;
    }

    /**
     * Getter for a list of image sources for each image contained in the ad
     * @return A list of key-value pairs.
     *         The key signifies the location in the ad, and the value is the source.
     */
    public static Map<String, String> getNativeImageUrls(ATVNative sender) {
        if (sender != null)
            return sender.getImageUrls();
        else
            return null;
    }

    /**
     * Getter for a list of bitmaps containing images contained in the ad
     * @return A list of key-value pairs.
     *         The key signifies the location in the ad, and the value is the bitmap.
     */
    public static Map<String, Bitmap> getNativeImageBitmaps(ATVNative sender) {
        if (sender != null)
            return sender.getImageBitmaps();
        else
            return null;
    }

    /**
     * Getter for link when clicking the ad
     * @return The link where the user will end up if clicking on the ad
     */
    public static String getNativeLink(ATVNative sender) {
        if (sender != null)
            return sender.getLink();
        else
            return null;
    }

    /**
     * Loads the interstitial ad of the given ATVInterstitial instance.
     */
    public static void loadInterstitial(ATVInterstitial sender) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### loadInterstitial() ###");
            sender.loadInterstitial();
        }
    }

    /**
     * Shows the interstitial ad of the given ATVInterstitial instance.
     */
    public static void showInterstitial(ATVInterstitial sender) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### showInterstitial() ###");
            sender.showInterstitial();
        }
    }

    /**
     * Releases the interstitial ad of the given ATVInterstitial instance.
     */
    public static void releaseInterstitial(ATVInterstitial sender) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### releaseInterstitial() ###");
            sender.releaseInterstitial();
        }
    }

    /**
     * This method sets interstitial floor price(in CPM) to ATVInterstitial instance.
     * Call this method before loading interstitial ad.
     * @param floorPrice Parameter is used to set the floor price(in CPM).
     */
    public static void setInterstitialFloorPrice(ATVInterstitial sender, float floorPrice) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### setInterstitialFloorPrice("+floorPrice+") ###");
            sender.setInterstitialFloorPrice(floorPrice);
        }
    }

    /**
     * This method sets ad-server's adapter name for interstitial ad.
     * Call this method before loading interstitial ad.
     * @param adapterName Parameter is used to set adapter name.
     */
    public static void setInterstitialAdapterName(ATVInterstitial sender, String adapterName) {
        if (sender != null) {
            sender.setInterstitialAdapterName(adapterName);
        }
    }

    /**
     * This method sets interstitialListener to ATVInterstitial instance.
     * Call this method to set interstitial callback listener to instance.
     * @param interstitialListener Callback interface for Interstitial Ad.
     */
    public static void setInterstitialListener(ATVInterstitial sender, ATVInterstitialListener interstitialListener) {
        if (sender != null) {
            sender.setInterstitialListener(interstitialListener);
        }
    }

    /**
     * This method sets banner refresh rate to ATVBanner instance.
     * @param refreshRate The rate between automatic updates. Setting to 0 disables this feature.
     */
    public static void setBannerRefresh(ATVBanner sender, int refreshRate) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### setBannerRefresh("+refreshRate+") ###");
            sender.setBannerRefresh(refreshRate);
        }
    }

    /**
     * Loads the banner ad of the given ATVBanner instance.
     */
    public static void loadBanner(ATVBanner sender) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### loadBanner() ###");
            sender.loadBanner();
        }
    }

    /**
     * Shows the banner ad of the given ATVBanner instance.
     */
    public static void showBanner(ATVBanner sender) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### showBanner() ###");
            sender.showBanner();
        }
    }

    /**
     * Releases the banner ad of the given ATVBanner instance.
     */
    public static void releaseBanner(ATVBanner sender) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### releaseBanner() ###");
            sender.releaseBanner();
        }
    }

    /**
     * This method sets banner floor price(in CPM) to ATVBanner instance.
     * Call this method before loading banner ad.
     * @param floorPrice Parameter is used to set the floor price(in CPM).
     */
    public static void setBannerFloorPrice(ATVBanner sender, float floorPrice) {
        if (sender != null) {
            DLog.release("ApptvSDK", "dbg: ### setBannerFloorPrice("+floorPrice+") ###");
            sender.setBannerFloorPrice(floorPrice);
        }
    }

    /**
     * This method sets ad-server's adapter name for banner ad.
     * Call this method before loading banner ad.
     * @param adapterName Parameter is used to set adapter name.
     */
    public static void setBannerAdapterName(ATVBanner sender, String adapterName) {
        if (sender != null) {
            sender.setBannerAdapterName(adapterName);
        }
    }

    /**
     * This method sets a bannerListener to ATVBanner instance.
     * Call this method to set banner callback listener to instance.
     * @param bannerListener Callback interface for Banner Ad.
     */
    public static void setBannerListener(ATVBanner sender, ATVBannerListener bannerListener) {
        if (sender != null) {
            sender.setBannerListener(bannerListener);
        }
    }

    /**
     * This method indicates if application is subject to COPPA regulation.
     * Has effect only after AppTvSDK.init().
     * @param coppaConsent true if device is subject to COPPA regulation, false otherwise
     */
    public static void setCOPPA(boolean coppaConsent) {
        if (mAppContext != null) {
            DLog.release("ApptvSDK", "dbg: ### setCOPPA("+coppaConsent+") ###");
            // COPPA is stored as "1" or "0". It is skipped entirely before init().
            ATVStorage.sharedInstance(mAppContext).setPrefString("key_subject_to_coppa", coppaConsent ? "1" : "0");
        }
    }

    /**
     * Does nothing.
     * @param gdprConsent ignored
     * @deprecated no longer used
     */
    @Deprecated
    public static void setGDPR(boolean gdprConsent) {
    }

    /**
     * Does nothing.
     * @deprecated no longer used
     */
    @Deprecated
    public static void setGDPRConsentString(String data) {
    }

    /**
     * This method stores demoAge, or deletes it if private info may not be sent.
     * Has effect only after AppTvSDK.init().
     * @param demoAge Parameter is used to set demoAge.
     */
    public static void setDemoAge(String demoAge) {
        if (mAppContext != null) {
            DLog.release("ApptvSDK", "dbg: ### setDemoAge("+demoAge+") ###");
            // Whether private info may be sent is checked at call time. When it may not, the
            // stored value is deleted rather than overwritten.
            if (ATVStorage.sharedInstance(mAppContext).canWeSendPrivateInfo(mAppContext))
                ATVStorage.sharedInstance(mAppContext).setPrefString("demo_age", demoAge);
            else
                ATVStorage.sharedInstance(mAppContext).deletePrefString("demo_age");
        }
    }

    /**
     * This method stores demoGender, or deletes it if private info may not be sent.
     * Has effect only after AppTvSDK.init().
     * @param demoGender Parameter is used to set demoGender.
     */
    public static void setDemoGender(String demoGender) {
        if (mAppContext != null) {
            DLog.release("ApptvSDK", "dbg: ### setDemoGender("+demoGender+") ###");
            if (ATVStorage.sharedInstance(mAppContext).canWeSendPrivateInfo(mAppContext))
                ATVStorage.sharedInstance(mAppContext).setPrefString("demo_gender", demoGender);
            else
                ATVStorage.sharedInstance(mAppContext).deletePrefString("demo_gender");
        }
    }

    /**
     * This method stores demoKeywords.
     * Has effect only after AppTvSDK.init().
     * @param demoKeywords Parameter is used to set demoKeywords.
     */
    public static void setDemoKeywords(String demoKeywords) {
        if (mAppContext != null) {
            DLog.release("ApptvSDK", "dbg: ### setDemoKeywords("+demoKeywords+") ###");
            // Keywords are stored without the private-info check that applies to age, gender and
            // location.
            ATVStorage.sharedInstance(mAppContext).setPrefString("demo_keywords", demoKeywords);
        }
    }

    /**
     * This method stores adapterLatitude, or deletes it if private info may not be sent.
     * Has effect only after AppTvSDK.init().
     * @param adapterLatitude Parameter is used to set adapterLatitude.
     */
    public static void setLatitude(double adapterLatitude) {
        if (mAppContext != null) {
            DLog.release("ApptvSDK", "dbg: ### setLatitude("+adapterLatitude+") ###");
            // Same rule as age and gender: location is either stored or deleted, depending on
            // whether private info may be sent right now.
            if (ATVStorage.sharedInstance(mAppContext).canWeSendPrivateInfo(mAppContext))
                ATVStorage.sharedInstance(mAppContext).setPrefDouble("adapter_latitude", adapterLatitude);
            else
                ATVStorage.sharedInstance(mAppContext).deletePrefDouble("adapter_latitude");
        }
    }

    /**
     * This method stores adapterLongitude, or deletes it if private info may not be sent.
     * Has effect only after AppTvSDK.init().
     * @param adapterLongitude Parameter is used to set adapterLongitude.
     */
    public static void setLongitude(double adapterLongitude) {
        if (mAppContext != null) {
            DLog.release("ApptvSDK", "dbg: ### setLongitude("+adapterLongitude+") ###");
            if (ATVStorage.sharedInstance(mAppContext).canWeSendPrivateInfo(mAppContext))
                ATVStorage.sharedInstance(mAppContext).setPrefDouble("adapter_longitude", adapterLongitude);
            else
                ATVStorage.sharedInstance(mAppContext).deletePrefDouble("adapter_longitude");
        }
    }

    /**
     *
     * @return SecId provided by developer.
     */
    public String getSecId() {
        return secId;
    }

    /**
     * This method checks that an object is not null and logs the message if it is.
     * @param object Parameter is validated as non null.
     * @param message Parameter is used as message for log.
     */
    private static boolean requireNonNull(Object object, String message) {
        // Returns false and logs the message rather than throwing, so callers bail out with null
        // or no action.
        if (object == null) {
            DLog.release("ApptvSDK", message);
            return false;
        } else {
            return true;
        }
    }

    /**
     * This method validate and return validated AdUnitId.
     * @param adUnitId Name of the AdUnitId.
     * @param methodName Name of the method where this method is used.
     * @return Returns validated AdUnitId.
     */
    private static String validateAdUnitId(String adUnitId, String methodName) {
        // A null adUnitId is replaced by the default, and so is a blank or whitespace-only one.
        // The default "AdUnitId" passes the filter and the length check unchanged.
        if (!requireNonNull(adUnitId, String.format(Locale.ENGLISH, "AppTvSDK.%s() called with null adUnitId, Using \"AdUnitId\" as default adUnitId", methodName)))
            adUnitId = DEFAULT_AD_UNIT_ID;

        if (adUnitId.trim().isEmpty()) {
            DLog.release("ApptvSDK", String.format(Locale.ENGLISH, "AppTvSDK.%s() called with empty adUnitId, Using \"AdUnitId\" as default adUnitId", methodName));
            adUnitId = DEFAULT_AD_UNIT_ID;
        }

        // Each character outside 0-9, a-z, A-Z, '_' and '-' is removed. For example, "my unit#1"
        // becomes "myunit1", and "###" becomes "", which then falls back to "AdUnitId".
        String validatedAdId = AD_UNIT_ID_PATTERN.matcher(adUnitId).replaceAll("");
        if (!validatedAdId.equals(adUnitId)) {
            if (validatedAdId.isEmpty())
                validatedAdId = DEFAULT_AD_UNIT_ID;
            DLog.release("ApptvSDK", String.format(Locale.ENGLISH, "AppTvSDK.%s() accepts only 0-9, a-z, A-Z, _(Underscore) and -(Hyphen) characters, given adUnitId %s contained non supported characters. Replacing it with %s", methodName, adUnitId, validatedAdId));
            adUnitId = validatedAdId;
        }

        // Truncation runs after the character filter, so the 32-character limit counts only kept
        // characters. A 40-character id keeps characters 0 through 31.
        if (adUnitId.length() > 32) {
            String maxLenAdId = adUnitId.substring(0, 32);
            DLog.release("ApptvSDK", String.format(Locale.ENGLISH, "AppTvSDK.%s() supports maximum of 32 character long adUnitId, Truncating adUnitId: %s to %s", methodName, adUnitId, maxLenAdId));
            adUnitId = maxLenAdId;
        }
        return adUnitId;
    }

    /**
     * This method checks that the SDK has been initialized and logs the message if not.
     * @param message Parameter is used as message for log.
     */
    private static boolean requireSdkInitialized(String message) {
        // This checks only that the instance exists; the controller engine may not be ready yet.
        if (getInstance() == null) {
            DLog.release("ApptvSDK", message);
            return false;
        } else {
            return true;
        }
    }

    /**
     * This method sends all completions of Load.
     * @param error When error comes, {@link #performSdkLoadWithCompletion(Context, String, OnLoadSdkCallback)} triggered completion uses this as parameter upon invoking to indicate error.
     */
    private void sendAllCompletions(String error) {
        if (this.mArrLoadCompletions != null) {
            ControllerEngine.aquireSdkLock();

            // copy in order to be able to remove one by one without effecting original array
            ArrayList<OnLoadSdkCallback> copyLoadCompletions = new ArrayList<OnLoadSdkCallback>(this.mArrLoadCompletions);
            ControllerEngine.releaseSdkLock();

            // call all completions
            while (copyLoadCompletions.size() > 0) {
                OnLoadSdkCallback completion = copyLoadCompletions.get(0);
                if (completion != null)
                    completion.onLoadResult(error);
                // Removing index 0 after each call keeps first-registered-first-called order. A
                // null entry is skipped without an error.
                copyLoadCompletions.remove(0);
            }

            // The shared list is emptied only after every copied completion has run. This is what
            // lets the next performSdkLoadWithCompletion call see size 1 again and reload.
            ControllerEngine.aquireSdkLock();
            mArrLoadCompletions.clear();
            ControllerEngine.releaseSdkLock();
        }
    }

    /**
     * This method performs Sdk Load.
     * @param context current context
     * @param dbgLocation Parameter is used as log.
     * @param completion this interface used as callback for load method.
     */
    public void performSdkLoadWithCompletion(Context context, String dbgLocation, OnLoadSdkCallback completion) {
        final Context ctx = context;
        DLog.d("ApptvSDK", "dbg: ### perform Sdk Load (" + dbgLocation + ") ###");

        // Creating the list and adding to it happen under the controller engine's SDK lock.
        // sendAllCompletions uses the same lock when it reads or clears the list.
        ControllerEngine.aquireSdkLock();
        if (mArrLoadCompletions == null) {
            mArrLoadCompletions = new ArrayList<OnLoadSdkCallback>();
        }
        mArrLoadCompletions.add(completion);
        ControllerEngine.releaseSdkLock();

        // Only the call whose completion became the first queued entry starts the config load and
        // controller start. Later callers only add their completion here and are answered by
        // sendAllCompletions. The list is emptied after each round, so the next call after a
        // finished load starts a new one.
        if (mArrLoadCompletions.size() == 1) {
            // first time. perform load logic:
            DLog.d("ApptvSDK", "dbg: ### perform Sdk Load - initing ###");

            // 1. make sure configs are loaded
            ATVConfiguration.sharedInstance(ctx).makeSureConfigsAreLoaded(ctx, new ATVConfiguration.OnConfigCallback() {
                @Override
                public void onConfigResult(String error, String data) {
                    // A config failure is passed to every queued completion, and the controller
                    // script is never started in that round.
                    if (error != null) {
                        DLog.d("ApptvSDK", "dbg: ### make Sure Configs Loaded - error: " + error);
                        AppTvSDK.this.sendAllCompletions(error);
                        return;
                    }
                    DLog.d("ApptvSDK", "dbg: ### make Sure Configs Loaded - OK ###");

                    // 2. start controller js:
                    AppTvSDK.this.startControllerJS(ctx, new OnLoadSdkCallback() {
                        @Override
                        public void onLoadResult(String error) {
                            if (error != null) {
                                DLog.d("ApptvSDK", "dbg: ### start controller js - error: " + error);
                                AppTvSDK.this.sendAllCompletions(error);
                                return;
                            }
                            DLog.d("ApptvSDK", "dbg: ### start controller js - OK ###");

                            // sdk is ready now
                            AppTvSDK.this.sendAllCompletions(null);
                        }
                    });
                }
            });
        }
    }

    /**
     * This method loads the controller JS script and starts the controller engine on the main thread.
     * @param ctx current context
     * @param completion Parameter is used as callback for controller JS.
     */
    private void startControllerJS(Context ctx, OnLoadSdkCallback completion) {
        DLog.d("ApptvSDK", "dbg: ### start controller js... ###");

        mControllerJSScript = ATVConfiguration.sharedInstance(ctx).getControllerScript(ctx);
        // An empty configured script ends the load with "No controller script". This check runs
        // before the assets override below, so a controller.html in assets cannot stand in for an
        // empty configured script.
        if (mControllerJSScript.length() == 0) {
            DLog.e("ApptvSDK", "dbg: ### start controller js: no script ###");
            if (completion != null)
                completion.onLoadResult("No controller script");
            return;
        }

        // If the controller is already running, success is reported at once and no second engine
        // is created.
        if (ControllerEngine.controllerReady()) {
            // already got it - return success
            DLog.d("ApptvSDK", "dbg: ### start controller js - already loaded and ready ###");

            if (completion != null)
                completion.onLoadResult(null);
            return;
        }

        final Context finalCtx = ctx;
        final OnLoadSdkCallback finalCompletion = completion;

		// A controller.html in the assets folder is read only after the configured script proved
		// non-empty. When present, it is the script the engine runs.
		String dbgJSCont = ATVUtils.readFileContentFromAssetsFolder(ctx, "controller.html");
		if (dbgJSCont != null) {
			// a controller script in the assets folder replaces the configured one
			mControllerJSScript = dbgJSCont;
		}

        DLog.release("ApptvSDK", "dbg: ### UA=" + AppTvReport.getUserAgent(ctx));
        // A Context that is an Activity runs the engine creation through runOnUiThread. Any other
        // Context throws ClassCastException and falls back to a post on the main looper. Either
        // way the engine is created on the main thread.
        try {
            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CreateContollerJS(finalCtx, finalCompletion);
                }
            });
        } catch (ClassCastException cce) {
            // Unlike runOnUiThread, a Handler post never runs inline. Creation happens on a later
            // pass of the main loop even if this code is already on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CreateContollerJS(finalCtx, finalCompletion);
                }
            });
        }
    }

    /**
     * This method initialize Controller Engine.
     * @param ctx current context
     * @param completion this interface used as callback for load method.
     */
    private void CreateContollerJS(Context ctx, OnLoadSdkCallback completion) {
        try {
            // start controller js.
            mControllerEngine = ControllerEngine.sharedInstance(ctx, mControllerJSScript, new JavascriptEngine.OnReadyCallback() {
                @Override
                public void onReady(JavascriptEngine engine) {
                    if (completion != null)
                        completion.onLoadResult(null);
                }
            });
        } catch (JavascriptEngine.JavascriptEngineInitException e) {
            if (completion != null)
                completion.onLoadResult(e.getMessage());
        }
    }
}
