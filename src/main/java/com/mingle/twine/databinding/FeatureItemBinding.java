/*
 * Binds a LinearLayout row holding one text view to SaleEventCampaignFeatureItemBinding. With no
 * variables or observed fields, its binding cycle is just dirty-flag bookkeeping. Construction and
 * invalidateAll set the flag and request a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FeatureItemBinding extends SaleEventCampaignFeatureItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the feature text gets an id lookup. Slot 0, the root, is found by its tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.mingle.UKCupid.R.id.tv_feature, 1);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public FeatureItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 for the LinearLayout root and 1 for the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FeatureItemBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (TextView) objects[1]);
        // All bits stay set until invalidateAll resets the flag to 1 a few lines later.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind, so the pending state is cleared on the next binding pass.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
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
