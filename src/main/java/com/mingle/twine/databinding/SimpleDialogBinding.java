/*
 * Connects a simple dialog layout, an image, a title, a message and an OK button under a
 * ConstraintLayout root, to SayHiRewardDialogBinding. Five slots are mapped and cast into the
 * superclass fields. One lock-guarded dirty flag tracks whether a rebind is owed, and a rebind
 * only clears it since no variables exist.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.R;

public class SimpleDialogBinding extends SayHiRewardDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // R here is the imported com.facebook.R, so R.id.image resolves through that class, while
        // the other three ids name the app's R explicitly. All four fill slots in the same array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.tv_title, 2);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.tv_message, 3);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.btn_ok, 4);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Initially -1, meaning dirty, until invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;

    public SimpleDialogBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SimpleDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the superclass constructor's. For example the OK button from slot 4 comes
        // first, and the message from slot 3 precedes the title from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
            // True from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so nothing here triggers a rebind.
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
