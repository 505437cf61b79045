/*
 * Abstract base for a native ad layout binding built around NativeAdView from the imported ads
 * library. The constructor passes component, root and local field count to ViewDataBinding. It
 * keeps the ad view, call-to-action button, icon, container frame, rating bar, subtitle text and
 * title text as public final fields.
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

public abstract class NativeAdBinding3 extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor and is final, so callers may hold on to these
   * references for the binding's lifetime.
   */
  public final NativeAdView nativeAdView;

  public final Button ctaButton;

  public final NativeIconView iconView;

  public final FrameLayout container;

  public final RatingBar ratingBar;

  public final TextView subtitleView;

  public final TextView titleView;

  protected NativeAdBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, NativeAdView nativeAdView, Button ctaButton, NativeIconView iconView,
      FrameLayout container, RatingBar ratingBar, TextView subtitleView, TextView titleView,
      TextView ageCoinsTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdView = nativeAdView;
    this.ctaButton = ctaButton;
    this.iconView = iconView;
    this.container = container;
    this.ratingBar = ratingBar;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }
}
