/*
 * Concrete binding for a country search screen. It finds the layout's views in one pass, passes
 * them to SearchListBinding2 and then only tracks whether a rebind is pending. The constructor
 * maps the root into a ten-slot array, clears the marker tags, attaches itself to the root and
 * marks everything dirty. executeBindings later just clears the dirty flag, because no variables
 * or observed fields are bound.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class CountrySearchBindingImpl extends SearchListBinding2 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 have no entry here
        // and are found through their binding tags instead; slot 0 is the coordinator root.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.app_bar_layout, 2);
        VIEW_IDS.put(R.id.toolbar, 3);
        VIEW_IDS.put(R.id.layoutContent, 4);
        VIEW_IDS.put(R.id.layout1, 5);
        VIEW_IDS.put(R.id.et_search, 6);
        VIEW_IDS.put(R.id.ib_clear_search, 7);
        VIEW_IDS.put(R.id.line, 8);
        VIEW_IDS.put(R.id.rv_country, 9);
    }

    private final LinearLayout rootLayout;

    /**
     * Starts with all bits set, so the binding counts as pending until invalidateAll replaces the
     * value with the single invalidate bit.
     */
    private long mDirtyFlags = -1L;

    public CountrySearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 10 covers slots 0 to 9: the root, the tagged inner LinearLayout and the eight views
        // mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    private CountrySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.google.android.material.appbar.AppBarLayout) bindings[2],
                (android.widget.EditText) bindings[6],
                (android.widget.ImageButton) bindings[7],
                (android.widget.LinearLayout) bindings[5],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],
                (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0],
                (android.view.View) bindings[8],
                (androidx.recyclerview.widget.RecyclerView) bindings[9],
                (androidx.appcompat.widget.Toolbar) bindings[3]);
        // Clearing the tag removes the marker that mapBindings used to find this view, which frees
        // the tag for other use.
        this.coordinatorLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) returns it.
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
        // No view takes a bound value, so binding only resets the flag. After that,
        // hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as set, without storing the value or requesting a rebind.
        boolean variableSet = true;
        return variableSet;
    }
}
