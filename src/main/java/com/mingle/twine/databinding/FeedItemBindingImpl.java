/*
 * Concrete binding for a feed photo card. It maps seven view slots, with the card as the root,
 * passes them to CardPhotoBinding and keeps only a dirty flag. No variables or observed fields are
 * bound, so a rebind just clears that flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class FeedItemBindingImpl extends CardPhotoBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.imgFeed, 1);
        VIEW_IDS.put(R.id.tvLocation, 2);
        VIEW_IDS.put(R.id.tvName, 3);
        VIEW_IDS.put(R.id.guideline1, 4);
        VIEW_IDS.put(R.id.imgSaidHi, 5);
        VIEW_IDS.put(R.id.imgLike, 6);
    }

    public FeedItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root card and slots 1 to 6 come from VIEW_IDS; for example, R.id.imgSaidHi
        // fills slot 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    private FeedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (androidx.cardview.widget.CardView) bindings[0],
                (androidx.constraintlayout.widget.Guideline) bindings[4],
                (com.mingle.twine.views.customviews.SquareImageView) bindings[1],
                (android.view.View) bindings[6],
                (android.view.View) bindings[5],
                (android.view.View) bindings[2],
                (android.view.View) bindings[3]);
        // cardView is inherited. Clearing its tag removes the marker that mapBindings used, and
        // setRootTag then stores this binding on the root.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    }

    /**
     * This field is declared after the methods, but its initializer still runs right after the
     * superclass constructor returns and before invalidateAll in the constructor body. So the -1
     * is replaced with 0x1 before construction ends.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as set without storing it.
        boolean variableSet = true;
        return variableSet;
    }
}
