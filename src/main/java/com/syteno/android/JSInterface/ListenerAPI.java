/*
 * Receives ad lifecycle events from the JavaScript controller through the WebView bridge and
 * passes them on to the Java ad objects. Each event method turns the ad id string into a banner,
 * interstitial, interstitial activity or native object through ControllerEngine's static lookups.
 * For most events it then posts an AppTvRunnable to the Handler given at construction, and that
 * runnable calls the matching listener method. WebView calls bridge methods on its own background
 * thread rather than the UI thread, so posting moves the listener work onto the thread that runs
 * the Handler's looper, asynchronously. Ids the engine doesn't know, and ads without a listener,
 * are dropped after the verbose log line.
 */
package com.syteno.android.JSInterface;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.syteno.android.Ads.BannerInner;
import com.syteno.android.Ads.InterstitialActivity;
import com.syteno.android.Ads.InterstitialInner;
import com.syteno.android.Ads.NativeInner;
import com.syteno.android.core.DLog;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.utils.AppTvRunnable;

/**
 * Keeps no per-ad state: every call looks the ad up again by its id, so events only reach ads that
 * ControllerEngine can still find at the moment the event arrives.
 */
public class ListenerAPI {
    /**
     * Passed unchanged into every AppTvRunnable built here and used for nothing else.
     */
    Context mContext;
    /**
     * Receives every post from this class, so listener callbacks and tracker starts run on its
     * looper's thread, in the order the bridge calls posted them.
     */
    android.os.Handler mMainHandler;

    /**
     * Neither argument is checked; a null handler fails with a NullPointerException at the first
     * event whose ad is found, because every path that posts dereferences mMainHandler.
     */
    public ListenerAPI(Context context, Handler handler) {
        this.mContext = context;
        this.mMainHandler = handler;
    }

    /**
     * Sends the click URL to onBannerClicked unchanged, through the final local newUrl that the
     * runnable captures.
     */
    @JavascriptInterface
    public void bannerClicked(String adId, String url) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerClicked(" + adId + ") ###");
        // A null result means the controller named a banner the engine doesn't hold, and the click
        // is ignored.
        final BannerInner bannerInner = ControllerEngine.getBannerByGUID(adId);
        if (bannerInner != null) {
            // The listener is read now, on the bridge thread, and captured; if the banner's
            // listener is replaced before the runnable runs, the old listener still gets this
            // event.
            final BannerInner.BannerInnerListener listener = bannerInner.getListener();
            if (listener != null) {
                final String newUrl = url;
                // AppTvRunnable is given the context and the banner's ad unit id, and appTvRun
                // holds the work done when the Handler runs it.
                this.mMainHandler.post(new AppTvRunnable(this.mContext, bannerInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onBannerClicked() ###");
                        listener.onBannerClicked(bannerInner, newUrl);
                    }
                });
                // These returns end the method just as falling through does in the other event
                // methods, so a missing banner or listener simply drops the click.
                return;
            }
            return;
        }

    }

    /**
     * Carries no data beyond the id; this method only notifies the listener and does not remove
     * the banner from ControllerEngine.
     */
    @JavascriptInterface
    public void bannerClosed(String adId) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerClosed(" + adId + ") ###");
        final BannerInner bannerInner = ControllerEngine.getBannerByGUID(adId);
        if (bannerInner != null) {
            final BannerInner.BannerInnerListener listener = bannerInner.getListener();
            if (listener != null) {
                this.mMainHandler.post(new AppTvRunnable(this.mContext, bannerInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onBannerClosed() ###");
                        listener.onBannerClosed(bannerInner);
                    }
                });
            }
        }
    }

    /**
     * The controller's error text goes to onBannerLoadFailed as is, so a failure reported by
     * JavaScript reaches the app as a load failure; a null errorMsg reaches the listener as null
     * and is logged as the text null.
     */
    @JavascriptInterface
    public void bannerFailed(String adId, String errorMsg) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerFailed(" + adId + ", " + errorMsg + ") ###");
        final BannerInner bannerInner = ControllerEngine.getBannerByGUID(adId);
        if (bannerInner != null) {
            final BannerInner.BannerInnerListener listener = bannerInner.getListener();
            if (listener != null) {
                final String newMsg = errorMsg;
                this.mMainHandler.post(new AppTvRunnable(this.mContext, bannerInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onBannerLoadFailed(" + newMsg + ") ###");
                        listener.onBannerLoadFailed(bannerInner, newMsg);
                    }
                });
            }
        }
    }

    /**
     * Sends the finished event with no data; like the other banner events, it is dropped unless
     * both the banner and its listener exist.
     */
    @JavascriptInterface
    public void bannerFinished(String adId) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerFinished(" + adId + ") ###");
        final BannerInner bannerInner = ControllerEngine.getBannerByGUID(adId);
        if (bannerInner != null) {
            final BannerInner.BannerInnerListener listener = bannerInner.getListener();
            if (listener != null) {
                this.mMainHandler.post(new AppTvRunnable(this.mContext, bannerInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onBannerFinished() ###");
                        listener.onBannerFinished(bannerInner);
                    }
                });
            }
        }
    }

    /**
     * Unlike interstitialLoaded, it takes no ad response, so the banner object itself is not
     * updated here and only its listener is told.
     */
    @JavascriptInterface
    public void bannerLoaded(String adId) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerLoaded(" + adId + ") ###");
        final BannerInner bannerInner = ControllerEngine.getBannerByGUID(adId);
        if (bannerInner != null) {
            final BannerInner.BannerInnerListener listener = bannerInner.getListener();
            if (listener != null) {
                this.mMainHandler.post(new AppTvRunnable(this.mContext, bannerInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onBannerLoaded() ###");
                        listener.onBannerLoaded(bannerInner);
                    }
                });
            }
        }
    }

    /**
     * The reason only reaches the logs: onBannerNoAd receives just the banner, so a listener
     * cannot tell one no-fill reason from another.
     */
    @JavascriptInterface
    public void bannerNoAd(String adId, String reason) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerNoFill(" + adId + ", " + reason + ") ###");
        final BannerInner bannerInner = ControllerEngine.getBannerByGUID(adId);
        if (bannerInner != null) {
            final BannerInner.BannerInnerListener listener = bannerInner.getListener();
            if (listener != null) {
                final String newReason = reason;
                this.mMainHandler.post(new AppTvRunnable(this.mContext, bannerInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onBannerNoAd(" + newReason + ") ###");
                        listener.onBannerNoAd(bannerInner);
                    }
                });
            }
        }
    }

    /**
     * Only notifies onBannerShown; viewability tracking starts through the separate
     * bannerStartViewAbilityTracker call, so the controller decides whether and when each one
     * happens.
     */
    @JavascriptInterface
    public void bannerShown(String adId) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerShown(" + adId + ") ###");
        final BannerInner bannerInner = ControllerEngine.getBannerByGUID(adId);
        if (bannerInner != null) {
            final BannerInner.BannerInnerListener listener = bannerInner.getListener();
            if (listener != null) {
                this.mMainHandler.post(new AppTvRunnable(this.mContext, bannerInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onBannerShown() ###");
                        listener.onBannerShown(bannerInner);
                    }
                });
            }
        }
    }

    /**
     * Acts on the banner itself rather than its listener, so there is no listener check and the
     * tracker starts even for a banner with no listener; it is posted so startViewAbilityTracker
     * runs on the Handler's thread.
     */
    @JavascriptInterface
    public void bannerStartViewAbilityTracker(String adId) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls bannerStartViewAbilityTracker(" + adId + ") ###");
        final BannerInner bannerInner = ControllerEngine.getBannerByGUID(adId);
        if (bannerInner != null) {
            this.mMainHandler.post(new AppTvRunnable(this.mContext, bannerInner.getAdUnitId()) {
                public void appTvRun() {
                    bannerInner.startViewAbilityTracker();
                }
            });
        }
    }

    /**
     * Works like bannerClicked but for interstitials: the click URL goes to onInterstitialClicked
     * unchanged.
     */
    @JavascriptInterface
    public void interstitialClicked(String adId, String url) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialClicked(" + adId + ") ###");
        final InterstitialInner interstitialInner = ControllerEngine.getInterstitialByGUID(adId);
        if (interstitialInner != null) {
            final InterstitialInner.InterstitialInnerListener listener = interstitialInner.getListener();
            if (listener != null) {
                final String clickUrl = url;
                this.mMainHandler.post(new AppTvRunnable(this.mContext, interstitialInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onInterstitialClicked() ###");
                        listener.onInterstitialClicked(interstitialInner, clickUrl);
                    }
                });
            }
        }
    }

    /**
     * Only notifies onInterstitialClosed; it does not touch any InterstitialActivity registered
     * under the same id.
     */
    @JavascriptInterface
    public void interstitialClosed(String adId) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialClosed(" + adId + ") ###");
        final InterstitialInner interstitialInner = ControllerEngine.getInterstitialByGUID(adId);
        if (interstitialInner != null) {
            final InterstitialInner.InterstitialInnerListener listener = interstitialInner.getListener();
            if (listener != null) {
                this.mMainHandler.post(new AppTvRunnable(this.mContext, interstitialInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onInterstitialClosed() ###");
                        listener.onInterstitialClosed(interstitialInner);
                    }
                });
            }
        }
    }

    /**
     * The error text goes to onInterstitialLoadFailed unchanged, as in bannerFailed, and a null
     * message is passed on as null.
     */
    @JavascriptInterface
    public void interstitialFailed(String adId, String errorMsg) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialFailed(" + adId + ", " + errorMsg + ") ###");
        final InterstitialInner interstitialInner = ControllerEngine.getInterstitialByGUID(adId);
        if (interstitialInner != null) {
            final InterstitialInner.InterstitialInnerListener listener = interstitialInner.getListener();
            if (listener != null) {
                final String newMsg = errorMsg;
                this.mMainHandler.post(new AppTvRunnable(this.mContext, interstitialInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onInterstitialLoadFailed(" + newMsg + ") ###");
                        listener.onInterstitialLoadFailed(interstitialInner, newMsg);
                    }
                });
            }
        }
    }

    /**
     * Sends the finished event with no data once both the interstitial and its listener are found.
     */
    @JavascriptInterface
    public void interstitialFinished(String adId) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialFinished(" + adId + ") ###");
        final InterstitialInner interstitialInner = ControllerEngine.getInterstitialByGUID(adId);
        if (interstitialInner != null) {
            final InterstitialInner.InterstitialInnerListener listener = interstitialInner.getListener();
            if (listener != null) {
                this.mMainHandler.post(new AppTvRunnable(this.mContext, interstitialInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onInterstitialFinished() ###");
                        listener.onInterstitialFinished(interstitialInner);
                    }
                });
            }
        }
    }

    /**
     * Carries the ad response as well as the id, which makes it the only interstitial event here
     * that changes the ad object.
     */
    @JavascriptInterface
    public void interstitialLoaded(String adId, String adResponse) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialLoaded(" + adId + ") ###");
        final InterstitialInner interstitialInner = ControllerEngine.getInterstitialByGUID(adId);
        if (interstitialInner != null) {
            // Runs at once on the bridge thread, before anything is posted, so the response is
            // stored even when there is no listener and is already set by the time
            // onInterstitialLoaded runs.
            interstitialInner.setAdResponse(adResponse);
            final InterstitialInner.InterstitialInnerListener listener = interstitialInner.getListener();
            if (listener != null) {
                this.mMainHandler.post(new AppTvRunnable(this.mContext, interstitialInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onInterstitialLoaded() ###");
                        listener.onInterstitialLoaded(interstitialInner);
                    }
                });
            }
        }
    }

    /**
     * As with bannerNoAd, the reason is logged but not passed to onInterstitialNoAd.
     */
    @JavascriptInterface
    public void interstitialNoAd(String adId, String reason) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialNoAd(" + adId + ", " + reason + ") ###");
        final InterstitialInner interstitialInner = ControllerEngine.getInterstitialByGUID(adId);
        if (interstitialInner != null) {
            final InterstitialInner.InterstitialInnerListener listener = interstitialInner.getListener();
            if (listener != null) {
                final String newReason = reason;
                this.mMainHandler.post(new AppTvRunnable(this.mContext, interstitialInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onInterstitialNoAd(" + newReason + ") ###");
                        listener.onInterstitialNoAd(interstitialInner);
                    }
                });
            }
        }
    }

    /**
     * Sends the shown event with no data once both the interstitial and its listener are found.
     */
    @JavascriptInterface
    public void interstitialShown(String adId) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialShown(" + adId + ") ###");
        final InterstitialInner interstitialInner = ControllerEngine.getInterstitialByGUID(adId);
        if (interstitialInner != null) {
            final InterstitialInner.InterstitialInnerListener listener = interstitialInner.getListener();
            if (listener != null) {
                this.mMainHandler.post(new AppTvRunnable(this.mContext, interstitialInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onInterstitialShown() ###");
                        listener.onInterstitialShown(interstitialInner);
                    }
                });
            }
        }
    }

    /**
     * Looks up the InterstitialActivity rather than the InterstitialInner, so the tracker only
     * starts when the engine holds an activity for this id; a null result drops the request, and
     * no listener is involved.
     */
    @JavascriptInterface
    public void interstitialStartViewAbilityTracker(String adId) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls interstitialStartViewAbilityTracker(" + adId + ") ###");
        final InterstitialActivity interstitialActivity = ControllerEngine.getInterstitialActivityByGUID(adId);
        if (interstitialActivity != null) {
            this.mMainHandler.post(new AppTvRunnable(this.mContext, interstitialActivity.getAdUnitId()) {
                public void appTvRun() {
                    interstitialActivity.startViewAbilityTracker();
                }
            });
        }
    }

    /**
     * Unlike the banner and interstitial click events, it takes no URL, so onNativeClicked
     * receives only the ad.
     */
    @JavascriptInterface
    public void nativeClick(String adId) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls nativeClick(" + adId + ") ###");
        final NativeInner nativeInner = ControllerEngine.getNativeByGUID(adId);
        if (nativeInner != null) {
            final NativeInner.NativeInnerListener listener = nativeInner.getListener();
            if (listener != null) {
                this.mMainHandler.post(new AppTvRunnable(this.mContext, nativeInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onNativeClicked() ###");
                        listener.onNativeClicked(nativeInner);
                    }
                });
            }
        }
    }

    /**
     * Maps the controller's error event to onNativeLoadFailed with the error text, in the same way
     * as the failed events of the other ad types.
     */
    @JavascriptInterface
    public void nativeError(String adId, String errorMsg) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls nativeError(" + adId + ", " + errorMsg + ") ###");
        final NativeInner nativeInner = ControllerEngine.getNativeByGUID(adId);
        if (nativeInner != null) {
            final NativeInner.NativeInnerListener listener = nativeInner.getListener();
            if (listener != null) {
                final String newMsg = errorMsg;
                this.mMainHandler.post(new AppTvRunnable(this.mContext, nativeInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onNativeLoadFailed(" + newMsg + ") ###");
                        listener.onNativeLoadFailed(nativeInner, newMsg);
                    }
                });
            }
        }
    }

    /**
     * The reason is logged but not passed on; onNativeNoAd receives only the ad.
     */
    @JavascriptInterface
    public void nativeNoAd(String adId, String reason) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls nativeNoAd(" + adId + ", " + reason + ") ###");
        final NativeInner nativeInner = ControllerEngine.getNativeByGUID(adId);
        if (nativeInner != null) {
            final NativeInner.NativeInnerListener listener = nativeInner.getListener();
            if (listener != null) {
                final String newReason = reason;
                this.mMainHandler.post(new AppTvRunnable(this.mContext, nativeInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onNativeNoAd(" + newReason + ") ###");
                        listener.onNativeNoAd(nativeInner);
                    }
                });
            }
        }
    }

    /**
     * Posts nothing and calls no listener: handleAdResponse runs at once on the bridge thread with
     * the raw response, so whatever it does happens there and not on the Handler's thread.
     */
    @JavascriptInterface
    public void nativeReady(String adId, String adResponse) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls nativeReady(" + adId + ") ###");
        NativeInner nativeInner = ControllerEngine.getNativeByGUID(adId);
        if (nativeInner != null) {
            nativeInner.handleAdResponse(adResponse);
        }
    }

    /**
     * Sends the shown event with no data once both the native ad and its listener are found.
     */
    @JavascriptInterface
    public void nativeShown(String adId) {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls nativeShown(" + adId + ") ###");
        final NativeInner nativeInner = ControllerEngine.getNativeByGUID(adId);
        if (nativeInner != null) {
            final NativeInner.NativeInnerListener listener = nativeInner.getListener();
            if (listener != null) {
                this.mMainHandler.post(new AppTvRunnable(this.mContext, nativeInner.getAdUnitId()) {
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onNativeShown() ###");
                        listener.onNativeShown(nativeInner);
                    }
                });
            }
        }
    }
}
