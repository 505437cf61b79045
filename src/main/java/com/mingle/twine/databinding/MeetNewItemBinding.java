/*
 * Holds the player view and thumbnail image of the meet-new item layout. A subclass supplies the
 * views positionally, with the TextView between the player view and the thumbnail. Callers obtain
 * an instance through inflate on R.layout.layout_meet_new_item.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public abstract class MeetNewItemBinding extends ViewDataBinding {

    public final CustomExoPlayerView playerView;
    public final android.widget.ImageView thumbnailImage;

    /**
     * The middle TextView must still be passed so that thumbnailImage receives the third view
     * argument.
     */
    protected MeetNewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.mingle.twine.views.scalableview.CustomExoPlayerView playerView,
            android.widget.TextView vsMatchesView,
            android.widget.ImageView thumbnailImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
        this.thumbnailImage = thumbnailImage;
    }

    public static MeetNewItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MeetNewItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // Inflates layout_meet_new_item and casts the binding built for it. The cast fails if that
        // binding is another type.
        return (MeetNewItemBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.layout_meet_new_item, root, attachToRoot, component);
    }

}
