/*
 * Holds the three views of a sale-event item layout, found by id, and takes part in the data
 * binding rebind cycle without binding any values. invalidateAll marks the binding dirty and
 * requests a rebind, executeBindings only clears the flags, and hasPendingBindings reports whether
 * that clearing has happened yet.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.mingle.UKCupid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SaleEventBinding2 extends ViewNotificationSaleEventItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.civ_sale_event, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.tv_count_down, 3);
    }

    public SaleEventBinding2(DataBindingComponent databindingComponent, View root) {
        // Four slots: index 0 is the root ConstraintLayout and indexes 1 to 3 are the ids
        // registered in the static block.
        this(databindingComponent, root, ViewDataBinding.mapBindings(databindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SaleEventBinding2(DataBindingComponent databindingComponent, View root, Object[] bindings) {
        super(databindingComponent, root, 0
                , (CircleImageView) bindings[1] // civ_sale_event
                , (TextView) bindings[2] // tv_content
                , (TextView) bindings[3] // tv_count_down
        );
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There are no variables, so nothing is updated; resetting to 0 makes hasPendingBindings
        // return false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as set although no value is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
