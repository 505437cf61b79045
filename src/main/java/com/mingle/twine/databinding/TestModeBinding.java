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

public abstract class TestModeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    /**
     * Constructor
     *
     * @param localFieldCount The number of fields to hold including those in correctly included layouts
     * @param view            The view at the root of the layout.
     */
    protected TestModeBinding(@Nullable Object bindingComponent,
                             @NonNull View view,
                             int localFieldCount,
                             @NonNull ImageView icon,
                             @NonNull TextView label) {
        super(bindingComponent, view, localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    public static TestModeBinding inflate(@NonNull LayoutInflater inflater,
                                          @NonNull ViewGroup root,
                                          boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.g());
    }

    @Deprecated
    @NonNull
    public static TestModeBinding inflate(@NonNull LayoutInflater inflater,
                                          @NonNull ViewGroup root,
                                          boolean attachToRoot,
                                          @Nullable Object bindingComponent) {
        return (TestModeBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dialog_test_mode, root, attachToRoot, bindingComponent);
    }
}
