/*
 * Binds a layout whose only mapped view is its FrameLayout root, passing it to
 * SingleFrameBinding3. With no ids and no includes, mapBindings fills one slot from the root's
 * tag. With no variables, the dirty flag just records that the first bind is due.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public class SingleFrameBinding4 extends SingleFrameBinding3 {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Null because the root is the only view, and it is found by tag rather than id.
     */
    private static final SparseIntArray viewIds = null;

    /**
     * -1 keeps it dirty until invalidateAll.
     */
    private long dirtyFlags = -1;
    public SingleFrameBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 1 slot: just the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIds));
    }
    private SingleFrameBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            );
        // Clears the root's mapping tag through the superclass field contentFrame.
        this.contentFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No expressions, so only the flag is reset.
                this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Requests the deferred pass that ends in executeBindings.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted with true; there are no variables to store.
        boolean variableSet = true;
        return variableSet;
    }
}
