/*
 * Abstract binding holding a content FrameLayout, a CoordinatorLayout and a Toolbar. Subclasses
 * map these from their layout and pass them to the constructor, which stores them after
 * ViewDataBinding setup.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarCoordinatorBinding3 extends ViewDataBinding {
    public final FrameLayout container;
    public final CoordinatorLayout coordinatorLayout;
    public final Toolbar toolbar;

    /**
     * Arguments are stored in the order given. The two layouts differ in type, so swapping them
     * fails at compile time.
     */
    protected ToolbarCoordinatorBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout container
            , CoordinatorLayout coordinatorLayout
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
    }
}
