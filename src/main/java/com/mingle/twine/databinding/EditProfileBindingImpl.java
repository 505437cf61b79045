/*
 * Binds a name, age and gender editing screen laid out in a scroll view, with no bound variables.
 * The constructor asks mapBindings for seventeen slots, passes them in the superclass's order,
 * clears the scroll view's tag and marks the binding dirty. executeBindings then only clears the
 * flags, so the views keep their layout values.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class EditProfileBindingImpl extends FragmentNameAgeSelectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 16 in layout order; slot 0 is the root scroll view, found by its
        // binding tag.
        sViewsWithIds.put(R.id.ivBackground, 1);
        sViewsWithIds.put(R.id.layoutBack, 2);
        sViewsWithIds.put(R.id.ivBackArrow, 3);
        sViewsWithIds.put(R.id.textLayoutName, 4);
        sViewsWithIds.put(R.id.etName, 5);
        sViewsWithIds.put(R.id.ivError, 6);
        sViewsWithIds.put(R.id.textLayoutAge, 7);
        sViewsWithIds.put(R.id.etAge, 8);
        sViewsWithIds.put(R.id.ivErrorAge, 9);
        sViewsWithIds.put(R.id.itemGender, 10);
        sViewsWithIds.put(R.id.genderTitle, 11);
        sViewsWithIds.put(R.id.layoutOptionGender, 12);
        sViewsWithIds.put(R.id.itemGenderLookingFor, 13);
        sViewsWithIds.put(R.id.genderLookingForTitle, 14);
        sViewsWithIds.put(R.id.layoutOptionGenderLookingFor, 15);
        sViewsWithIds.put(R.id.btnSave, 16);
    }
    // variables
    private long mDirtyFlags = -1L;

    public EditProfileBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // Seventeen slots are needed: the root plus the sixteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17,
                sIncludes, sViewsWithIds));
    }

    private EditProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, so slot numbers jump: the save button
        // in slot 16 comes first and the scroll view in slot 0 is fifteenth.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[16]
                , (com.google.android.material.textfield.TextInputEditText) bindings[8]
                , (com.google.android.material.textfield.TextInputEditText) bindings[5]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[11]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.ScrollView) bindings[0]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7]
                , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        );
        // scrollView is the superclass field that received slot 0, the root; clearing its tag
        // removes the marker mapBindings used to find it.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets flag 0x1, so hasPendingBindings reports true until the first bind pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so the pass has nothing to write and only resets the
            // flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the starting -1, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag this binding uses, then schedules a pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered, no field change can arrive here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as set, but no value is stored, as this binding has no variable
        // fields.
        boolean variableSet = true;
        return variableSet;
    }
}
