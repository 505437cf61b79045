/*
 * Connects the views of an inflated album-list screen to RecyclerContainerBinding, including a
 * nested app-bar layout that has its own binding. Construction maps seven slots, then links the
 * nested ToolbarBinding2 to this binding. Invalidation and pending checks are passed down to that
 * nested binding. Bit 0x2 of the dirty flags means "rebind everything", and bit 0x1 records a
 * change reported by the app bar through onFieldChange. executeBindings clears both bits and then
 * runs the nested binding's own pass.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class FacebookAlbumsBinding extends RecyclerContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots in total. The include entry says that the view in slot 0 holds the
        // view_app_bar_layout include, whose binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"view_app_bar_layout"},
            new int[] {2},
            new int[] { R.layout.view_app_bar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutContent, 3);
        sViewsWithIds.put(R.id.rv_facebook_albums, 4);
        sViewsWithIds.put(R.id.layoutEmpty, 5);
        sViewsWithIds.put(R.id.photoEmptyView, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FacebookAlbumsBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Slot 1, which has no entry in the id map, is read below as rootLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FacebookAlbumsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 gives the included app bar local field id 0, which
        // onFieldChange checks.
        super(bindingComponent, root, 1
            , (com.mingle.twine.databinding.ToolbarBinding2) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.coordinator.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);

        // Makes the app bar binding part of this one, so its pending work is handled together with
        // this binding's.
        setContainedBinding(this.appBar);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit; 0x1 is left for app bar change reports.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding too, so the app bar also rebinds fully on the next pass.
        this.appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flags are clear.
        if (this.appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the app bar. Any other id falls through and returns false,
                // which requests no rebind.
                return onIncludeChanged((com.mingle.twine.databinding.ToolbarBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onIncludeChanged(com.mingle.twine.databinding.ToolbarBinding2 Include, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A fieldId of 0 is taken as a change to the whole include. It sets bit
                        // 0x1 and returns true so a rebind is requested; other field ids are
                        // ignored.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Runs after the flags are cleared, so the app bar's own bindings are brought up to date
        // in the same pass.
        executeBindingsOn(this.appBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
