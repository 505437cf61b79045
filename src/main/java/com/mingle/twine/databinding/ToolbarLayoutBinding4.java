/*
 * Exposes a frame layout and a toolbar as public final fields that a subclass sets through the
 * constructor. It binds no data and offers no inflate helper.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarLayoutBinding4 extends ViewDataBinding {
    // UI elements
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * _localFieldCount passes unchanged to ViewDataBinding.
     */
    protected ToolbarLayoutBinding4(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout frameLayout
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
    }
}
