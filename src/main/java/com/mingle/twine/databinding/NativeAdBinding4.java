/*
 * Gives typed access to a native ad layout. Subclasses pass all of its views to the constructor,
 * and it keeps the ad view and the provider frame in public fields after ViewDataBinding sets up
 * its shared state.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;

public abstract class NativeAdBinding4 extends ViewDataBinding {

    public final FrameLayout adContainer;
    public final NativeAdView nativeAdView;

    protected NativeAdBinding4(Object _bindingComponent, View _root, int _localFieldCount, NativeMediaView nativeAdMedia, NativeIconView nativeIcon, CardView itemAds, NativeAdView nativeAdView, Button nativeBtnGo, FrameLayout nativeProvider, RatingBar nativeRatingBar, TextView nativeSubtitle, TextView nativeTitle, TextView textAd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nativeAdView = nativeAdView;
        // adContainer is filled from the nativeProvider argument, so the field and the parameter
        // have different names.
        this.adContainer = nativeProvider;
    }
}
