/*
 * Holds either a content item of type T or an Appodeal native ad; each constructor sets one and
 * leaves the other null, and hasItemContent tells them apart.
 */
package com.mingle.twine.models;

import com.appodeal.ads.NativeAd;

public class NativeAdWrapper<T> {

    private T itemContent;
    private NativeAd nativeAd;

    public NativeAdWrapper(T item) {
        this.itemContent = item;
    }

    public NativeAdWrapper(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public T getItemContent() {
        return itemContent;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public boolean hasItemContent() {
        return itemContent != null;
    }
}
