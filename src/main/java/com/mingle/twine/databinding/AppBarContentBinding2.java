/*
 * Binds a coordinator layout whose content includes a toolbar layout, and tracks whether this
 * binding or that included one needs a rebind. The constructor maps the inflated tree into four
 * slots, links the included toolbar binding to this one as a child, then invalidates both. Later,
 * executeBindings clears this object's flags and forwards to the child, and hasPendingBindings
 * reports work if either side has any. Flag 0x1 is set by changes on the child and 0x2 by
 * invalidateAll.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class AppBarContentBinding2 extends CoordinatorContentBinding {

    /**
     * Slot plan for mapBindings: the view at slot 0 includes view_app_bar_layout, and the binding
     * for that include lands in slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"view_app_bar_layout"}, new int[]{2}, new int[]{R.layout.view_app_bar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // layoutContent is found by id at slot 3, which the constructor passes on as
        // fragmentContainer.
        sViewsWithIds.put(R.id.layoutContent, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView1;

    // dirty flag
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        // Flags are read and written only under this object's lock, so a child change arriving in
        // onAppBarChanged cannot be lost between the reset here and a check in hasPendingBindings.
        synchronized(this) {
            // reset
            mDirtyFlags = 0L;
        }
        // Runs the included toolbar's pending bindings in the same pass, so the child is refreshed
        // whenever this binding is.
        ViewDataBinding.executeBindingsOn(appBar);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // check if mDirtyFlags != 0
            if (mDirtyFlags != 0)
                return true;
        }

        // This binding counts as pending while its included toolbar still has work, even when this
        // object's own flags are clear.
        if (appBar.hasPendingBindings())
            return true;
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so the call from the constructor replaces the initial -1
            // with just 0x2. A later child change ORs in 0x1, which gives 0x3.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, which keeps it in step with the forwarding in
        // executeBindings.
        appBar.invalidateAll();
        // Schedules a later executeBindings pass rather than binding immediately.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId ) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the included toolbar binding, as the flag mapping below
                // records.
                return onAppBarChanged((ToolbarBinding2) variable, fieldId);
            }
        }
        return false;
    }

    private boolean onAppBarChanged(ToolbarBinding2 AppBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole child changed, so flag 0x1 is marked and true is returned
            // to ask for a rebind. Any other id returns false and leaves the flags untouched.
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
            return false;
        }
    }
    public AppBarContentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppBarContentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.mingle.twine.databinding.ToolbarBinding2) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        // Registers appBar as a child of this binding so its rebinds are coordinated through this
        // one. This relies on mapBindings having filled slot 2 with the included binding.
        setContainedBinding(appBar);
        // Clears the tag that mapBindings used to locate the coordinator, so the view no longer
        // carries that bookkeeping.
        this.coordinator.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Runs last, after the fields and the child link are set, so the first rebind sees
        // complete state.
        invalidateAll();
    }
    /* flag mapping
    flag 0 (0x1L): appBar
    flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
