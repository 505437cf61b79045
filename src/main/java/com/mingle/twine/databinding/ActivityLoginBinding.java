package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    /**
     * Constructor
     *
     * @param localFieldCount The number of fields to hold including those in correctly included layouts
     * @param view            The view at the root of the layout.
     */
    protected ActivityLoginBinding(@Nullable Object bindingComponent,
                               @NonNull View view,
                               int localFieldCount,
                               @NonNull FrameLayout container) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
    }
}
