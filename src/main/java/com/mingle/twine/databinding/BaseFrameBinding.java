/*
 * Base binding for layouts with a FrameLayout container. It forwards the component, the root and
 * the observed-field count to ViewDataBinding, and keeps the container for subclasses and callers.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFrameBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameContainer;

    protected BaseFrameBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull FrameLayout frameContainer) {
        super(bindingComponent, root, localFieldCount);
        this.frameContainer = frameContainer;
    }
}
