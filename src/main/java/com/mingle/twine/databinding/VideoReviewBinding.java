/*
 * Abstract binding for R.layout.fragment_video_review that exposes its root linear layout, five
 * image controls and a custom player view as public fields, all set once by the protected
 * constructor in parameter order. The five image views arrive as previous, next, play/pause,
 * fullscreen and replay, all of the same type, so a swapped argument would still compile. The
 * short inflate overload supplies DataBindingUtil's default component. The other hands the layout
 * id to ViewDataBinding.inflateInternal, which inflates the layout and returns the binding
 * generated for it, attached to root when attachToRoot is true.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public abstract class VideoReviewBinding extends ViewDataBinding {
    public final LinearLayout layoutRoot;
    public final ImageView imgPrevious,imgNext,imgPlayPause,imgFullscreen,imgReplay;
    public final CustomExoPlayerView playerView;

    protected VideoReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 LinearLayout layoutRoot, ImageView imgPrevious, ImageView imgNext,
                                 ImageView imgPlayPause, ImageView imgFullscreen, ImageView imgReplay,
                                 CustomExoPlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.imgPrevious = imgPrevious;
        this.imgNext = imgNext;
        this.imgPlayPause = imgPlayPause;
        this.imgFullscreen = imgFullscreen;
        this.imgReplay = imgReplay;
        this.playerView = playerView;
    }

    @NonNull
    public static VideoReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VideoReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_review, root, attachToRoot, component);
    }

}
