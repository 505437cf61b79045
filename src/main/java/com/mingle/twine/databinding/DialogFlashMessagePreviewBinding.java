/*
 * Holds typed references to the views of the flash message preview dialog: the streaming and
 * ExoPlayer views, thumbnail, progress bar, preview image, message and time text, container and
 * icon. A concrete subclass supplies these views through the protected constructor. Callers obtain
 * an instance through inflate, which inflates R.layout.dialog_flash_message_preview and casts the
 * binding the library builds for it.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.global.widgets.StreamingMediaAllowOnePlayer;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public abstract class DialogFlashMessagePreviewBinding extends ViewDataBinding {

    public final StreamingMediaAllowOnePlayer streamingPlayer;
    public final CustomExoPlayerView videoPlayer;
    public final android.widget.ImageView thumbnailView;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageView previewImage;
    public final androidx.emoji.widget.EmojiAppCompatTextView messageText;
    public final TextView timeText;
    public final android.widget.FrameLayout container;
    public final android.widget.ImageView iconView;

    /**
     * Each argument is assigned to the field of the same name. A subclass must pass the views in
     * this order: three arguments share the ImageView type, so a swap would compile but point
     * fields at the wrong views.
     */
    protected DialogFlashMessagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.mingle.global.widgets.StreamingMediaAllowOnePlayer streamingPlayer,
            com.mingle.twine.views.scalableview.CustomExoPlayerView videoPlayer,
            android.widget.ImageView thumbnailView,
            android.widget.ProgressBar progressBar,
            android.widget.ImageView previewImage,
            androidx.emoji.widget.EmojiAppCompatTextView messageText,
            TextView timeText,
            android.widget.FrameLayout container,
            android.widget.ImageView iconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.streamingPlayer = streamingPlayer;
        this.videoPlayer = videoPlayer;
        this.thumbnailView = thumbnailView;
        this.progressBar = progressBar;
        this.previewImage = previewImage;
        this.messageText = messageText;
        this.timeText = timeText;
        this.container = container;
        this.iconView = iconView;
    }

    public static DialogFlashMessagePreviewBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which is null when none has been
        // set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFlashMessagePreviewBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast relies on the layout's binding class extending this type, and throws
        // ClassCastException otherwise. When attachToRoot is true, the inflated view is also added
        // to root.
        return (DialogFlashMessagePreviewBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.dialog_flash_message_preview, root, attachToRoot, component);
    }

}
