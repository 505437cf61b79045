/*
 * Binds a scroll-view form with a back row, title, description, email and password fields, an
 * error icon, and save and cancel buttons, passing the twelve mapped views to
 * SetPasswordFragmentBinding. The layout has no variables and no observable fields, so the dirty
 * flag records only that a first bind is due. The constructor's invalidateAll sets it, and
 * executeBindings clears it.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.UKCupid.R;

public class ChangeCredentialsBinding extends SetPasswordFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // Slot numbers must match the indexes read in the private constructor; slot 0, the root
        // scroll view, is found by its layout tag and has no id entry.
        viewIds.put(R.id.layoutBack, 1);
        viewIds.put(R.id.ivBackArrow, 2);
        viewIds.put(com.facebook.R.id.title, 3);
        viewIds.put(R.id.description, 4);
        viewIds.put(R.id.textLayoutEmail, 5);
        viewIds.put(R.id.etEmail, 6);
        viewIds.put(R.id.ivError, 7);
        viewIds.put(R.id.textLayoutPassword, 8);
        viewIds.put(R.id.etPassword, 9);
        viewIds.put(R.id.btnSave, 10);
        viewIds.put(R.id.btnCancel, 11);
    }

    /**
     * -1 marks every bit dirty until invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    public ChangeCredentialsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is the slot count: the root plus the eleven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIds));
    }
    private ChangeCredentialsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 tells the base class there are no observable local fields, which is why onFieldChange
        // returns false for every call. Arguments follow the superclass order, not slot order: the
        // first is slot 11 (btnCancel) and the second is slot 10 (btnSave).
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (Button) bindings[10]
            , (TextView) bindings[4]
            , (TextInputEditText) bindings[6]
            , (TextInputEditText) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[1]
            , (ScrollView) bindings[0]
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[8]
            , (TextView) bindings[3]
            );
        // Clears the mapping tag on the root scroll view now that it is held as scrollContainer.
        this.scrollContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No expressions are bound, so executing only resets the flag under the same lock
                // that hasPendingBindings reads.
                this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Queues a rebind; hasPendingBindings stays true until executeBindings runs.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables; the id is ignored and true is returned for any value.
        boolean variableSet = true;
        return variableSet;
    }
}
