/*
 * Binds a toolbar layout to the superclass fields: a coordinator root with a toolbar, a logo image
 * and a content frame. It also keeps a LinearLayout container for itself. mapBindings fills five
 * slots, and the private constructor clears the tags of the coordinator (slot 0) and the container
 * (slot 1), then sets the root tag and schedules the first rebind. Nothing is observed or bound.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mingle.UKCupid.R;

public class MainToolbarBinding extends ToolbarCoordinatorBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 1 has no id entry here, yet the private constructor reads it as the LinearLayout
    // container, so that view is located through its tag rather than through this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.toolbar_logo, 3);
    sViewsWithIds.put(R.id.layoutContent, 4);
  }

  private final LinearLayout container;

  private long mDirtyFlags = -1L;

  public MainToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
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

  private MainToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[4], (CoordinatorLayout) bindings[0], (Toolbar) bindings[2], (ImageView) bindings[3]
    );
    this.coordinator.setTag(null);
    this.container = (LinearLayout) bindings[1];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
