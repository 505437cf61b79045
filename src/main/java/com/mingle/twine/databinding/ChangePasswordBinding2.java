/*
 * Concrete binding for a ScrollView-rooted layout with password inputs, a back control and a save
 * button, built on FragmentChangePasswordBinding. The public constructor gathers the root and nine
 * id'd views into a ten-slot array with mapBindings. The private constructor casts each slot for
 * the superclass, tags the root and schedules a first pass. No variables or observables are bound,
 * so a pass only clears dirtyFlags, and hasPendingBindings reports whether that pass is still due.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.UKCupid.R;

public class ChangePasswordBinding2 extends FragmentChangePasswordBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the mapBindings array; slot 0 is the root, so the ids take
     * slots 1 to 9.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.ivBackground, 1);
        viewIds.put(R.id.layoutBack, 2);
        viewIds.put(R.id.ivBackArrow, 3);
        viewIds.put(com.facebook.R.id.title, 4);
        viewIds.put(R.id.textLayoutPassword, 5);
        viewIds.put(R.id.etPassword, 6);
        viewIds.put(R.id.textLayoutConfirmPassword, 7);
        viewIds.put(R.id.etConfirmPassword, 8);
        viewIds.put(R.id.btnSave, 9);
    }

    /**
     * All bits are set at construction, so hasPendingBindings is true until the first
     * executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;

    public ChangePasswordBinding2(DataBindingComponent bindingComponent, View view) {
        // Ten slots: the root plus the nine ids in viewIds. A listed id that is absent from the
        // inflated view leaves its slot null.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a pending pass; requestRebind then schedules executeBindings, which resets
            // this to 0.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ChangePasswordBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0 must be a ScrollView or the cast throws. The zero local field count matches
        // onFieldChange never asking for a rebind.
        super(bindingComponent, view, 0
                , (Button) bindings[9], (TextInputEditText) bindings[8], (TextInputEditText) bindings[6]
                , (ImageView) bindings[3], (ImageView) bindings[1], (RelativeLayout) bindings[2]
                , (ScrollView) bindings[0], (TextInputLayout) bindings[7], (TextInputLayout) bindings[5]
                , (TextView) bindings[4]);
        this.scrollView.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later; this is
        // done before invalidateAll schedules the first bind.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, yet nothing is stored or bound.
        boolean variableSet = true;
        return variableSet;
    }
}
