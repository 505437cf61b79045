package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public abstract class LayoutVideoFeedBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton btnPlayVideo;

    public final CustomExoPlayerView surfaceContainer;
    @NonNull
    public final TextView tvDownloadingProgress;

    @NonNull
    public final ImageView videoThumbnail;

    protected LayoutVideoFeedBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton btnClose,CustomExoPlayerView playerView, TextView tvTitle, ImageView imgThumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPlayVideo = btnClose;
        this.surfaceContainer = playerView;
        this.tvDownloadingProgress = tvTitle;
        this.videoThumbnail = imgThumbnail;
    }
    @NonNull
    public static LayoutVideoFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutVideoFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_video_feed, root, attachToRoot, component);
    }
}
