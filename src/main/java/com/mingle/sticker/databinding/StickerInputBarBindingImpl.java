/*
 * Concrete binding for the input bar layout. mapBindings fills a two-slot array: slot 0 holds the
 * untagged root ConstraintLayout, and slot 1 holds the view found by its id, which the private
 * constructor passes up as the StickerInputBar. The layout has no variables, so binding work only
 * clears the dirty flag.
 */
package com.mingle.sticker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.sticker.widget.StickerInputBar;

public class StickerInputBarBindingImpl extends StickerInputBarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The value is the slot index: R.id.stickerInputBar lands in bindings[1], which must match
        // the cast in the private constructor and the slot count of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.stickerInputBar, 1);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * -1 marks the binding as pending until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    public StickerInputBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int id, Object component, int contentReference ) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    private StickerInputBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (StickerInputBar) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
