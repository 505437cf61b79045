/*
 * Binds the verify-method dialog layout to ImageGridBinding: close and content images, a title, a
 * bottom panel, a method prompt and check and icon images for two sign-in buttons. The id table
 * covers slots 2 to 12. Slot 0 is the ConstraintLayout root, and slot 1 holds a RelativeLayout
 * that has no entry in the table. All thirteen slots go to the superclass, so no root field is
 * kept here. After clearing the tags of two superclass layouts, the constructor tags the root with
 * this binding and schedules a rebind that only resets the flags.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class VerifyMethodDialogBindingImpl extends ImageGridBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Numbering starts at 2 because slots 0 and 1 are not assigned through this table. Each slot
    // must match the index the private constructor casts.
    sViewsWithIds.put(R.id.ivClose, 2);
    sViewsWithIds.put(R.id.ivContent, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.layoutBottom, 5);
    sViewsWithIds.put(R.id.tv_choose_method, 6);
    sViewsWithIds.put(R.id.btn_verify_facebook, 7);
    sViewsWithIds.put(R.id.btn_verify_google, 8);
    sViewsWithIds.put(R.id.ivCheckFacebook, 9);
    sViewsWithIds.put(R.id.ivCheckGoogle, 10);
    sViewsWithIds.put(R.id.ivIconGoogle, 11);
    sViewsWithIds.put(R.id.ivIconFacebook, 12);
  }
  /**
   * Nonzero at start, so a pending rebind is reported until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public VerifyMethodDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Thirteen slots: the root, the RelativeLayout in slot 1 and eleven mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private VerifyMethodDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass order. The two verify buttons in slots 7 and 8 come first,
    // then the root in slot 0.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        );
    // contentLayout and panelLayout are superclass fields set from the slots above. Their tags are
    // cleared after mapping.
    this.contentLayout.setTag(null);
    this.panelLayout.setTag(null);
    // Lets DataBindingUtil.getBinding(root) return this binding.
    setRootTag(root);
    // Scheduled only after both tags are cleared and all fields are set.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No variables, so the pass only resets the flags.
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while a requested rebind has not yet run.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough to mark work pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed; the field count passed to super was 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted, and the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }
}
