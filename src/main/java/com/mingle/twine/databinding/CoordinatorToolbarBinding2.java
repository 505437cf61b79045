/*
 * Holds the views of a coordinator layout with a content frame, toolbar and title text as public
 * final fields, filled once by a subclass. It binds no data and offers no inflate helpers.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorToolbarBinding2 extends ViewDataBinding {
    // UI elements
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.widget.FrameLayout contentFrame;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView titleText;

    /**
     * _localFieldCount passes unchanged to ViewDataBinding; the views are stored in the fields of
     * the same name, in the order the subclass gives them.
     */
    protected CoordinatorToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
            , android.widget.FrameLayout contentFrame
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView titleText
            , android.widget.TextView actioncontainerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
