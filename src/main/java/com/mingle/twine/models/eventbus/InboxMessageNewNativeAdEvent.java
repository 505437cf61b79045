/*
 * Passes a list of Appodeal native ads to subscribers; getNativeAds returns the same list object
 * the constructor received.
 */
package com.mingle.twine.models.eventbus;

import com.appodeal.ads.NativeAd;

import java.util.List;

public class InboxMessageNewNativeAdEvent {
    private List<NativeAd> nativeAds;
    public InboxMessageNewNativeAdEvent(List<NativeAd> nativeAds) {
        this.nativeAds = nativeAds;
    }

    public List<NativeAd> getNativeAds() {
        return nativeAds;
    }
}
