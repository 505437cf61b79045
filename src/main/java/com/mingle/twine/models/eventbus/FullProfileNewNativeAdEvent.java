/*
 * Carries a list of Appodeal native ads, stored by reference from the constructor.
 */
package com.mingle.twine.models.eventbus;

import com.appodeal.ads.NativeAd;

import java.util.List;

public class FullProfileNewNativeAdEvent {
    private List<NativeAd> nativeAds;
    public FullProfileNewNativeAdEvent(List<NativeAd> nativeAds) {
        this.nativeAds = nativeAds;
    }
}
