/*
 * Binds a layout whose CoordinatorLayout root holds a toolbar and a content LinearLayout, with no
 * data variables. mapBindings fills a three-slot array. The private constructor passes the content
 * layout (slot 2) and then the toolbar (slot 1) to the superclass and keeps the root. It then
 * clears the root's tag, registers the binding on the root and calls invalidateAll.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class ToolbarCoordinatorBinding2 extends ToolbarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    private final CoordinatorLayout coordinatorLayout;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.layoutContent, 2);
    }

    public ToolbarCoordinatorBinding2(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 plus the two ids in the static table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // requestRebind schedules the pending bindings rather than running them at once, so
        // several invalidations before the next frame lead to a single rebind.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ToolbarCoordinatorBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (Toolbar) bindings[1]);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clearing the tag removes the layout marker left for mapBindings before setRootTag stores
        // this binding on the same view.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
