/*
 * Binds the tab-layout screen. It uses a coordinator root, a LinearLayout, a toolbar, a tab strip
 * and a content frame. mapBindings gathers them into five slots, and all but the LinearLayout are
 * passed to CoordinatorToolbarBinding. The LinearLayout is kept here privately. With no variables
 * or observables, a rebind only clears the dirty flag that invalidateAll sets.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.mingle.UKCupid.R;

public class ActivityTabLayoutBindingImpl extends CoordinatorToolbarBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only three views are found by id. Slot 0, the root, and slot 1, the linear layout, are
        // found through the tags mapBindings reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.layoutContent, 4);
    }
    // views
    @NonNull
    private final LinearLayout layoutLinear;

    private long mDirtyFlags = -1;
    public ActivityTabLayoutBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 and 1 for tagged views, 2 to 4 for the ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTabLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (CoordinatorLayout) bindings[0]
            , (TabLayout) bindings[3]
            , (Toolbar) bindings[2]
            );
        this.coordinatorRoot.setTag(null);
        this.layoutLinear = (LinearLayout) bindings[1];
        // Clears the lookup tag now that the reference is held.
        this.layoutLinear.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
