/*
 * Holds typed references to a frame container, a coordinator layout, a toolbar and a title text
 * view. A concrete subclass fills them once through the protected constructor, and callers read
 * them as final fields.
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

public abstract class AppBarToolbarBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;


    protected AppBarToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , FrameLayout frameLayout
        , CoordinatorLayout coordinator
        , Toolbar toolbar
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        // The title view arrives as titleText and is published as tvTitle.
        this.tvTitle = titleText;
    }

}
