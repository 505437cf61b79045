/*
 * Binds a small layout made of a linear root and one text view, with no variables or observed
 * fields. The constructor maps two slots, passes them to ContainerBinding, tags the root with this
 * binding and invalidates. executeBindings only clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class PowerAccountDescBinding extends ContainerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The description text is found by id at slot 1, and slot 0 is the root, located by its
        // tag.
        sViewsWithIds.put(R.id.tvPowerAccountDesc, 1);
    }
    /**
     * -1 keeps the binding pending until the first executeBindings pass.
     */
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
    public PowerAccountDescBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root LinearLayout and the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PowerAccountDescBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // rootLayout is the superclass field holding slot 0; its mapping tag is cleared once the
        // view has been found.
        this.rootLayout.setTag(null);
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
