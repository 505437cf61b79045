/*
 * Binds a place search screen to the superclass fields: a toolbar, clear button, search field,
 * results list, progress bar, and an empty state with a not-found text. The public constructor has
 * mapBindings fill eight slots, with slot 0 as the CoordinatorLayout root and slots 1 to 7 from
 * the id table. The private constructor casts and reorders them for the superclass. No data is
 * bound, so the only state is the dirty flag set by invalidateAll and cleared by executeBindings.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;

public class PlaceSearchBinding extends SearchListBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.place_toolbar, 1);
    sViewsWithIds.put(R.id.btnClear, 2);
    sViewsWithIds.put(R.id.etSearch, 3);
    sViewsWithIds.put(R.id.rvPlace, 4);
    sViewsWithIds.put(R.id.progress, 5);
    sViewsWithIds.put(R.id.layoutEmpty, 6);
    sViewsWithIds.put(R.id.tvNotFound, 7);
  }

  private final CoordinatorLayout rootLayout;

  /**
   * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll lowers it to 1; only executeBindings brings it to 0.
   */
  private long mDirtyFlags = -1L;

  public PlaceSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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

  private PlaceSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[2], (AppCompatEditText) bindings[3], (LinearLayout) bindings[6], (Toolbar) bindings[1], (ProgressBar) bindings[5], (RecyclerView) bindings[4], (TextView) bindings[7]
    );
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
