/*
 * Base holder for a coordinator screen: it keeps the included toolbar binding, a frame layout for
 * content and the coordinator itself. Subclasses such as AppBarContentBinding2 pass views taken
 * from their mapped slots, and each field is final and set once.
 */
package com.mingle.twine.databinding;

import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorContentBinding extends ViewDataBinding {

    public final ToolbarBinding2 appBar;

    public final FrameLayout fragmentContainer;

    public final CoordinatorLayout coordinator;

    protected CoordinatorContentBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , ToolbarBinding2 appBar

    , android.widget.FrameLayout fragmentContainer

    , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;

        this.fragmentContainer = fragmentContainer;

        this.coordinator = coordinator;

    }
}
