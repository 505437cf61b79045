/*
 * Binds a toolbar screen to ActivityEditProfileBinding: an app bar with a toolbar and title, a
 * content container and a footer frame under a LinearLayout root. mapBindings fills six slots.
 * Slot 0 is the root, slot 1 is the footer frame, and slots 2 to 5 come from the id table. The
 * private constructor passes five views up and keeps the root locally. The dirty flag alone
 * records pending work.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.mingle.UKCupid.R;

public class ToolbarLayoutBinding extends ActivityEditProfileBinding        {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Numbering starts at 2 because slot 1 has no id entry. mapBindings fills that slot only
        // from a binding tag on a view, and the tag is cleared later through footerFrame.
        sViewsWithIds.put(R.id.layoutAppBar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.container, 5);
    }
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;
    public ToolbarLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ToolbarLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is container (5), footer frame (1), app bar (2), toolbar (3), title (4).
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[5]
                , (FrameLayout) bindings[1]
                , (AppBarLayout) bindings[2]
                , (Toolbar) bindings[3]
                , (TextView) bindings[4]
        );
        // footerFrame is a superclass field that came from a tagged view, so its tag is cleared as
        // well as the root's.
        this.footerFrame.setTag(null);
        // Slot 0 is not a superclass argument, so the root is stored here.
        this.rootLayout = (LinearLayout) bindings[0] ;
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind, after both tags are cleared.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Only the flag is reset.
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
