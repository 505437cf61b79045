/*
 * Binds a feed item layout that holds a horizontal ViewPager, a guideline, a test-mode view, a
 * text and a more-action button, with no data variables. mapBindings walks the root, puts the root
 * in slot 0 and puts each id-mapped view in the slot given by the static table. The private
 * constructor passes slots 1 to 5 to the superclass in that class's parameter order and keeps the
 * ConstraintLayout root. dirtyFlags, guarded by the instance lock, records whether a rebind is
 * pending.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.mingle.UKCupid.R;

public class HorizontalContentBinding extends FeedMultiMediaBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.lstHorizontalContent, 1);
        sViewsWithIds.put(R.id.horizontalGuide, 2);
        sViewsWithIds.put(R.id.view_test_mode, 3);
        sViewsWithIds.put(R.id.tvMuti, 4);
        sViewsWithIds.put(R.id.btnMoreAction, 5);
    }

    public HorizontalContentBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus the five ids in the static table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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

    private HorizontalContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 5 goes first as
        // the ImageView, and slot 1 goes third as the ViewPager.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (Guideline) bindings[2], (ViewPager) bindings[1], (TextView) bindings[4], (View) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
