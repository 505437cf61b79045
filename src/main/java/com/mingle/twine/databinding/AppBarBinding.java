/*
 * Gives direct access to the views of an app-bar layout without looking them up by id. A subclass
 * passes in the views, and the protected constructor hands the binding component, the root and the
 * observed-field count to ViewDataBinding before it fills the public fields.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final FrameLayout contentFrame;
    public final CoordinatorLayout coordinatorLayout;
    public final Toolbar toolbar;

    /**
     * Arguments are matched by position, so subclasses must pass the views in exactly this order.
     * Only four of them are kept in fields: the cancel button, the content frame, the coordinator
     * and the toolbar.
     */
    protected AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, Button cancelButton, ImageView toolbarLogo, FrameLayout contentFrame, CoordinatorLayout coordinatorLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.contentFrame = contentFrame;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
    }
}
