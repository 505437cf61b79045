/*
 * Declares the public view fields of a purchase-success dialog layout: a button, five plain views
 * and a ConstraintLayout. A concrete subclass passes the views in through the constructor. The
 * static inflate methods create the layout and its binding in one step.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class PurchaseSuccessDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final View firstView;
    @NonNull
    public final View secondView;
    @NonNull
    public final View thirdView;
    @NonNull
    public final View fourthView;

    @NonNull
    public final View fifthView;
    @NonNull
    public final ConstraintLayout rootLayout;

    protected PurchaseSuccessDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button button, View firstView, View secondView, View thirdView, View fourthView
            , View fifthView, ImageView mainAvatar, ConstraintLayout rootLayout
            , TextView tvContent, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;

        this.rootLayout = rootLayout;

    }

    @NonNull
    public static PurchaseSuccessDialogBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component that DataBindingUtil holds, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PurchaseSuccessDialogBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal adds the inflated layout to root only when attachToRoot is true. It
        // returns the binding registered for that layout id, cast to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_successfully_purchase_pa_dialog, root
                , attachToRoot, component);
    }

}
