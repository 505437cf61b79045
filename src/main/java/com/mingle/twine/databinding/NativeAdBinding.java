/*
 * Holds the views of a native ad card: the call-to-action button, icon, ad view, frame, rating
 * bar, title and description. Seven of the eight view arguments are kept in public final fields;
 * nativeAdContainer is not stored.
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

public abstract class NativeAdBinding extends ViewDataBinding {
  protected NativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCta,
      NativeIconView iconView, CardView nativeAdContainer, NativeAdView nativeAdView,
      FrameLayout root, RatingBar ratingBar, TextView tvAdTitle, TextView txtDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCta = btnCta;
    this.iconView = iconView;
    this.nativeAdView = nativeAdView;
    // adContainer comes from the FrameLayout argument named root, which is a separate parameter
    // from the binding's _root view.
    this.adContainer = root;
    this.ratingBar = ratingBar;
    this.tvAdTitle = tvAdTitle;
    // tvAdBody is filled from the txtDescription argument.
    this.tvAdBody = txtDescription;
  }

  public final Button btnCta;

  public final NativeIconView iconView;

  public final NativeAdView nativeAdView;

  public final FrameLayout adContainer;

  public final RatingBar ratingBar;

  public final TextView tvAdTitle;

  public final TextView tvAdBody;
}
