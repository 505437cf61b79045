package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityEditProfileBinding extends ViewDataBinding {

    public final FrameLayout contentFrame;
    public final FrameLayout footerFrame;
    public final Toolbar toolbar;

    protected ActivityEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contentFrame, FrameLayout footerFrame, AppBarLayout appbarLayout, Toolbar toolbar, TextView tvTitleToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
        this.footerFrame = footerFrame;
        this.toolbar = toolbar;
    }
}
