/*
 * Abstract binding base shared by app bar layouts. Its constructor takes the container frame, the
 * content frame, the app bar, the toolbar and the title from a subclass in that order, and keeps
 * the container frame, content frame and toolbar as public fields.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class BaseAppBarBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout layoutContent;
    @NonNull
    public final Toolbar toolbar;
    protected BaseAppBarBinding(Object _bindingComponent, View _root,
                                int _localFieldCount,
                                FrameLayout container, FrameLayout layoutContent, AppBarLayout layoutAppBar,
                                Toolbar toolbar, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.layoutContent = layoutContent;
        this.toolbar = toolbar;
    }
}
