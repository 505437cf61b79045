/*
 * Base binding for a coordinator layout with a toolbar and a FrameLayout container. The
 * constructor forwards the component, the root and the observed-field count to ViewDataBinding,
 * and stores those three views, all declared non-null.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class CoordinatorToolbarBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    @NonNull
    public final Toolbar toolbar;

    /**
     * localFieldCount tells ViewDataBinding how many observable fields to track; the concrete
     * subclass chooses the value.
     */
    protected CoordinatorToolbarBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull FrameLayout container, @NonNull CoordinatorLayout coordinatorRoot, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.coordinatorRoot = coordinatorRoot;
        this.toolbar = toolbar;
    }
}
