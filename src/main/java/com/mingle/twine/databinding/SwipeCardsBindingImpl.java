/*
 * Binds the swipe-cards screen to MeetNewBinding. mapBindings fills an eight-slot array: slots 2
 * to 7 come from sViewsWithIds, slot 0 is the root ConstraintLayout, and slot 1, the shimmer
 * layout, is found by its tag. The ViewStub in slot 7 is wrapped in a ViewStubProxy that knows
 * this binding as its container. executeBindings clears the dirty flag and then flushes the stub's
 * own binding, but only once the stub has been inflated.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class SwipeCardsBindingImpl extends MeetNewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is not listed because mapBindings locates that view by its tag. Slots run to 7, hence
     * the array size of 8 below.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutEmpty, 2);
        sViewsWithIds.put(R.id.btnChangeFilter, 3);
        sViewsWithIds.put(R.id.swipePlaceHolderView, 4);
        sViewsWithIds.put(R.id.cardProfileInfoWrapper, 5);
        sViewsWithIds.put(R.id.cardProfileInfo, 6);
        sViewsWithIds.put(R.id.vsProfileInfo, 7);
    }

    // views
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public SwipeCardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SwipeCardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.Button) bindings[3],
                (androidx.cardview.widget.CardView) bindings[6],
                (android.widget.FrameLayout) bindings[5],
                (android.widget.LinearLayout) bindings[2],
                (com.facebook.shimmer.ShimmerFrameLayout) bindings[1],
                (com.mindorks.placeholderview.SwipePlaceHolderView) bindings[4],
                new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag that mapBindings used to find the shimmer layout in slot 1.
        this.shimmerLayout.setTag(null);

        // Lets the proxy link the stub's binding, once inflated, to this binding. setRootTag then
        // marks the root as belonging to this object.
        this.viewStubProxy.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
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
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub inflates. After that, the stub's pending bindings
        // are run together with this binding's.
        if (this.viewStubProxy.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.viewStubProxy.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
