/*
 * Abstract binding base for a media viewer. It holds two buttons, a video player view, a draggable
 * photo view, their containers, a progress bar and a title. Concrete subclasses pass the views in,
 * and the constructor stores each one in its public final field. The btnCancel argument is kept as
 * firstButton and btnSave as secondButton.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.twine.views.customviews.photoview.DragPhotoView;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public abstract class MediaViewerBinding extends ViewDataBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final ConstraintLayout container;
    public final CustomExoPlayerView playerView;
    public final DragPhotoView photoView;
    public final FrameLayout frameContainer;
    public final ProgressBar progressBar;
    public final TextView titleView;

    protected MediaViewerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnCancel
            , Button btnSave, ConstraintLayout container
            , CustomExoPlayerView playerView, DragPhotoView photoView, FrameLayout frameContainer,
                                 ProgressBar progressBar,
                                 TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = btnCancel;
        this.secondButton = btnSave;
        this.container = container;
        this.playerView = playerView;
        this.photoView = photoView;
        this.frameContainer = frameContainer;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }
}
