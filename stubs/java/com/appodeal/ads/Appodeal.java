// Stand-in for the Appodeal ads SDK (com.appodeal.ads), not the SDK: no ad network is reachable in this build,
// so no ad is ever filled. A cache request reports "failed to load" to the registered callbacks on the main
// thread, nothing is ever loaded or shown, and the SDK never counts as initialized.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;
    public static final int NATIVE = 512;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile BannerCallbacks bannerCallbacks;
    private static volatile InterstitialCallbacks interstitialCallbacks;
    private static volatile NativeCallbacks nativeCallbacks;

    private Appodeal() {
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
    }

    public static void setBannerViewId(int bannerViewId) {
    }

    public static void cache(Activity activity, int adTypes) {
        cache(activity, adTypes, 1);
    }

    public static void cache(Activity activity, int adTypes, int count) {
        MAIN.post(() -> {
            BannerCallbacks banner = bannerCallbacks;
            InterstitialCallbacks interstitial = interstitialCallbacks;
            NativeCallbacks natives = nativeCallbacks;
            if ((adTypes & (BANNER | BANNER_VIEW)) != 0 && banner != null) banner.onBannerFailedToLoad();
            if ((adTypes & INTERSTITIAL) == INTERSTITIAL && interstitial != null) interstitial.onInterstitialFailedToLoad();
            if ((adTypes & NATIVE) != 0 && natives != null) natives.onNativeFailedToLoad();
        });
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static void hide(Activity activity, int adTypes) {
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static boolean canShow(int adTypes) {
        return false;
    }

    public static boolean isInitialized(int adTypes) {
        return false;
    }

    public static List<NativeAd> getNativeAds(int count) {
        return new ArrayList<>();
    }
}
