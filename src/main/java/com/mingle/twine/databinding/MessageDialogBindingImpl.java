/*
 * Binds a message dialog layout (image, message text and OK button) to the fields of
 * DialogHowToTakeScreenshotBinding. mapBindings fills a four-slot array: the root goes in slot 0
 * and is kept privately, and slots 1 to 3 are handed to the superclass. The constructor then tags
 * the root with this binding and schedules a rebind that only clears the dirty flags.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class MessageDialogBindingImpl extends DialogHowToTakeScreenshotBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots here must match the indexes cast in the private constructor; for example, btn_ok at 3
    // becomes the Button argument.
    sViewsWithIds.put(R.id.img, 1);
    sViewsWithIds.put(R.id.tv_message, 2);
    sViewsWithIds.put(R.id.btn_ok, 3);
  }
  /**
   * Nonzero from the start, so a new binding reports pending work until its first pass.
   */
  private long mDirtyFlags = -1L;
  // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public MessageDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root plus three ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MessageDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[3], the OK button, comes first because the superclass lists the button before the
    // image and text.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // The ConstraintLayout root in slot 0 has no superclass field, so it is held here.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared after mapping.
    this.rootLayout.setTag(null);
    // Registers the binding on the root for DataBindingUtil.getBinding.
    setRootTag(root);
    // Issued last so the rebind runs against fully assigned fields.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No data to apply; clearing the flags is the whole binding pass.
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads the flag under the lock shared with invalidateAll and executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks work pending so the requested rebind is not treated as a no-op.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so this is never a reason to rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id without storing a value.
        boolean variableSet = true;
        return variableSet;
    }
}
