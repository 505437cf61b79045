/*
 * Declares the views of a dialog that asks for an occupation as public final fields: a background,
 * cancel and save buttons, an icon, an edit field and a message. A subclass passes the located
 * views in. The inflate methods build the binding from the dialog_require_occupation layout, and
 * the three-argument form fills in the default binding component.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class RequireOccupationDialogBinding extends ViewDataBinding {
    // UI elements
    @NonNull
    public final android.view.View background;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.Button saveButton;
    @NonNull
    public final android.widget.EditText inputText;
    @NonNull
    public final android.widget.TextView messageText;

    /**
     * Views are stored in the fields of the same name; _localFieldCount goes to ViewDataBinding.
     */
    protected RequireOccupationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View background
            , android.widget.Button cancelButton
            , android.widget.ImageView iconView
            , android.widget.Button saveButton
            , android.widget.EditText inputText
            , android.widget.ImageView imagePicker
            , android.widget.TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.cancelButton = cancelButton;
        this.iconView = iconView;
        this.saveButton = saveButton;
        this.inputText = inputText;
        this.messageText = messageText;
    }


    @NonNull
    public static RequireOccupationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RequireOccupationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the dialog layout's binding is another type.
        return (RequireOccupationDialogBinding) inflateInternal(inflater, R.layout.dialog_require_occupation, root, attachToRoot, bindingComponent);
    }

}
