/*
 * Concrete binding for a price item. It maps ten view slots, with a ConstraintLayout root, passes
 * them to CountDownBinding and keeps only a dirty flag. The constructor clears the root's marker
 * tag, stores this binding on the root and invalidates. executeBindings then just resets the flag,
 * because no variables or observed fields are bound.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class PriceItemBindingImpl extends CountDownBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 1 to 9 are assigned by id; slot 0 is the root and has no entry.
        VIEW_IDS.put(R.id.tvDuration, 1);
        VIEW_IDS.put(R.id.tvLabel, 2);
        VIEW_IDS.put(R.id.bonusGroup, 3);
        VIEW_IDS.put(R.id.coinBonusText, 4);
        VIEW_IDS.put(R.id.priceGroup, 5);
        VIEW_IDS.put(R.id.tvPrice, 6);
        VIEW_IDS.put(R.id.tvCountdown, 7);
        VIEW_IDS.put(R.id.tvOriginalPrice, 8);
        VIEW_IDS.put(R.id.tvMonthlyCost, 9);
    }

    /**
     * Starts with all bits set, so the binding counts as pending until invalidateAll sets it to
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public PriceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    private PriceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow CountDownBinding's order, not slot order. For example, the root in slot
        // 0 goes third and R.id.bonusGroup in slot 3 goes first.
        super(bindingComponent, root, 0,
                (android.widget.LinearLayout) bindings[3],
                (android.widget.TextView) bindings[4],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.LinearLayout) bindings[5],
                (com.mingle.twine.views.customviews.CountDownTimerView) bindings[7],
                (android.widget.TextView) bindings[1],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[9],
                (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[6]);
        // rootLayout is not declared in this class, so it comes from the superclass. Clearing its
        // tag removes the marker that mapBindings used.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            // Resetting to 0 makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as set without storing it.
        boolean variableSet = true;
        return variableSet;
    }
}
