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

public abstract class VideosFragmentBinding extends ViewDataBinding {
  protected VideosFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
    this.btnRetry = btnRetry;
    this.fabPlay = fabPlay;
    this.fabLike = fabLike;
    this.fabShare = fabShare;
    this.btnBack = btnBack;
    this.layoutVideoFrame = layoutVideoFrame;
    this.imgAvatar = imgAvatar;
    this.imgThumbnail = imgThumbnail;
    this.videoControls = videoControls;
    this.layoutInfo = layoutInfo;
    this.layoutActions = layoutActions;
    this.animLoading = animLoading;
    this.progressLoading = progressLoading;
    this.swipeRefresh = swipeRefresh;
    this.tvVideoTitle = tvVideoTitle;
    this.tvVideoAuthor = tvVideoAuthor;
    this.tvVideoViews = tvVideoViews;
    this.viewOverlay = view;
    this.viewPager = viewPager;
  }

  public final ImageView imgBackground;

  public final Button btnRetry;

  public final FloatingActionButton fabPlay;

  public final FloatingActionButton fabLike;

  public final FloatingActionButton fabShare;

  public final ImageButton btnBack;

  public final FrameLayout layoutVideoFrame;

  public final CircleImageView imgAvatar;

  public final ImageView imgThumbnail;

  public final ButtonRelativeBinding videoControls;

  public final ConstraintLayout layoutInfo;

  public final LinearLayout layoutActions;

  public final LottieAnimationView animLoading;

  public final ProgressBar progressLoading;

  public final SwipeRefreshLayout swipeRefresh;

  public final TextView tvVideoTitle;

  public final TextView tvVideoAuthor;

  public final TextView tvVideoViews;

  public final View viewOverlay;

  public final VerticalViewPager viewPager;

  public static VideosFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideosFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (VideosFragmentBinding)ViewDataBinding.inflateInternal(inflater, com.mingle.UKCupid.R.layout.layout_videos_fragment, root, attachToRoot, component);
  }
}
