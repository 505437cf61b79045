/*
 * Exposes four views of a card layout through public final fields that callers read after
 * inflation. A subclass passes every view of the layout to the constructor. Only the container
 * card, the left and right frames and the divider are stored; the remaining arguments go no
 * further than the constructor.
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

/**
 * Fields are set once in the constructor and never change, so a reference read from this binding
 * stays valid for the binding's lifetime.
 */
public abstract class CardLayoutBinding extends ViewDataBinding {
  protected CardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier aboveFriendsWall, CardView aboveFriendsWallContainer, FrameLayout aboveFriendsWallLeft,
      ImageView aboveFriendsWallLeftAvatar1, ImageView aboveFriendsWallLeftAvatar2,
      ImageView aboveFriendsWallLeftAvatar3, ImageView aboveFriendsWallLeftAvatar4,
      ImageView aboveFriendsWallLeftAvatar5, ImageView aboveFriendsWallLeftAvatar6,
      ImageView aboveFriendsWallLeftAvatar7, ConstraintLayout aboveFriendsWallLeftUserAvatars,
      CardView advertisementCardView, LottieAnimationView animation,
      ImageView coverImage, LinearLayout degreeCompact, FrameLayout degreeWide,
      View divider, ImageView matchAnimation, TextView matchText, TextView noMoreText,
      TextView offerText, TextView title, TextView videoNowButton, CardView xboxContainer) {
    // localFieldCount is handed straight to the base class, which sizes its observable-field
    // tracking from it.
    super(_bindingComponent, _root, _localFieldCount);
    // cardRoot is the CardView passed as aboveFriendsWallContainer. The Barrier argument named
    // aboveFriendsWall is not kept.
    this.cardRoot = aboveFriendsWallContainer;
    this.frameLeft = aboveFriendsWallLeft;
    // frameRight is filled from the degreeWide argument, so a subclass must pass the right-hand
    // frame in that position.
    this.frameRight = degreeWide;
    // dividerView is typed as a plain View, so callers must cast it before using any
    // subclass-specific API.
    this.dividerView = divider;
  }

  public final CardView cardRoot;

  public final FrameLayout frameLeft;

  public final FrameLayout frameRight;

  public final View dividerView;
}
