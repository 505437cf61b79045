/*
 * Binds a layout holding a FrameLayout, a RecyclerView, an empty-state LinearLayout and a
 * ProgressBar, and hands the typed views to the parent binding. The constructor maps views into a
 * four-slot array, passes slots 1 to 3 to the parent and keeps slot 0 itself, then marks the
 * binding dirty. No variables or observed fields are bound, so a later executeBindings pass only
 * clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;

public class BlockedUsersBindingImpl extends FragmentBlockedUsersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot in the array built by mapBindings. Slot 0 is not listed because it
        // holds the FrameLayout read below, so three ids plus slot 0 give the size 4 used in the
        // constructor.
        sViewsWithIds.put(R.id.rv_blocked_users, 1);
        sViewsWithIds.put(R.id.ll_empty_view, 2);
        sViewsWithIds.put(R.id.progress, 3);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending from creation. The constructor's
     * invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public BlockedUsersBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BlockedUsersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (ProgressBar) bindings[3]
            , (RecyclerView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
