/*
 * Maps a toolbar-and-coordinator layout into ToolbarCoordinatorBinding3. Slot 0 is the
 * CoordinatorLayout root, slot 1 an inner LinearLayout found by its tag, slot 2 the toolbar and
 * slot 3 the content FrameLayout. With no variables or observed fields, binding is limited to
 * setting the dirty flag on construction and invalidateAll and clearing it in executeBindings.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToolbarCoordinatorBindingImpl extends ToolbarCoordinatorBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.mingle.UKCupid.R.id.toolbar, 2);
        // The layoutContent id resolves to slot 3. The constructor casts that slot to FrameLayout
        // and passes it as container.
        sViewsWithIds.put(com.mingle.UKCupid.R.id.layoutContent, 3);
    }

    /**
     * Holds the slot 1 LinearLayout, not the slot 3 view that the layoutContent id maps to.
     */
    private final LinearLayout layoutContent;
    private long mDirtyFlags;

    public ToolbarCoordinatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots, 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ToolbarCoordinatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (FrameLayout) objects[3]
                , (CoordinatorLayout) objects[0]
                , (Toolbar) objects[2]
        );
        this.mDirtyFlags = -1L;
        // Slot 0 is the coordinatorLayout field, so this clears the root view's tag.
        this.coordinatorLayout.setTag(null);
        this.layoutContent = (LinearLayout) objects[1];
        this.layoutContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound, so the pass only resets the flag.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
