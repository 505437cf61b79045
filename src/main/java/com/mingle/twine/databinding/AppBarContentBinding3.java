/*
 * Abstract binding for an app-bar layout that exposes the content frame and the toolbar as public
 * final views. A subclass finds the views and passes them to the constructor.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AppBarContentBinding3 extends ViewDataBinding
{
    public final FrameLayout containerFrame;
    public final Toolbar toolbar;
    /**
     * Receives four views in layout order but keeps only the frame and the toolbar as fields.
     */
    protected AppBarContentBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout containerFrame
        , com.google.android.material.appbar.AppBarLayout layoutAppBar
        , Toolbar toolbar
        , TextView tvTitle
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerFrame = containerFrame;
        this.toolbar = toolbar;
    }
}
