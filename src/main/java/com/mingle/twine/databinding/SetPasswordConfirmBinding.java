/*
 * Keeps typed references to the cancel and confirm buttons of layout_set_password_confirm and
 * inflates that layout into a binding. The three-argument inflate passes the default binding
 * component to the deprecated four-argument form. That form calls inflateInternal with the layout
 * id and casts the result to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class SetPasswordConfirmBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final Button btnCancel;
    @androidx.annotation.NonNull
    public final Button btnConfirm;
    protected SetPasswordConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnCancel, Button btnConfirm, TextView tvMesssage
        ) {
        // The superclass keeps the root and the count of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @androidx.annotation.NonNull
    public static SetPasswordConfirmBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static SetPasswordConfirmBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // The cast holds only if the layout's generated binding extends this class.
        return ((SetPasswordConfirmBinding)inflateInternal(inflater, R.layout.layout_set_password_confirm, root, attachToRoot, component));
    }
}
