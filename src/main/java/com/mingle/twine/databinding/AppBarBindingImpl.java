/*
 * Binds an app bar layout that wraps an included GDPR layout, held as a WebViewLayoutBinding,
 * inside a FrameLayout container. Its dirty flags use two bits: bit 0 is set when the included
 * binding reports a change, and bit 1 is set by invalidateAll. Each rebind, invalidate and pending
 * check is passed on to the included binding, so the two stay in step. The include is registered
 * through setContainedBinding, so its changes come back through onFieldChange as local field 0.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class AppBarBindingImpl extends ToolbarLayoutBinding2  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all; the include sits in the view at slot 1, and its binding takes slot
        // 2, inflated from view_gdpr.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"view_gdpr"},
            new int[] {2},
            new int[] {R.layout.view_gdpr});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.progressLoading, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout layoutContainer;
    // variables
    private long mDirtyFlags = -1L;

    public AppBarBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AppBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the slot that observes the included binding.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.mingle.twine.databinding.WebViewLayoutBinding) bindings[2]
            );
        this.coordinatorLayout.setTag(null);
        this.layoutContainer = (android.widget.FrameLayout) bindings[1];
        this.layoutContainer.setTag(null);
        // Registers the include as observed field 0; without this, its changes never reach
        // onGdprChanged.
        setContainedBinding(this.includedBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
        // The included binding runs after this flag is cleared, so its views are updated in the
        // same pass.
        executeBindingsOn(this.includedBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, so callers waiting on this binding
        // also wait for it.
        if (this.includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 1 (value 2), which is separate from bit 0, the bit that gdpr changes use.
            mDirtyFlags = 2;
        }
        // Invalidating the include as well makes the next executeBindings rebind its views too.
        this.includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onGdprChanged((com.mingle.twine.databinding.WebViewLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onGdprChanged(com.mingle.twine.databinding.WebViewLayoutBinding GdprBinding, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks bit 0 dirty and returns true so a rebind is scheduled; any other
            // field id returns false and changes nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): gdpr
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is stored; true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }
}
