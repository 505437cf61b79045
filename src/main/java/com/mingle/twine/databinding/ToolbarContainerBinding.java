/*
 * Holds a fragment container, a coordinator and a toolbar as final fields that a subclass sets
 * once through the protected constructor.
 */
package com.mingle.twine.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarContainerBinding extends ViewDataBinding {

    public final android.widget.FrameLayout fragmentContainer

    ;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator

    ;
    public final androidx.appcompat.widget.Toolbar toolbar

    ;
    /**
     * Arguments come in the order frame, coordinator, toolbar, title text, and a subclass must
     * cast its mapped slots to these types in that order.
     */
    protected ToolbarContainerBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , android.widget.FrameLayout fragmentContainer

    , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator

    , androidx.appcompat.widget.Toolbar toolbar

    , android.widget.TextView title

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;

        this.coordinator = coordinator;

        this.toolbar = toolbar;

    }
}
