/*
 * Gives typed access to the views of a title, icon and text layout. Subclasses pass the views to
 * the constructor, which keeps three of them in public fields.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextImageBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final TextView tvDescription;
    public final TextView titleText;

    protected TextImageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView iconImage, TextView subtitleText, TextView textMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        // tvDescription is filled from the subtitleText argument, the third view passed.
        this.tvDescription = subtitleText;
    }
}
