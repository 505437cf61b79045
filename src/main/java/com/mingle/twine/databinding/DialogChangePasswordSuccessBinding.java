package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class DialogChangePasswordSuccessBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;

    /**
     * Constructor
     *
     * @param localFieldCount The number of fields to hold including those in correctly included layouts
     * @param root            The view at the root of the layout.
     */
    protected DialogChangePasswordSuccessBinding(@Nullable Object bindingComponent,
                                           @NonNull View root,
                                           int localFieldCount,
                                           @NonNull Button confirmButton,
                                           @NonNull ImageView imgIcon,
                                           @NonNull TextView tvContent,
                                           @NonNull TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static DialogChangePasswordSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root,
                                                       boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogChangePasswordSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root,
                                                       boolean attachToRoot,
                                                       @Nullable Object bindingComponent) {
        return (DialogChangePasswordSuccessBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dialog_change_password_success, root, attachToRoot, bindingComponent);
    }
}
