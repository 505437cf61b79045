package com.mingle.twine.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding that exposes only the Toolbar of its layout.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    /**
     * Constructor
     *
     * @param localFieldCount The number of fields to hold including those in correctly included layouts
     * @param view            The view at the root of the layout.
     */
    protected ToolbarBinding(@Nullable Object bindingComponent,
                             @NonNull View view,
                             int localFieldCount,
                             @NonNull LinearLayout rootView,
                             @NonNull Toolbar toolbar) {
        // view is the layout root. localFieldCount sizes the observed-field storage.
        super(bindingComponent, view, localFieldCount);
        this.toolbar = toolbar;
    }
}
