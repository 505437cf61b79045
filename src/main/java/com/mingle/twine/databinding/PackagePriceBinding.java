/*
 * Binds a square package tile, a SquareFrameLayout root that holds a constraint layout with a
 * background view, label, a price row of duration, old price and price, and a description. The
 * eight inner views go to PackageSaleBinding, and the root is kept in rootLayout3. With no
 * variables or observable fields, the one dirty bit set by invalidateAll and cleared by
 * executeBindings is the only state.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.customviews.SquareFrameLayout;

public class PackagePriceBinding extends PackageSaleBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Nine slots: the root at 0 and these eight ids at 1 to 8.
        viewIds.put(R.id.llPackage, 1);
        viewIds.put(R.id.viewBackground, 2);
        viewIds.put(R.id.tvLabel, 3);
        viewIds.put(R.id.llPrice, 4);
        viewIds.put(R.id.tvDuration, 5);
        viewIds.put(R.id.tvOldPrice, 6);
        viewIds.put(R.id.tvPrice, 7);
        viewIds.put(R.id.tvPriceDescription, 8);
    }
    // views
    private final SquareFrameLayout rootLayout3;

    /**
     * -1 reads as dirty until invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1;
    public PackagePriceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }
    private PackagePriceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match each id's view type; for example, slot 1 (llPackage) is a
        // ConstraintLayout and the last argument, slot 2 (viewBackground), is a plain View.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (View) bindings[2]
            );
        // The root is not part of the superclass, so it is held here to drop its mapping tag.
        this.rootLayout3 = (SquareFrameLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No expressions exist, so executing only clears the flag.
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
        // hasPendingBindings returns true from here until the deferred executeBindings runs.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables; true is returned for any id and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
