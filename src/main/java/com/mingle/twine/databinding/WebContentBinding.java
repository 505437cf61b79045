/*
 * Binds a web-content screen made of a coordinator root with a linear layout, a toolbar, a title
 * and a content frame. The constructor maps five slots, passes four of them to
 * WebViewToolbarBinding and keeps the linear layout itself, then tags the root and invalidates.
 * There are no variables or observed fields, so executeBindings only clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class WebContentBinding extends WebViewToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Toolbar, title and content frame are found by id at slots 2 to 4. Slots 0 and 1 are the
        // coordinator and the linear layout, found by tag.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tw_title, 3);
        sViewsWithIds.put(R.id.layoutWebContent, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // reset
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // check if mDirtyFlags != 0
            return mDirtyFlags != 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public WebContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots, 0 to 4, as listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WebContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4, layoutWebContent, becomes fragmentContainer in the superclass.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.coordinator.setTag(null);
        // Slot 1 is kept here because the superclass has no field for it, and its mapping tag is
        // cleared like the coordinator's.
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    /* flag mapping
    flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
