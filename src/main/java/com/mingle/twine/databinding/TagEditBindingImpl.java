/*
 * Binds the tag-editing screen layout to SearchToolbarBinding: the app bar, toolbar, selected-tag
 * flexbox, input field, warning text, suggestion header and suggestion list. mapBindings places
 * eight ids in slots 1 to 8 and the ConstraintLayout root in slot 0. The private constructor casts
 * slots 1 to 8 for the superclass and keeps the root itself. There are no variables, so the dirty
 * flags only track whether the scheduled rebind has happened.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class TagEditBindingImpl extends SearchToolbarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The slot numbers are the indexes read in the private constructor; for example,
    // layoutSelectedList at 4 is cast to FlexboxLayout.
    sViewsWithIds.put(R.id.layoutAppBar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.text_tag, 3);
    sViewsWithIds.put(R.id.layoutSelectedList, 4);
    sViewsWithIds.put(R.id.edLabel, 5);
    sViewsWithIds.put(R.id.tvNotAllowThisWord, 6);
    sViewsWithIds.put(R.id.text_suggested_tag, 7);
    sViewsWithIds.put(R.id.layoutSuggestList, 8);
  }
  /**
   * All bits set, so hasPendingBindings is true from construction until the first pass.
   */
  private long mDirtyFlags = -1L;
  // views
    private final ConstraintLayout rootLayout;

  public TagEditBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Nine slots: eight ids plus the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private TagEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Superclass order starts with the EditText in slot 5 and ends with the TextView in slot 6, so
    // the casts are not in slot order.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[5]
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (com.google.android.flexbox.FlexboxLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (android.widget.TextView) bindings[6]
        );
    // The slot-0 root has no superclass field and is stored here.
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's tag now that mapping is finished.
    this.rootLayout.setTag(null);
    // Registers this binding on the root for later lookup.
    setRootTag(root);
    // Placed last so the rebind it schedules sees every field set.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No bindings to evaluate; the pass only clears the flags.
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Checks only this binding's flag, since there are no included layouts.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit marks the binding dirty until the requested pass runs.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
}
