package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPlaceDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvPlaceLocation;

    @NonNull
    public final TextView tvPlaceName;
    protected ViewPlaceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvPlaceLocation = tvName;
        this.tvPlaceName = tvDescription;
    }
}
