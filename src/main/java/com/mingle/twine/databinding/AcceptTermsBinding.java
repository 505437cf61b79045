/*
 * Connects the views of an inflated terms-acceptance layout to the fields of WebViewLayoutBinding.
 * The public constructor collects the views into a five-slot array, and the private one casts each
 * slot into the matching superclass field. Binding state is one dirty flag, read and written under
 * this object's lock. The layout has no variables or observed fields, so a rebind only clears that
 * flag.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class AcceptTermsBinding extends WebViewLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Pairs each view id with its slot in the bindings array. Slot 0 is the root, so ids start
        // at 1, and the count passed to mapBindings (5) must be the highest slot plus one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgBackground, 1);
        sViewsWithIds.put(R.id.webContent, 2);
        sViewsWithIds.put(R.id.btnAccept, 3);
        sViewsWithIds.put(R.id.tvNotAccept, 4);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1 so every bit reads as dirty. The invalidateAll call in the constructor then
     * narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public AcceptTermsBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AcceptTermsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not slot order; for example
        // btnAccept (slot 3) comes first. A view whose type differs from its cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.webkit.WebView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag left on the root after lookup, and setRootTag then attaches this binding
        // to the root view.
        this.rootLayout.setTag(null);


        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
