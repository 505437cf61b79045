/*
 * Connects the views of an inflated enable-location dialog layout to the fields of
 * LocationEnableDialogBinding. The public constructor maps seven slots: the FrameLayout root in
 * slot 0 and six ids in slots 1 to 6. The private constructor casts those slots into the
 * superclass fields. One dirty flag under this object's lock tracks whether a rebind is owed, and
 * since no variables or observed fields exist, a rebind only clears it.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class LocationPermissionBinding extends LocationEnableDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow layout order, from the image in slot 1 to the close button in slot
        // 6. The count of 7 in the constructor must stay one more than the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_enable_location, 1);
        sViewsWithIds.put(R.id.tv_enable_location_where, 2);
        sViewsWithIds.put(R.id.tv_location_desc, 3);
        sViewsWithIds.put(R.id.btn_enable_location, 4);
        sViewsWithIds.put(R.id.btn_manual_location, 5);
        sViewsWithIds.put(R.id.btn_location_dialog_close, 6);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    /**
     * Starts at -1, which reads as dirty, until invalidateAll in the constructor sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public LocationPermissionBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LocationPermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example the enable
        // button from slot 4 comes first and the close ImageButton from slot 6 second. A type
        // mismatch between a cast and the layout throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag after lookup, and setRootTag then stores this binding on the root
        // view.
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
        // Nothing is observed (local field count 0), so every change report yields false and no
        // rebind.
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
