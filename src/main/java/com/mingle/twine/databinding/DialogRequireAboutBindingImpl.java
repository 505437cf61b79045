/*
 * Connects the require-about dialog layout to its binding. Seven ids map to slots 1 to 7, and
 * mapBindings fills an eight-slot array with the ConstraintLayout root in slot 0. The constructor
 * passes the cast views to DialogRequireAboutBinding. With no variables, the only state is a dirty
 * flag that invalidateAll sets and executeBindings clears.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class DialogRequireAboutBindingImpl extends DialogRequireAboutBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every slot index must stay below the eight passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.img, 2);
        sViewsWithIds.put(com.smaato.sdk.R.id.btnClose, 3);
        sViewsWithIds.put(R.id.edAbout, 4);
        sViewsWithIds.put(R.id.tvError, 5);
        sViewsWithIds.put(R.id.btn_cancel, 6);
        sViewsWithIds.put(R.id.btn_ok, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout layoutRoot;

    private long mDirtyFlags = -1;
    public DialogRequireAboutBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogRequireAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order: background, cancel, close, OK, about field, image,
        // error label. These come from slots 1, 6, 3, 7, 4, 2 and 5.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (Button) bindings[6]
            , (ImageView) bindings[3]
            , (Button) bindings[7]
            , (EditText) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            );
        this.layoutRoot = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting the flag before requestRebind means hasPendingBindings reports true until
            // the scheduled executeBindings runs.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is only read or written under this object's lock, so invalidateAll,
        // executeBindings and this check see one consistent value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
