/*
 * Gives typed access to a square layout holding two image views and two square avatar images, and
 * inflates view_profile_item. The fields come from a subclass that supplies the views through the
 * protected constructor. The static inflate methods return that subclass cast to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.customviews.SquareImageView;
import com.mingle.twine.views.customviews.SquareLayout;

public abstract class ProfileItemBinding extends ViewDataBinding {

    public final SquareLayout root

    ;
    public final ImageView image1

    ;
    public final SquareImageView squareImage

    ;
    public final ImageView image2

    ;
    public final SquareImageView squareImage2

    ;
    protected ProfileItemBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , com.mingle.twine.views.customviews.SquareLayout root

    , android.widget.ImageView imgLeft

    , com.mingle.twine.views.customviews.SquareImageView imgAvatar1

    , android.widget.ImageView imgRight

    , com.mingle.twine.views.customviews.SquareImageView imgAvatar2

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;

        // Field names differ from parameter names: image1 takes imgLeft, squareImage takes
        // imgAvatar1, image2 takes imgRight and squareImage2 takes imgAvatar2. Keep this pairing
        // when reordering.
        this.image1 = imgLeft;

        this.squareImage = imgAvatar1;

        this.image2 = imgRight;

        this.squareImage2 = imgAvatar2;

    }

    public static ProfileItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ProfileItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_profile_item, root, attachToRoot, component);
    }
}
