/*
 * Declares the views of the package sale layout: a divider, a root ConstraintLayout and five
 * TextViews. It also provides static inflate helpers for R.layout.layout_pa_package_sale. The
 * constructor stores the views that a concrete subclass supplies.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;

public abstract class PackageSaleBinding extends ViewDataBinding {
    public final View divider;
    public final TextView descriptionView;
    public final TextView durationView;
    public final TextView labelView;
    public final TextView priceView;
    public final TextView titleView;
    public final ConstraintLayout rootLayout;

    protected PackageSaleBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, LinearLayout titleView, TextView subtitleView, TextView priceView, TextView durationView, TextView labelView, TextView descriptionView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = subtitleView;
        this.priceView = priceView;
        this.durationView = durationView;
        this.labelView = labelView;
        this.descriptionView = descriptionView;
        this.divider = divider;
    }

    /**
     * Uses DataBindingUtil's default component. attachToRoot decides whether the new view is added
     * to root.
     */
    public static PackageSaleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PackageSaleBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the mapper returns a different binding type for
        // this layout.
        return (PackageSaleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_pa_package_sale, root, attachToRoot, component);
    }
}
