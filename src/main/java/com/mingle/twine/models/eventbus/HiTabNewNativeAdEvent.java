/*
 * Carries a list of Appodeal native ads; the list is stored by reference at construction and
 * returned unchanged by getNativeAds.
 */
package com.mingle.twine.models.eventbus;

import com.appodeal.ads.NativeAd;

import java.util.List;

public class HiTabNewNativeAdEvent {
    private List<NativeAd> nativeAds;
    public HiTabNewNativeAdEvent(List<NativeAd> nativeAds) {
        this.nativeAds = nativeAds;
    }

    public List<NativeAd> getNativeAds() {
        return nativeAds;
    }
}
