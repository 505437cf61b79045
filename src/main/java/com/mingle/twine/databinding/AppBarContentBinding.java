/*
 * Binds an app-bar layout's views to the fields of AppBarBinding by position, with a
 * CoordinatorLayout as the root view. The public constructor has mapBindings walk the root and
 * fill a six-slot array. Slot 0 holds the root, and slots 1 to 5 hold the views listed in
 * sViewsWithIds. The private constructor casts each slot and passes it up. Nothing is bound to
 * variables, so a rebind only clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.mingle.UKCupid.R;

public class AppBarContentBinding extends AppBarBinding        {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array. Each number must stay below the slot count 6 given
     * to mapBindings and must match the cast below. For example, R.id.toolbar goes to slot 2 and
     * comes out as the Toolbar argument.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.imgLogo, 3);
        sViewsWithIds.put(R.id.layoutContent, 4);
        sViewsWithIds.put(com.smaato.sdk.R.id.btnClose, 5);
    }
    /**
     * Starts with every bit set, meaning all dirty; the constructor's call to invalidateAll
     * replaces it with 1.
     */
    private long mDirtyFlags = -1L;
    public AppBarContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AppBarContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: app bar (1), close
        // button (5), logo (3), content frame (4), root (0), toolbar (2).
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (Button) bindings[5]
                , (ImageView) bindings[3]
                , (FrameLayout) bindings[4]
                , (CoordinatorLayout) bindings[0]
                , (Toolbar) bindings[2]
        );
        // The root went up as the superclass field coordinatorLayout; its tag is cleared after
        // mapBindings has read it, and setRootTag then stores this binding on the root view.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Every read and write of mDirtyFlags locks on this binding, so hasPendingBindings sees
        // the reset made here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
