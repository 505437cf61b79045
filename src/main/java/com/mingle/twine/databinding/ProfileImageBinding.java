/*
 * Connects a single profile image in a square root container to the field of
 * LayoutNewfaceItemBinding. mapBindings fills two slots, the root in slot 0 and the circular image
 * in slot 1, and the private constructor casts them into their fields. A lock-guarded dirty flag
 * tracks pending work, which is only the clearing of that flag because the layout declares no
 * variables.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class ProfileImageBinding extends LayoutNewfaceItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The only mapped id takes slot 1, so the slot count passed to mapBindings is 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgProfile, 1);
    }

    // views
    @NonNull
    private final com.mingle.twine.views.customviews.SquareFrameLayout rootLayout;

    /**
     * Initially -1, which reads as dirty, until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;

    public ProfileImageBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ProfileImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image from slot 1 is the only view field handed to the superclass; the root is kept
        // in rootLayout instead.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        this.rootLayout = (com.mingle.twine.views.customviews.SquareFrameLayout) bindings[0];
        // Clears the root's tag after lookup, and setRootTag then stores this binding on the root.
        this.rootLayout.setTag(null);


        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change report returns false and requests no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
