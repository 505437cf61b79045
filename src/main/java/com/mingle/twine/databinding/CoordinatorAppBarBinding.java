/*
 * Abstract binding base for an app bar layout rooted in a coordinator. Its constructor receives
 * the app bar, container frame, coordinator, toolbar and title in that order, and keeps the
 * container, coordinator and toolbar as public fields. The app bar comes first here but third in
 * BaseAppBarBinding, so subclasses must follow this class's order.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class CoordinatorAppBarBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final Toolbar toolbar;
    protected CoordinatorAppBarBinding(Object _bindingComponent, View _root,
                                       int _localFieldCount, AppBarLayout layoutAppBar,
                                       FrameLayout container, CoordinatorLayout coordinator,
                                       Toolbar toolbar, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);

        this.container = container;
        this.coordinator = coordinator;
        this.toolbar = toolbar;

    }
}
