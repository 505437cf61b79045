/*
 * Binds a dialog layout with an image, title, message, OK button and a firework area holding five
 * emitter views, without bound variables. mapBindings fills eleven slots from the root's binding
 * tag and the ten ids below. The constructor passes ten of them to the superclass, keeps the root
 * relative layout in mboundView0, clears its tag and marks the binding dirty. Each bind pass only
 * resets mDirtyFlags.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class LogoutDialogBindingImpl extends PurchaseSuccessDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 10; slot 0 is the root relative layout.
        sViewsWithIds.put(R.id.img_logout, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_message, 3);
        sViewsWithIds.put(R.id.btn_ok, 4);
        sViewsWithIds.put(R.id.layout_firework, 5);
        sViewsWithIds.put(R.id.emiter_top_left, 6);
        sViewsWithIds.put(R.id.emiter_top_left_right, 7);
        sViewsWithIds.put(R.id.emiter_middle, 8);
        sViewsWithIds.put(R.id.emiter_top_right_left, 9);
        sViewsWithIds.put(R.id.emiter_top_right, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public LogoutDialogBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11,
                sIncludes, sViewsWithIds));
    }

    private LogoutDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass constructor: button 4, emitters 8, 6, 7, 10 and 9, image 1,
        // firework layout 5, message 3, title 2.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[9]
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // The root is kept here because slot 0 is not passed to the superclass; clearing its tag
        // removes the marker used to find it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starts true because mDirtyFlags begins at -1, and stays true until a pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the one flag used, then schedules a pass through requestRebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }
}
