/*
 * Keeps a frame container and a divider view from an inflated layout as final fields, assigned
 * once when a subclass constructor passes in the views it found.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameContentBinding extends ViewDataBinding {

    public final FrameLayout container

    ;
    public final View divider

    ;
    protected FrameContentBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , android.widget.FrameLayout container

    , android.view.View divider

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;

        this.divider = divider;

    }
}
