/*
 * Binds a layout whose root is a CoordinatorLayout holding a LinearLayout and a FrameLayout. There
 * are no variables, so its rebind cycle only sets and clears a one-bit dirty flag. mapBindings
 * gathers the views in the public constructor, and the private one passes them to the superclass.
 * That constructor ends by calling invalidateAll to schedule the first pass.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class ContentLayoutBindingImpl extends CoordinatorLayoutBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with id layoutContent takes slot 2 and is handed to the superclass as the
        // FrameLayout; slot 1 is a tagged view kept in the private field of the same name.
        sViewsWithIds.put(R.id.layoutContent, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout layoutContent;
    // variables
    private long mDirtyFlags = -1L;

    public ContentLayoutBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Three slots: the root at 0, the tagged LinearLayout at 1 and the id view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        // Tags on the tagged views are cleared once they are mapped; setRootTag then keeps this
        // binding on the root.
        this.coordinator.setTag(null);
        this.layoutContent = (android.widget.LinearLayout) bindings[1];
        this.layoutContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // The observed field count is 0, so there is never a change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
