/*
 * Binds a layout with a root linear layout that holds an app bar, a toolbar, a title and two frame
 * layouts, and exposes them through its base class fields. It observes no fields and binds no
 * variables, so the dirty flag only records whether a rebind was requested. The constructor maps
 * the views, clears their tags and calls invalidateAll, and executeBindings then only resets the
 * flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.mingle.UKCupid.R;

public class AppBarActivityBinding extends BaseAppBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 5 of the mapped array are filled by view id. Slots 0 and 1 are filled from
        // the views' layout tags, and the constructor reads them as the root and the content
        // frame.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutAppBar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.container, 5);
    }

    @NonNull
    private final LinearLayout layoutRoot;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 1, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public AppBarActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private AppBarActivityBinding(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root, Object[] bindings) {
        // The slot order decides the fields: slot 5, the view with id container, becomes the
        // container field, and slot 1 becomes layoutContent. A local field count of 0 registers no
        // observed fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (FrameLayout) bindings[5], (FrameLayout) bindings[1],
                (AppBarLayout) bindings[2], (Toolbar) bindings[3],
                (TextView) bindings[4]);
        this.layoutContent.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
