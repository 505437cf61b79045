package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogRandomOfferDiscountExpiredBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView tvTitle;

    protected DialogRandomOfferDiscountExpiredBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button actionButton
            , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.tvTitle = tvTitle;
    }

    public static DialogRandomOfferDiscountExpiredBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRandomOfferDiscountExpiredBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.mingle.UKCupid.R.layout.dialog_random_offer_discount_expired, root, attachToRoot, component);
    }
}
