package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.UKCupid.R;

public abstract class FragmentChangePasswordBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final ScrollView scrollView;

    protected FragmentChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Button btnLogin, TextInputEditText etCurrentPassword, TextInputEditText etPassword,
                                    ImageView ivTogglePassword, ImageView ivToggleConfirm,
                                    RelativeLayout layoutContainer,
                                    ScrollView scrollView, TextInputLayout tilPassword, TextInputLayout tilConfirm,
                                    TextView tvError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPassword = etPassword;
        this.scrollView = scrollView;
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_change_password, root, attachToRoot, component);
    }
}
