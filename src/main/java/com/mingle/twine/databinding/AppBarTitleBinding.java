/*
 * Binds a layout made of a coordinator root, app bar, toolbar, title text and content frame, and
 * passes those views up to the superclass fields. The public constructor lets mapBindings fill a
 * five-slot array, with slot 0 holding the root and slots 1 to 4 filled from the id table. The
 * private constructor then casts each slot to the superclass parameter it belongs to. No variables
 * or observables are bound, so the single dirty flag only tracks whether a rebind is still
 * pending.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.mingle.UKCupid.R;

public class AppBarTitleBinding extends AppBarToolbarBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The numbers are slot indexes in the array that mapBindings returns, so R.id.tvTitle lands in
    // slot 3, which the private constructor casts to TextView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.layoutContent, 4);
  }

  private long mDirtyFlags = -1L;

  public AppBarTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private AppBarTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (FrameLayout) bindings[4], (CoordinatorLayout) bindings[0], (Toolbar) bindings[2], (TextView) bindings[3]
    );
    // The coordinator is slot 0, the root view; its tag is cleared once mapBindings has read it,
    // and invalidateAll then sets the flag to 1 and requests the first rebind.
    this.coordinator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
