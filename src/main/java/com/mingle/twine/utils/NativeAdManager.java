/*
 * A process-wide singleton that asks the Appodeal SDK for native ads and sorts each delivered
 * batch into a per-slot list. Callers set an activity and register callbacks first, then call
 * requestAdsAsync. On an io thread, that call starts an Appodeal cache load and queues the slot.
 * When AdCallbacks hears that ads loaded, it takes the next queued slot and refills that slot's
 * list from Appodeal. It posts an EventBus event for every slot but MEET, then preloads again for
 * whatever is still queued. Failed loads retry while consecutive failures stay at three or fewer.
 * The queue, loading flag and timers are changed under the manager's lock.
 */
package com.mingle.twine.utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.google.android.gms.common.util.CollectionUtils;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FullProfileNewNativeAdEvent;
import com.mingle.twine.models.eventbus.HiTabNewNativeAdEvent;
import com.mingle.twine.models.eventbus.InboxMessageNewNativeAdEvent;
import com.mingle.twine.models.eventbus.LogAdNativeMeetEvent;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

import io.reactivex.schedulers.Schedulers;

public class NativeAdManager {
    /**
     * Reordering these constants changes which queued slot receives the next loaded batch.
     */
    public enum AdSlot {
        MEET, HI_TAB, INBOX_CHAT, PROFILE_INFO
    }

    private static final NativeAdManager INSTANCE = new NativeAdManager();

    private final List<NativeAd> meetAds = new ArrayList<>();
    private final List<NativeAd> hiTabAds = new ArrayList<>();
    private final List<NativeAd> inboxAds = new ArrayList<>();
    private final List<NativeAd> profileAds = new ArrayList<>();
    /**
     * Duplicates are kept, so requesting one slot twice queues it twice and uses up two load
     * callbacks.
     */
    private final Queue<AdSlot> pendingRequests = new PriorityQueue<>();
    /**
     * Counts consecutive failed loads; a successful load resets it to zero.
     */
    private int failureCount = 0;
    private boolean loading = false;
    private boolean adsEnabled = false;
    private long lastCacheTime = 0; // while a load is pending, cache is called again only after 60s

    private WeakReference<AppCompatActivity> activityRef;

    private NativeAdManager() {}

    /**
     * Returns 10 when there is no user or no channel settings, and otherwise the per-slot
     * impression count from the channel settings.
     */
    public static int getAdCount(AdSlot slot) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null || user.getChannelSetting() == null) return 10; // default
        ChannelSettings channelSettings = user.getChannelSetting();

        switch (slot) {
            case INBOX_CHAT:
                return channelSettings.getAppodealNativesInboxMessageImpression();
            case HI_TAB:
                return channelSettings.getAppodealNativesInboxHiImpression();
            case MEET:
                return channelSettings.getAppodealNativesMeetImpression();
            case PROFILE_INFO:
                return channelSettings.getAppodealNativesProfileMediaImpression();
            default:
                return 10;
        }
    }

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * A logged-in user whose power account is not inactive never sees ads. Otherwise all three are
     * required: adsEnabled, a user with channel settings, and the Appodeal native flag in those
     * settings. With no user the answer is false.
     */
    public static boolean shouldShowAds() {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && !user.isPowerAccountInactive()) {
            return false;
        }
        NativeAdManager adManager = NativeAdManager.getInstance();
        if (adManager.adsEnabled && user != null && user.getChannelSetting() != null) {
            return user.getChannelSetting().isAppodealNativeEnabled();
        }
        return false;
    }

    /**
     * Held weakly so the singleton does not keep an activity alive. Every cache call and preload
     * needs this activity to still exist.
     */
    public void setActivity(AppCompatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void registerCallbacks() {
        Appodeal.setNativeCallbacks(new AdCallbacks(this));
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    /**
     * Does nothing without a live activity. The cache work runs on an io thread and is disposed
     * when the activity is destroyed. Errors are only printed.
     */
    public synchronized void requestAdsAsync(int count, AdSlot type) {
        if (activityRef != null && activityRef.get() != null) {
            io.reactivex.Completable.fromAction(() -> cacheAndQueue(count, type))
                    .subscribeOn(Schedulers.io())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                            activityRef.get(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe(() -> {}, Throwable::printStackTrace);
        }
    }

    /**
     * Dropping the activity also stops the callbacks from preloading further batches. The meet,
     * hi-tab and inbox ads are destroyed and their lists emptied.
     */
    public void release() {
        if (activityRef != null) activityRef.clear();
        activityRef = null;
        if (!CollectionUtils.isEmpty(meetAds)) {
            for (NativeAd ad : meetAds) {
                ad.destroy();
            }
            meetAds.clear();
        }
        if (!CollectionUtils.isEmpty(hiTabAds)) {
            for (NativeAd ad : hiTabAds) {
                ad.destroy();
            }
            hiTabAds.clear();
        }
        if (!CollectionUtils.isEmpty(inboxAds)) {
            for (NativeAd ad : inboxAds) {
                ad.destroy();
            }
            inboxAds.clear();
        }
    }

    /**
     * Hands back a new list, so callers can change it without touching the manager's lists.
     */
    public List<NativeAd> getAds(AdSlot slot) {
        List<NativeAd> ads = new ArrayList<>();
        switch (slot) {
            case MEET:
                ads.addAll(meetAds);
                break;
            case PROFILE_INFO:
                ads.addAll(profileAds);
                break;
            case HI_TAB:
                ads.addAll(hiTabAds);
                break;
            case INBOX_CHAT:
                ads.addAll(inboxAds);
                break;
        }
        return ads;
    }

    /**
     * Finds the slot by equality, checking hi-tab ads first and then inbox ads. Any other ad,
     * including meet and profile ads, is reported through LogAdNativeMeetEvent.
     */
    private void logAdClick(NativeAd nativeAd) {
        for (NativeAd ad : hiTabAds) {
            if (ad != null && ad.equals(nativeAd)) {
                FlurryEventLogger.logAdClicked("inbox_hi");
                return;
            }
        }
        for (NativeAd ad : inboxAds) {
            if (ad != null && ad.equals(nativeAd)) {
                FlurryEventLogger.logAdClicked("inbox_msg");
                return;
            }
        }
        EventBus.getDefault().post(new LogAdNativeMeetEvent());
    }

    private void preloadAds() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        io.reactivex.Completable.fromAction(() -> cacheNextAds())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        activityRef.get(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> {}, Throwable::printStackTrace);
    }

    /**
     * Each request is queued, but a new Appodeal cache call is made only when no load is in flight
     * or the last call was 60,000 ms or more ago. For example, with a load pending since 20 s ago,
     * the slot is only queued and is filled by that pending load.
     */
    private synchronized void cacheAndQueue(int count, AdSlot type) throws Exception {
        long now = System.currentTimeMillis();
        if (!loading || (now - lastCacheTime) >= (60 * 1000)) {
            if (count > 1) {
                Appodeal.cache(activityRef.get(), Appodeal.NATIVE, count);
            } else {
                Appodeal.cache(activityRef.get(), Appodeal.NATIVE);
            }
            loading = true;
            lastCacheTime = System.currentTimeMillis();
        }
        pendingRequests.add(type);
    }

    /**
     * Always asks for 10 ads whatever the slot. It leaves lastCacheTime alone, so the 60-second
     * window in cacheAndQueue still counts from the last caller-driven request.
     */
    private synchronized void cacheNextAds() throws Exception {
        AdSlot type = pendingRequests.peek();
        if (type != null) {
            loading = true;
            Appodeal.cache(activityRef.get(), Appodeal.NATIVE, 10);
        }
    }

    /**
     * Keeps only a weak reference to the manager, so the SDK's callback object does not hold it.
     * Each callback returns early if the manager is gone.
     */
    private static class AdCallbacks implements NativeCallbacks {
        private final WeakReference<NativeAdManager> outerRef;

        private AdCallbacks(NativeAdManager manager) {
            this.outerRef = new WeakReference<>(manager);
        }

        @Override
        public void onNativeLoaded() {
            if (outerRef.get() == null) {
                return;
            }
            AdSlot adSlot;
            // Resetting the failure count and loading flag and taking the next slot happen
            // together under the manager's lock, so cacheAndQueue sees a consistent state.
            synchronized (outerRef.get()) {
                outerRef.get().failureCount = 0;
                outerRef.get().loading = false;
                // the priority queue hands out pending slots in enum order
                adSlot = outerRef.get().pendingRequests.poll();
            }
            // Each slot replaces its whole list with a fixed number of ads taken from Appodeal: 10
            // for meet, 4 for profile, 2 for hi tab and 2 for inbox.
            if (adSlot != null) {
                switch (adSlot) {
                    case MEET:
                        outerRef.get().meetAds.clear();
                        outerRef.get().meetAds.addAll(Appodeal.getNativeAds(10));
                        break;
                    case PROFILE_INFO:
                        outerRef.get().profileAds.clear();
                        outerRef.get().profileAds.addAll(Appodeal.getNativeAds(4));
                        EventBus.getDefault().post(
                                new FullProfileNewNativeAdEvent(outerRef.get().profileAds));
                        break;
                    case HI_TAB:
                        outerRef.get().hiTabAds.clear();
                        outerRef.get().hiTabAds.addAll(Appodeal.getNativeAds(2));
                        EventBus.getDefault().post(new HiTabNewNativeAdEvent(outerRef.get().hiTabAds));
                        break;
                    case INBOX_CHAT:
                        outerRef.get().inboxAds.clear();
                        outerRef.get().inboxAds.addAll(Appodeal.getNativeAds(2));
                        EventBus.getDefault().post(new InboxMessageNewNativeAdEvent(outerRef.get().inboxAds));
                        break;
                }
            }
            if (outerRef.get().activityRef == null
                    || outerRef.get().activityRef.get() == null) {
                return; // no activity left to cache for
            }
            // Keeps draining the queue: another load starts only if a slot is still pending.
            outerRef.get().preloadAds();
        }

        @Override
        public void onNativeFailedToLoad() {
            if (outerRef.get() == null) {
                return;
            }
            synchronized (outerRef.get()) {
                outerRef.get().failureCount++;
                outerRef.get().loading = false;
            }
            if (outerRef.get().activityRef == null
                    || outerRef.get().activityRef.get() == null) {
                return; // no activity left to cache for
            }
            // Retries only while consecutive failures stay at three or fewer. A fourth failure in
            // a row stops automatic preloading, and since requestAdsAsync does not reset the
            // counter, later failures keep it stopped until a load succeeds.
            if (outerRef.get().failureCount <= 3) outerRef.get().preloadAds();
        }

        @Override
        public void onNativeExpired() {

        }

        @Override
        public void onNativeShown(NativeAd nativeAd) {
        }

        @Override
        public void onNativeShowFailed(NativeAd nativeAd) {

        }

        /**
         * Forwarded so the click can be attributed to the slot the ad was served in.
         */
        @Override
        public void onNativeClicked(NativeAd nativeAd) {
            if (outerRef.get() != null) {
                outerRef.get().logAdClick(nativeAd);
            }
        }
    }
}
