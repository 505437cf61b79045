/*
 * Concrete binding for a layout made of a single TextView with no id'd children, built on
 * SimpleTitleBinding. viewIds is null, so mapBindings fills a one-slot array with just the root,
 * which the private constructor passes on as the label. Since nothing is bound, each pass only
 * clears dirtyFlags.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SimpleTextBinding extends SimpleTitleBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because no child view needs an id-to-slot entry; the root is found by its tag alone.
     */
    private static final SparseIntArray viewIds = null;

    private long dirtyFlags = -1L;

    public SimpleTextBinding(DataBindingComponent bindingComponent, View view) {
        // One slot, holding the root TextView; with null viewIds no other view is collected.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks one pending bit and requests a pass that will reset it to 0.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private SimpleTextBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (TextView) bindings[0]);
        // Clears the tag on the label view received from slot 0.
        this.tvLabel.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any variable as accepted without storing it.
        boolean variableSet = true;
        return variableSet;
    }
}
