/*
 * Maps the screenshot-review layout into ScreenshotReviewBinding. The CoordinatorLayout root sits
 * at slot 0 and an inner LinearLayout at slot 1. The remaining seven views sit at slots 2 to 8
 * through sViewsWithIds. No variables or observed fields exist, so the binding cycle is only
 * dirty-flag bookkeeping: the constructor and invalidateAll set the flag, and executeBindings
 * clears it.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScreenshotReviewBindingImpl extends ScreenshotReviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers here must match the casts in the private constructor. For example,
        // btnRateReviewUs at slot 7 is passed first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.mingle.UKCupid.R.id.toolbar, 2);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.layoutContent, 3);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.tvHowToTakeAScreenShot, 4);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.btnTakeAScreenShot, 5);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.tvReady, 6);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.btnRateReviewUs, 7);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.btnUploadReviewScreenShot, 8);
    }

    private final LinearLayout layoutContent2;
    private long mDirtyFlags;

    public ScreenshotReviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots, 0 to 8. Slot 1 has no id entry and is found by its tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ScreenshotReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Slot 0, the root, is passed as coordinatorLayout, so that superclass field and the root
        // view are the same object.
        super(bindingComponent, root, 0
                , (RelativeLayout) objects[7]
                , (RelativeLayout) objects[5]
                , (RelativeLayout) objects[8]
                , (FrameLayout) objects[3]
                , (CoordinatorLayout) objects[0]
                , (Toolbar) objects[2]
                , (TextView) objects[4]
                , (TextView) objects[6]
        );
        this.mDirtyFlags = -1L;
        // Clears the root's tag through the superclass field, since that field holds the slot 0
        // view.
        this.coordinatorLayout.setTag(null);
        // The slot 1 LinearLayout is kept privately and its tag is cleared after mapping.
        this.layoutContent2 = (LinearLayout) objects[1];
        this.layoutContent2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // No expressions are bound, so the pass only resets the flag.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
