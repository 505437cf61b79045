/*
 * Holds typed references to the views of an action-button layout, so callers reach them as fields
 * instead of looking them up by id: an action button, an image, a frame container, and primary and
 * secondary text. A concrete subclass maps the inflated layout and passes each view to the
 * protected constructor. The constructor stores each one once in a final field.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonsBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;


    protected ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , ImageView imageView
        , FrameLayout actionContainer
        , TextView secondButtonText
        , TextView primaryText
        , TextView thirdButtonText
        , TextView fourthButtonText
        , TextView secondaryText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.imageView = imageView;
        // The container arrives as actionContainer and is published under the field name
        // frameLayout.
        this.frameLayout = actionContainer;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}
