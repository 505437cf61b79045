/*
 * Binds a layout whose root is a single FrameLayout to the frameContainer field of
 * FrameContainerBinding. Construction maps the tree into a one-slot array, tags the root with this
 * binding and schedules a rebind. The dirty flags only record whether that rebind, which binds
 * nothing, has run.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameBindingImpl extends FrameContainerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is given, so mapBindings fills just slot 0, the root.
     */
    private static final SparseIntArray sViewsWithIds = null;
  private long mDirtyFlags = -1L;

  public FrameBindingImpl(DataBindingComponent bindingComponent, View root) {
    // One slot: the root FrameLayout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        );
    // frameContainer is the root itself, so this clears the root view's tag once mapping is done.
    this.frameContainer.setTag(null);
    setRootTag(root);
    // Called after the superclass fields are set, so the scheduled pass sees a complete binding.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Zero means no pending work; hasPendingBindings reads the same field under the same lock.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist (the count passed to super is 0), so a change never triggers
        // a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
