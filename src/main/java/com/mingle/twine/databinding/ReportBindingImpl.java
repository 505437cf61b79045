/*
 * Binds a report dialog: a ConstraintLayout root with a title, a cancel image, a divider view and
 * a description. It also has a RadioGroup, four radio options, an error TextView for a missing
 * choice and a submit button. With no variables or observed fields, its binding pass sets no view
 * state. It only keeps the dirty flag that marks whether a pass is pending. mapBindings collects
 * twelve slots, and the private constructor hands them to the superclass.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class ReportBindingImpl extends RadioOptionsBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 1 to 11 in this order, with the RadioGroup at 5 and the four options at 6
        // to 9.
        sViewsWithIds.put(R.id.tvReportTitle, 1);
        sViewsWithIds.put(R.id.btnCancel, 2);
        sViewsWithIds.put(R.id.viewLine, 3);
        sViewsWithIds.put(R.id.tvFlagDescription, 4);
        sViewsWithIds.put(R.id.groupOption, 5);
        sViewsWithIds.put(R.id.radio_option_1, 6);
        sViewsWithIds.put(R.id.radio_option_2, 7);
        sViewsWithIds.put(R.id.radio_option_3, 8);
        sViewsWithIds.put(R.id.radio_option_4, 9);
        sViewsWithIds.put(R.id.tvErrorNotSelected, 10);
        sViewsWithIds.put(R.id.btnSubmit, 11);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    public ReportBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Twelve slots: the root at 0 and eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the superclass's order: cancel (slot 2) first, then submit (11), the
        // group (5), options 6 to 9, the error text (10), the description (4), the title (1) and
        // the divider (3).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[11]
            , (android.widget.RadioGroup) bindings[5]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's binding tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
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
            // Value 1 is enough, since there is a single dirty bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is stored; true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }
}
