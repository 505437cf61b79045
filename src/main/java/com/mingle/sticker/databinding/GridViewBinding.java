/*
 * Abstract data-binding class for a layout with one bound GridView, which callers reach through
 * the final gridView field set by the constructor.
 */
package com.mingle.sticker.databinding;

import android.view.View;
import android.widget.GridView;

import androidx.databinding.ViewDataBinding;

public abstract class GridViewBinding extends ViewDataBinding {

    public final GridView gridView;

    protected GridViewBinding(Object bindingComponent, View root,
                              int localFieldCount, GridView gridView) {
        super(bindingComponent, root, localFieldCount);
        this.gridView = gridView;
    }
}
