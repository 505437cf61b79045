/*
 * Binds a layout with a guideline, two ListViews and a text, with no data variables. mapBindings
 * collects the ConstraintLayout root into slot 0 and the four id-mapped views into slots 1 to 4.
 * The private constructor passes those views to the superclass, keeps the root, tags the root with
 * this binding and invalidates it. hasPendingBindings stays true from construction until
 * executeBindings clears dirtyFlags.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class ReligionListBinding extends ReligionSeriousnessBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.guideline, 1);
        sViewsWithIds.put(R.id.lvReligion, 2);
        sViewsWithIds.put(R.id.tvSeriousness, 3);
        sViewsWithIds.put(R.id.lvSerious, 4);
    }

    public ReligionListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ReligionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 4 fill the two ListView parameters in that order, and slot 3 then fills the
        // TextView parameter, so the argument order is not the slot order.
        super(bindingComponent, root, 0, (Guideline) bindings[1], (ListView) bindings[2], (ListView) bindings[4], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root, so DataBindingUtil.getBinding can find it
        // from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
