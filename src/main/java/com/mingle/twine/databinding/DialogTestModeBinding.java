package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class DialogTestModeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView tvContent;

    /**
     * Constructor
     *
     * @param localFieldCount The number of fields to hold including those in correctly included layouts
     * @param view            The view at the root of the layout.
     */
    protected DialogTestModeBinding(@Nullable Object bindingComponent,
                             @NonNull View view,
                             int localFieldCount,
                             @NonNull ImageView icon,
                             @NonNull TextView label) {
        super(bindingComponent, view, localFieldCount);
        this.icon = icon;
        this.tvContent = label;
    }

    @NonNull
    public static DialogTestModeBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogTestModeBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root,
                                          boolean attachToRoot,
                                          @Nullable Object bindingComponent) {
        return (DialogTestModeBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dialog_test_mode, root, attachToRoot, bindingComponent);
    }
}
