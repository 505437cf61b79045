/*
 * Holds a button, an image and a progress bar of one layout as public final fields, set once by a
 * subclass through the constructor. It binds no data and has no inflate helpers.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressButtonBinding extends ViewDataBinding {
    // UI elements
    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * _localFieldCount passes straight to ViewDataBinding.
     */
    protected ProgressButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button button
            , android.widget.ImageView imageView
            , android.widget.ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }
}
