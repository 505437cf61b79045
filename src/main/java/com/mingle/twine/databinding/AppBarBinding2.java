/*
 * Binds an app-bar layout whose root is an AppBarLayout holding a Toolbar and a title TextView,
 * and passes both of these up to ToolbarBinding2. The public constructor has mapBindings walk the
 * inflated tree into a three-slot array. The private constructor then casts those slots, clears
 * the root's tag, registers itself on the root and calls invalidateAll. The layout has no
 * variables or observed fields, so executeBindings only clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.mingle.UKCupid.R;

public class AppBarBinding2 extends com.mingle.twine.databinding.ToolbarBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for mapBindings. Slot 0 is kept for the root, so the toolbar
     * lands at 1 and the title at 2.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_app_bar_title, 2);
    }

    // views
    private final AppBarLayout mboundView0;

    /**
     * Starts at -1 so that hasPendingBindings reports true until the first executeBindings sets it
     * to 0. invalidateAll sets it to 1 again.
     */
    private long mDirtyFlags = -1L;

    public AppBarBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots are needed: the root at 0 plus the two ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private AppBarBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
        );
        mboundView0 = (AppBarLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
