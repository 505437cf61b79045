package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mingle.twine.views.customviews.VerticalViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LayoutVideosFragmentBinding extends ViewDataBinding {
  protected LayoutVideosFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBackground, Button btnRetry, FloatingActionButton fabPlay,
      FloatingActionButton fabLike, FloatingActionButton fabShare, ImageButton btnBack,
      FrameLayout layoutVideoFrame, ImageView imgAction, CircleImageView imgAvatar,
      ImageView imgThumbnail, ButtonRelativeBinding videoControls, ConstraintLayout layoutInfo,
      ConstraintLayout layout, LinearLayout layoutActions, LinearLayout layout1,
      LottieAnimationView animLoading, ProgressBar progressLoading, SwipeRefreshLayout swipeRefresh,
      TextView tvVideoTitle, TextView tvVideoAuthor, TextView tvVideoViews, View view,
      VerticalViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
    this.btnUpload = btnRetry;
    this.fabHi = fabPlay;
    this.fabLike = fabLike;
    this.fabMessage = fabShare;
    this.fabUpload = btnBack;
    this.hiAnimationParent = layoutVideoFrame;
    this.imageViewProfile = imgAvatar;
    this.imgVerified = imgThumbnail;
    this.layoutBlurry = videoControls;
    this.layoutContent = layoutInfo;
    this.layoutEmpty = layoutActions;
    this.animLoading = animLoading;
    this.progress = progressLoading;
    this.swipeLayout = swipeRefresh;
    this.textTutorialUpload = tvVideoTitle;
    this.tvVideoAuthor = tvVideoAuthor;
    this.tvVideoViews = tvVideoViews;
    this.viewOverlay = view;
    this.viewpager = viewPager;
  }

  public final ImageView imgBackground;

  public final Button btnUpload;

  public final FloatingActionButton fabHi;

  public final FloatingActionButton fabLike;

  public final FloatingActionButton fabMessage;

  public final ImageButton fabUpload;

  public final FrameLayout hiAnimationParent;

  public final CircleImageView imageViewProfile;

  public final ImageView imgVerified;

  public final ButtonRelativeBinding layoutBlurry;

  public final ConstraintLayout layoutContent;

  public final LinearLayout layoutEmpty;

  public final LottieAnimationView animLoading;

  public final ProgressBar progress;

  public final SwipeRefreshLayout swipeLayout;

  public final TextView textTutorialUpload;

  public final TextView tvVideoAuthor;

  public final TextView tvVideoViews;

  public final View viewOverlay;

  public final VerticalViewPager viewpager;

  public static LayoutVideosFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideosFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (LayoutVideosFragmentBinding)ViewDataBinding.inflateInternal(inflater, com.mingle.UKCupid.R.layout.layout_videos_fragment, root, attachToRoot, component);
  }
}
