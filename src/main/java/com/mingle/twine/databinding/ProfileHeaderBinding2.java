/*
 * Abstract base for a profile header binding. The constructor passes component, root and local
 * field count to ViewDataBinding. Of the many views it receives, it keeps the card, the left and
 * right frames, and the overlay view as public final fields.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mingle.twine.views.customviews.SquareImageView;

public abstract class ProfileHeaderBinding2 extends ViewDataBinding {
  public final CardView cardView;

  public final FrameLayout leftFrame;

  public final FrameLayout rightFrame;

  /**
   * The overlay is typed as a plain View, so callers reach only generic View members such as
   * visibility or alpha without a cast.
   */
  public final View overlay;

  protected ProfileHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, CardView cardView, FrameLayout leftFrame, ImageView crownImageView,
      SquareImageView leftImageView, ImageView genderFlagLeftImageView,
      ImageView genderIconLeftImageView, ImageView starLeftImageView, ImageView bookmarkLeftImageView, ImageView downTierIconView, ConstraintLayout eduBackgroundLayout,
      CardView eduSchoolLayout, LottieAnimationView leftAnimationView,
      ImageView rightPlaceHolderImageView, LinearLayout coinLayout, FrameLayout rightFrame,
      View overlay, TextView ageLeftTextView, TextView nameLeftTextView,
      TextView countryCodeLeftTextView, TextView onlineLeftTextView, TextView endDateCoupleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.overlay = overlay;
  }
}
