/*
 * Builds the login-options screen's binding. A static table gives each listed view id a slot, and
 * mapBindings fills an 18-slot array from the inflated tree. The constructor casts each slot to
 * its view type and hands it to ProfileBaseBinding. The layout has no variables or observed
 * fields, so a dirty flag is the only state: invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class ActivityLoginOptionsBindingImpl extends ProfileBaseBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are the array indices mapBindings writes to. Slot 0 is kept for the root,
        // so the 17 ids here take slots 1 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_content, 1);
        sViewsWithIds.put(R.id.imgLogo, 2);
        sViewsWithIds.put(R.id.layoutChangeLanguage, 3);
        sViewsWithIds.put(R.id.tvLanguage, 4);
        sViewsWithIds.put(R.id.layoutBottom, 5);
        sViewsWithIds.put(R.id.btnGoogle, 6);
        sViewsWithIds.put(R.id.btnFacebook, 7);
        sViewsWithIds.put(R.id.btnSignUpEmail, 8);
        sViewsWithIds.put(R.id.btnEmail, 9);
        sViewsWithIds.put(R.id.barrierIco, 10);
        sViewsWithIds.put(R.id.signUpEmailLogo, 11);
        sViewsWithIds.put(R.id.emailLogo, 12);
        sViewsWithIds.put(R.id.googleLogo, 13);
        sViewsWithIds.put(R.id.facebookLogo, 14);
        sViewsWithIds.put(R.id.layoutOr, 15);
        sViewsWithIds.put(R.id.progress, 16);
        sViewsWithIds.put(R.id.tvTerms, 17);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    public ActivityLoginOptionsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 18 must stay one above the highest slot, 17, or reading that slot would
        // fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityLoginOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 10
        // holds barrierIco, so it goes first as a Barrier. A cast that does not match the inflated
        // view throws ClassCastException at construction.
        super(bindingComponent, root, 0
            , (Barrier) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (ImageView) bindings[12]
            , (ImageView) bindings[14]
            , (ImageView) bindings[13]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[5]
            , (LinearLayout) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (LinearLayout) bindings[15]
            , (CoordinatorLayout) bindings[0]
            , (ProgressBar) bindings[16]
            , (ImageView) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[17]
            );
        // Slot 0 is the CoordinatorLayout root; this clears the tag mapBindings read to locate it.
        this.coordinatorRoot.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to these views, so clearing the flag is the whole binding pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
