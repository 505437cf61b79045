package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.UKCupid.R;

public abstract class FragmentLoginBinding extends ViewDataBinding
{
    public final TextInputEditText etEmail;
    public final TextInputEditText etPassword;
    public final ScrollView scrollView;
    public final TextView tvForgotPassword;
    protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnPhone
        , Button btnSubmit
        , TextInputEditText inputField1
        , TextInputEditText inputField2
        , ImageView ivLogo
        , ImageView ivLogo2
        , ImageView ivLogoName
        , android.widget.RelativeLayout main
        , ScrollView scrollView
        , TextInputLayout tilCountryCode
        , TextInputLayout tilPhone
        , TextView tvHint
        , TextView tvLabel
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.etEmail = inputField1;
        this.etPassword = inputField2;
        this.scrollView = scrollView;
        this.tvForgotPassword = tvLabel;
    }
    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent)
    {
        return (FragmentLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, bindingComponent);
    }
}
