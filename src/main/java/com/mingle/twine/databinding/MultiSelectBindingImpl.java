/*
 * Binds a multi-select layout: a constraint layout root with a view pager for content and a row
 * holding a label and a close image. The id table gives each view its slot. The private
 * constructor passes slots 1 to 4 to the parent and keeps slot 0 as the root field. A dirty flag
 * marks whether a binding pass is pending.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class MultiSelectBindingImpl extends ViewPagerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lstContent, 1);
        sViewsWithIds.put(R.id.layoutMuti, 2);
        sViewsWithIds.put(R.id.tvMuti, 3);
        sViewsWithIds.put(R.id.imgClose, 4);
    }
    /**
     * Starts at -1 so a fresh binding counts as pending; invalidateAll in the constructor then
     * sets it to 1 and requests a rebind.
     */
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MultiSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots; R.id.imgClose fills slot 4, which the parent receives as its first argument,
        // ahead of the layout, pager and text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MultiSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0L;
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
            mDirtyFlags = 1L;
        }
        requestRebind();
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
