package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutLogoutConfirmBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final Button cancelButton;

    protected LayoutLogoutConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button confirmButton
            , Button cancelButton
            , TextView messageText
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    public static LayoutLogoutConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutLogoutConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.mingle.UKCupid.R.layout.layout_logout_confirm, root, attachToRoot, component);
    }
}
