/*
 * Binds a profile card layout: a ConstraintLayout root, a middle FrameLayout, a content frame and
 * two hover views. It also has an action bar with a close image, and an info block with name,
 * location and last-login TextViews, a verified image and a Flexbox of labels. None of these is
 * bound to data. After mapBindings fills thirteen slots and the constructor casts them, the only
 * work left is the dirty flag: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class ProfileCardBindingImpl extends FlexProfileBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 2 to 12 in the order listed; slots 0 and 1 are the root and the middle
        // frame, found by their binding tags.
        sViewsWithIds.put(R.id.layoutProfileContent, 2);
        sViewsWithIds.put(R.id.viewHover, 3);
        sViewsWithIds.put(R.id.viewHoverBottom, 4);
        sViewsWithIds.put(R.id.actionBar, 5);
        // Taken from another package's R class; it must equal the id on the close view in this
        // layout to be found.
        sViewsWithIds.put(com.smaato.sdk.R.id.btnClose, 6);
        sViewsWithIds.put(R.id.layoutInfo, 7);
        sViewsWithIds.put(R.id.tvName, 8);
        sViewsWithIds.put(R.id.tvLocation, 9);
        sViewsWithIds.put(R.id.tvLastLoginAt, 10);
        sViewsWithIds.put(R.id.imgVerified, 11);
        sViewsWithIds.put(R.id.layoutLabels, 12);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    public ProfileCardBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Thirteen slots: two tagged views plus eleven id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ProfileCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order differs from slot order: slot 1, the middle frame, is the fourth
        // argument, and the name TextView (slot 8) comes after last-login (10) and location (9).
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.google.android.flexbox.FlexboxLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            );
        // Clears the binding tags of the two tagged views, the middle frame and the root, once
        // they are mapped.
        this.frameMiddle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // No variable is stored; true is returned for any id.
        return variableSet;
    }
}
