/*
 * Holds typed references to a frame container, a coordinator layout and a toolbar, set once by a
 * concrete subclass through the protected constructor.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarCoordinatorBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final Toolbar toolbar;


    protected ToolbarCoordinatorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameContainer
        , CoordinatorLayout coordinator
        , Toolbar toolbar
        , ImageView toolbarShadow
        ) {
        // The binding component, root view and count of observed local fields go to
        // ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
    }

}
