/*
 * Exposes the views of a media page as public final fields. These are previous and next buttons, a
 * CustomExoPlayerView, a thumbnail, a PhotoView, an overlay image, an actions row, an avatar, and
 * name and caption labels. A subclass finds the views and passes them to the protected
 * constructor, which stores those listed. The static inflate methods build the binding from
 * fragment_my_media_profile, with the default or a given binding component.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.customviews.SquareImageView;
import com.mingle.twine.views.customviews.photoview.PhotoView;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public abstract class FragmentMyMediaProfileBinding extends ViewDataBinding {

  public final Button btnPrev;

  public final Button btnNext;

  public final CustomExoPlayerView playerView;

  public final ImageView imgThumbnail;

  public final PhotoView photoView;

  public final ImageView imgOverlay;

  public final RelativeLayout layoutActions;

  public final SquareImageView imgAvatar;

  public final TextView tvName;

  public final TextView tvCaption;

  protected FragmentMyMediaProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnPrev, Button btnNext, CustomExoPlayerView playerView,
      ImageView imgThumbnail, PhotoView photoView, ImageView imgOverlay,
      ConstraintLayout layoutContainer, RelativeLayout layoutActions, SquareImageView imgAvatar,
      TextView tvName, TextView tvCaption, Guideline guidelineOne, Guideline guidelineTwo) {
    // The superclass must be built before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPrev = btnPrev;
    this.btnNext = btnNext;
    this.playerView = playerView;
    this.imgThumbnail = imgThumbnail;
    this.photoView = photoView;
    this.imgOverlay = imgOverlay;
    this.layoutActions = layoutActions;
    this.imgAvatar = imgAvatar;
    this.tvName = tvName;
    this.tvCaption = tvCaption;
  }

  /**
   * attachToRoot follows LayoutInflater: when true and root is not null, the inflated tree is
   * added to root.
   */
  public static FragmentMyMediaProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyMediaProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed here as this class.
    return androidx.databinding.ViewDataBinding.<FragmentMyMediaProfileBinding>inflateInternal(inflater, R.layout.fragment_my_media_profile, root, attachToRoot, component);
  }
}
