/*
 * Binds a package tile whose root is a SquareFrameLayout. It passes a ConstraintLayout container,
 * a price row, five text views and a background view up to PaPackageBinding. mapBindings fills
 * nine slots from the id table. The private constructor casts and reorders them, clears the root's
 * tag, records this binding on the root and requests a first bind. There are no variables or
 * observed fields, so a bind only resets mDirtyFlags.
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

public class PackageItemBinding extends PaPackageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llPackage, 1);
        sViewsWithIds.put(R.id.viewBackground, 2);
        sViewsWithIds.put(R.id.tvHeader, 3);
        sViewsWithIds.put(R.id.llPrice, 4);
        sViewsWithIds.put(R.id.tvDuration, 5);
        sViewsWithIds.put(R.id.tvPrice, 6);
        sViewsWithIds.put(R.id.tvPriceDescription, 7);
        sViewsWithIds.put(R.id.tvLabel, 8);
    }

    // views
    private final SquareFrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public PackageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots are needed: the root at 0 plus the eight ids at 1 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the lock shared with invalidateAll and executeBindings, because a
        // non-volatile long read could otherwise see a torn value.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private PackageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass, not the slots: 1 llPackage, 4 llPrice, 5
        // tvDuration, 3 tvHeader, 8 tvLabel, 6 tvPrice, 7 tvPriceDescription, 2 viewBackground.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (View) bindings[2]
        );
        mboundView0 = (SquareFrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first executeBindings, which sets it back to 0.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
