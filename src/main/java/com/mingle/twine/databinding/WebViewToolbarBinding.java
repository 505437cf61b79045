/*
 * Base for toolbar screens with a web content area: it stores the coordinator, a frame container
 * and a toolbar as final fields. WebContentBinding calls the constructor with its mapped slots,
 * passing slot 4 as the frame and slot 3 as the title text.
 */
package com.mingle.twine.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewToolbarBinding extends ViewDataBinding {

    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator

    ;
    public final android.widget.FrameLayout fragmentContainer

    ;
    public final androidx.appcompat.widget.Toolbar toolbar

    ;
    protected WebViewToolbarBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator

    , android.widget.FrameLayout fragmentContainer

    , androidx.appcompat.widget.Toolbar toolbar

    , android.widget.TextView title

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinator = coordinator;

        this.fragmentContainer = fragmentContainer;

        this.toolbar = toolbar;

    }
}
