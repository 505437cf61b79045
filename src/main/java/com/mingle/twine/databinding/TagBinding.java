/*
 * Binds a tag chip, a FrameLayout root holding one TextView, to ItemSuggestTagBinding. mapBindings
 * fills two slots, with the root in slot 0 and tvTag in slot 1, and both go up to the superclass.
 * The only local state is the dirty flag that invalidateAll and executeBindings toggle.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class TagBinding extends ItemSuggestTagBinding        {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 must match the TextView cast of bindings[1], and two slots are requested to cover
        // it.
        sViewsWithIds.put(R.id.tvTag, 1);
    }
    private long mDirtyFlags = -1L;
    public TagBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TagBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // Slot 0 became the superclass field rootFrame, so the root's tag is cleared through it.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending with the flag at 1.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Clears the flag; no view property is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
