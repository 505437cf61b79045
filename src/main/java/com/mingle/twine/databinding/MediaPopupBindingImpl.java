/*
 * Binds the media popup layout to SingleTextBinding2. mapBindings fills a two-slot array: slot 1
 * is the save-photo TextView from sViewsWithIds, and slot 0 is the root LinearLayout kept in
 * mboundView0. No variables are bound, so the dirty flag only tells hasPendingBindings whether a
 * scheduled rebind is still outstanding.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class MediaPopupBindingImpl extends SingleTextBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the single entry, media_popup_btn_save_photo at slot 1. Together with the root at slot
     * 0, this gives the array size of 2 passed below.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.media_popup_btn_save_photo, 1);
    }

    // views
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public MediaPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MediaPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the same view. Reversing
        // the two calls would drop the binding tag.
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with executeBindings so that setting and clearing the flag cannot
        // interleave.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (count 0), so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Answers true for every id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
