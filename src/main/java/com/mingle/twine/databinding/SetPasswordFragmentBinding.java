/*
 * Declares the binding base for the set-password fragment layout, exposing the email and password
 * inputs and the scroll container. It also offers inflate helpers for
 * R.layout.fragment_set_password. The constructor stores those three views from the arguments a
 * concrete subclass passes, and inflation goes through ViewDataBinding.inflateInternal.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.UKCupid.R;

public abstract class SetPasswordFragmentBinding extends ViewDataBinding {
    public final TextInputEditText passwordInput;
    public final TextInputEditText emailInput;
    public final ScrollView scrollContainer;

    protected SetPasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button continueButton, Button buttonLayout, TextView instructionView, TextInputEditText emailInput, TextInputEditText passwordInput, ImageView eyeIcon1, ImageView eyeIcon2, RelativeLayout backIcon, ScrollView scrollContainer, TextInputLayout emailLayout, TextInputLayout passwordLayout, TextView appBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.scrollContainer = scrollContainer;
    }

    /**
     * Delegates to inflateWithComponent with the default DataBindingComponent. attachToRoot
     * controls whether the inflated view is added to root.
     */
    public static SetPasswordFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SetPasswordFragmentBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Casts the mapper's result. If the layout maps to a different binding class, this throws
        // ClassCastException.
        return (SetPasswordFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_password, root, attachToRoot, component);
    }
}
