// Stand-in for the Appodeal ads SDK (com.appodeal.ads), not the SDK: see Appodeal. A plain container that
// takes the calls that bind an ad's views; it never gets an ad, since none is filled.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleView(View view) {
    }

    public void setDescriptionView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setRatingView(View view) {
    }

    public void setProviderView(View view) {
    }

    public void setNativeIconView(NativeIconView view) {
    }

    public void setNativeMediaView(NativeMediaView view) {
    }

    public void registerView(NativeAd nativeAd) {
    }

    public void unregisterViewForInteraction() {
    }
}
