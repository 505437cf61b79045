/*
 * Binds a toolbar layout with a title, an image and a content frame. Two wrapping views, the
 * CoordinatorLayout in slot 0 and a LinearLayout in slot 1, are kept as private fields.
 * Construction maps seven slots, clears the two wrappers' tags, tags the root with this binding
 * and schedules a rebind that only clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class MarkAsReadBindingImpl extends ToolbarLayoutBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 are not listed because mapBindings fills them from the layout's binding
        // tags, so ids start at 2.
        sViewsWithIds.put(R.id.layoutRoot, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.twTitle, 4);
        sViewsWithIds.put(R.id.imgMarkAsRead, 5);
        sViewsWithIds.put(R.id.layoutContent, 6);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final LinearLayout boundLayout;

    private long mDirtyFlags = -1L;

    public MarkAsReadBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Seven slots: five ids plus the two tagged wrappers.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MarkAsReadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects the image first, so slot 5 leads and slot 2 comes third.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[2]
            , (Toolbar) bindings[3]
            , (TextView) bindings[4]
        );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.boundLayout = (LinearLayout) bindings[1];
        this.boundLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock guards the flag against a concurrent executeBindings or
                // hasPendingBindings on another thread.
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
            // Clearing the flag is the whole pass; no view is changed.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
