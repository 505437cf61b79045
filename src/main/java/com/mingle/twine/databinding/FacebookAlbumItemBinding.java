/*
 * Declares typed holders for an album item layout's image and title views, and leaves setAlbum to
 * a concrete subclass; mAlbum is available to that subclass. The static bind methods attach a
 * binding to a view already inflated from that layout.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.utils.facebook.model.Album;

public abstract class FacebookAlbumItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;

    protected Album mAlbum;

    protected FacebookAlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       CardView albumCard, ImageView image, TextView title) {

        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.title = title;
    }

    public abstract void setAlbum(@Nullable Album album);

    @NonNull
    public static FacebookAlbumItemBinding bind(@NonNull View view) {
        // Uses the default component held by DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FacebookAlbumItemBinding bind(@NonNull View view
            , @Nullable Object component) {
        // ViewDataBinding.bind looks up the binding registered for this layout id. The cast
        // assumes the view came from view_facebook_album_item.
        return (FacebookAlbumItemBinding) ViewDataBinding.bind(component, view, R.layout.view_facebook_album_item);
    }
}
