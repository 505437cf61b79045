/*
 * Connects the inflated inbox conversations layout to InboxConversationsBinding. The static table
 * assigns each of twelve view ids a slot from 1 to 12. mapBindings fills a thirteen-slot array
 * with those views, plus the swipe-refresh root in slot 0. The private constructor then casts each
 * slot to the type the superclass expects. The layout holds no variables, so the dirty flags only
 * record whether the scheduled rebind has run.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class InboxConversationsBindingImpl extends InboxConversationsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers must line up with the indexes the private constructor reads. For example,
    // rv_inbox_conversations at 6 is cast to SupportSwipeLayoutRecyclerView; a mismatch would
    // throw ClassCastException at construction.
    sViewsWithIds.put(R.id.layoutContent, 1);
    sViewsWithIds.put(R.id.layoutNewMembers, 2);
    sViewsWithIds.put(R.id.tvNewMembersTitle, 3);
    sViewsWithIds.put(R.id.rcNewMembers, 4);
    sViewsWithIds.put(R.id.tvMessagesTitle, 5);
    sViewsWithIds.put(R.id.rv_inbox_conversations, 6);
    sViewsWithIds.put(R.id.progressLoading, 7);
    sViewsWithIds.put(R.id.ll_empty_messages, 8);
    sViewsWithIds.put(R.id.imgEmpty, 9);
    sViewsWithIds.put(R.id.tvEmptyTitle, 10);
    sViewsWithIds.put(R.id.tvEmptySubTitle, 11);
    sViewsWithIds.put(R.id.btnExplore, 12);
  }
  /**
   * All bits set means pending; this stays nonzero until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public InboxConversationsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Thirteen slots: the twelve mapped ids plus the root at index 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private InboxConversationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. bindings[12], the explore
    // button, goes first, and bindings[0], the root, is passed as swipeRefresh.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[12]
        , (android.widget.ImageView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.ProgressBar) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.mingle.global.widgets.swipelayout.view.SupportSwipeLayoutRecyclerView) bindings[6]
        , (com.mingle.twine.views.customviews.OnlyVerticalSwipeRefreshLayout) bindings[0]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    // swipeRefresh is the root, so this clears the root's tag after mapping.
    this.swipeRefresh.setTag(null);
    // Lets DataBindingUtil.getBinding(root) return this instance.
    setRootTag(root);
    // Sets the dirty bit and requests a rebind only after every field above is in place.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No variables are bound, so a pass only zeroes the flags.
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Only this binding's flag is checked; there are no included child bindings, since sIncludes
      // is null.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough to report pending work until executeBindings clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The value is discarded and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }
}
