/*
 * Abstract data-binding base for a layout whose single exposed view is a FrameLayout, stored as a
 * public final field after the common arguments go to ViewDataBinding.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding extends ViewDataBinding {

    public final FrameLayout frameContainer;

    protected FrameContainerBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout frameContainer) {
        super(bindingComponent, root, localFieldCount);
        this.frameContainer = frameContainer;
    }

}
