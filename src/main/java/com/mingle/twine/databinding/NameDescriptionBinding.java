package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NameDescriptionBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvDescription;
    protected NameDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvDescription = tvDescription;
    }
}
