/*
 * Holds public final references to the views of a card layout. These are three photo images, two
 * icons, top and bottom linear sections, several divider and overlay views, a Lottie animation, a
 * page indicator, a title, a photo ViewPager and a stub proxy. The abstract class only stores
 * these references. Subclasses must implement ViewDataBinding's abstract binding methods.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.mingle.twine.views.customviews.MeetCardPageIndicator;

public abstract class MeetCardBinding extends ViewDataBinding {
  public final ImageView primaryPhoto;

  public final ImageView secondaryPhoto;

  public final ImageView tertiaryPhoto;

  public final ConstraintLayout cardContainer;

  public final View overlayTop;

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final LinearLayout layoutTop;

  public final LinearLayout layoutBottom;

  public final View dividerTop;

  public final LottieAnimationView animationView;

  public final MeetCardPageIndicator pageIndicator;

  public final View dividerMiddle;

  public final TextView titleText;

  public final View overlayBottom;

  public final View dividerBottom;

  public final ViewPager photoPager;

  public final View footerDivider;

  /**
   * A ViewStubProxy stands in for a ViewStub, so the layout it points to is inflated only on
   * demand and is absent until then.
   */
  public final ViewStubProxy viewStubProxy;

  /**
   * Parameters are stored into the matching fields by name. Callers must pass the views in exactly
   * this order, because many parameters share a type and a swap would still compile.
   */
  protected MeetCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView primaryPhoto, ImageView secondaryPhoto, ImageView tertiaryPhoto,
      CardView cardView, ConstraintLayout cardContainer, View overlayTop, ImageView firstIcon,
      ImageView secondIcon, LinearLayout layoutTop, LinearLayout layoutBottom, View dividerTop,
      LottieAnimationView animationView, MeetCardPageIndicator pageIndicator,
      View dividerMiddle, TextView titleText, View overlayBottom, View dividerBottom,
      ViewPager photoPager, View footerDivider, ViewStubProxy viewStubProxy) {
    // The superclass keeps the component, the root and the local field count, and the count sizes
    // its table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryPhoto = primaryPhoto;
    this.secondaryPhoto = secondaryPhoto;
    this.tertiaryPhoto = tertiaryPhoto;
    this.cardContainer = cardContainer;
    this.overlayTop = overlayTop;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.dividerTop = dividerTop;
    this.animationView = animationView;
    this.pageIndicator = pageIndicator;
    this.dividerMiddle = dividerMiddle;
    this.titleText = titleText;
    this.overlayBottom = overlayBottom;
    this.dividerBottom = dividerBottom;
    this.photoPager = photoPager;
    this.footerDivider = footerDivider;
    this.viewStubProxy = viewStubProxy;
  }
}
