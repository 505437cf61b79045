/*
 * Abstract binding for a video player layout. It stores the player container and loading container
 * frames passed by a subclass, after ViewDataBinding is set up with the given field count.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public abstract class VideoPlayerBinding2 extends ViewDataBinding {
  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final FrameLayout loadingContainer;

  /**
   * playerContainer and loadingContainer are the third and fourth arguments. Both are
   * FrameLayouts, so swapping them compiles but exchanges the two fields.
   */
  protected VideoPlayerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, CustomExoPlayerView exoPlayerCustom, FrameLayout playerContainer,
      FrameLayout loadingContainer, ProgressBar loadingProgress, TextView loadingTitle,
      TextView loadingMessage, ImageView videoThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerContainer = playerContainer;
    this.loadingContainer = loadingContainer;
  }
}
