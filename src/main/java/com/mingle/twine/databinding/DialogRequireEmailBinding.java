/*
 * Exposes the views of the require-email dialog as final fields: the separator, the cancel and
 * confirm buttons, the email TextInputEditText and its TextInputLayout. A concrete subclass passes
 * the views through the protected constructor in its fixed order. Callers obtain an instance
 * through inflate on R.layout.dialog_require_email.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.mingle.UKCupid.R;

public abstract class DialogRequireEmailBinding extends ViewDataBinding {

    public final android.view.View separatorView;
    public final android.widget.Button cancelButton;
    public final android.widget.Button confirmButton;
    public final com.google.android.material.textfield.TextInputEditText emailEditText;
    public final TextInputLayout emailInputLayout;

    /**
     * The arguments are positional. For example, emailInputLayout comes from the sixth view
     * argument, after the ImageView. Every argument must be supplied in order so each field lands
     * on its view.
     */
    protected DialogRequireEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.view.View separatorView,
            Button cancelButton,
            android.widget.Button confirmButton,
            com.google.android.material.textfield.TextInputEditText emailEditText,
            android.widget.ImageView imageView,
            com.google.android.material.textfield.TextInputLayout emailInputLayout,
            android.widget.TextView textViewOne,
            android.widget.TextView textViewTwo,
            android.widget.TextView textViewThree
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.separatorView = separatorView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
    }

    public static DialogRequireEmailBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component. Callers that need a custom component must use
        // the four-argument form.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRequireEmailBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // Inflates through the data binding library and casts the binding it returns for the
        // layout. The cast fails if that binding is not a DialogRequireEmailBinding.
        return (DialogRequireEmailBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.dialog_require_email, root, attachToRoot, component);
    }

}
