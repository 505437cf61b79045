/*
 * Connects a toolbar-with-title screen to ToolbarContainerBinding. A CoordinatorLayout in slot 0
 * holds a LinearLayout in slot 1, and the toolbar, its title and a content frame take slots 2 to
 * 4. The private constructor casts slots 0, 2, 3 and 4 into superclass fields and keeps slot 1 as
 * rootLayout. A dirty flag under this object's lock marks pending work, which consists only of
 * clearing that flag.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class TitledContentBinding extends ToolbarContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids start at slot 2 because slot 1 is the LinearLayout, which has no id entry; the count
        // of 5 in the constructor covers slots 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.layoutContent, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts at -1 so it reads as dirty until invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;

    public TitledContentBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TitledContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The content FrameLayout from slot 4 is passed first, ahead of the coordinator from slot
        // 0, matching the superclass parameter order.
        super(bindingComponent, root, 0,
                (android.widget.FrameLayout) bindings[4]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (android.widget.TextView) bindings[3]
                );
        // coordinator is the inherited field set from slot 0. Its tag and the LinearLayout's tag
        // are both cleared after lookup.
        this.coordinator.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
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
        // Nothing is observed, so every change report is answered false.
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
