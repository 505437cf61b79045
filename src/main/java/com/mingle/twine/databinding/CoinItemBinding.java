/*
 * Binds the coin purchase item, whose root is a CardView, and fills the seven named views of
 * ViewPurchaseItemDialogBinding. mapBindings fills an eight-slot array from the id table. The
 * private constructor reorders those slots into the superclass's parameter order, clears the
 * root's tag, links the root to this binding and schedules a first bind. There are no variables or
 * observed fields, so binding only resets the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class CoinItemBinding extends ViewPurchaseItemDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here must match the casts in the private constructor. Slot 0 has no entry
     * because it holds the root CardView.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemPurchase, 1);
        sViewsWithIds.put(R.id.imgItemCoin, 2);
        sViewsWithIds.put(R.id.tvCoins, 3);
        sViewsWithIds.put(R.id.tvLabel, 4);
        sViewsWithIds.put(R.id.priceGroup, 5);
        sViewsWithIds.put(R.id.tvPrice, 6);
        sViewsWithIds.put(R.id.tvOriginalPrice, 7);
    }

    // views
    private final CardView mboundView0;

    /**
     * A value of -1 marks a new binding as pending, 1 marks it as invalidated, and 0 marks it as
     * bound. Every access to this field happens under the object's lock.
     */
    private long mDirtyFlags = -1L;

    public CoinItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Schedules executeBindings for a later frame instead of running it inline.
        requestRebind();
    }

    private CoinItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's parameter order, not slot order. Slot 2
        // (imgItemCoin) goes first, then slot 1 (itemPurchase), then slots 5, 3, 4, 7 and 6.
        // Swapping two TextView slots would still compile but would wire the wrong views.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[1]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
        );
        mboundView0 = (CardView) bindings[0];
        // Removes the tag that mapBindings used to find the root. setRootTag then ties the root to
        // this binding.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (the count passed up is 0), so no change ever asks for a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
