/*
 * Binds the profile screen layout to ProfileHeaderBinding: the toolbar, title, avatar, verified
 * badge, profile and content layouts, photo container and progress bar. The id table assigns eight
 * ids to slots 1 to 8, and mapBindings returns nine slots with the CoordinatorLayout root at 0.
 * The root is kept privately because the superclass has no field for it. The layout declares no
 * variables, so rebinding only resets the dirty flags.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class ProfileBindingImpl extends ProfileHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each slot here is read back by index in the private constructor; for example, the toolbar at
    // slot 1 is cast to androidx Toolbar.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.layoutProfile, 2);
    sViewsWithIds.put(R.id.avatarView, 3);
    sViewsWithIds.put(R.id.imgVerified, 4);
    sViewsWithIds.put(R.id.tv_app_bar_title, 5);
    sViewsWithIds.put(R.id.layoutContent, 6);
    sViewsWithIds.put(R.id.photo_fragment, 7);
    sViewsWithIds.put(R.id.progressLoading, 8);
  }
  /**
   * Starts fully set, meaning a binding is pending until executeBindings runs once.
   */
  private long mDirtyFlags = -1L;
  // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Nine slots: eight mapped ids plus the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order follows the superclass parameters. Slots 3 and 4, the avatar and the verified badge,
    // are both cast to CircleImageView and come first.
    super(bindingComponent, root, 0
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.ProgressBar) bindings[8]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[5]
        );
    // The root CoordinatorLayout from slot 0 is kept locally.
    this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // The root's tag is cleared after mapping.
    this.rootLayout.setTag(null);
    // Lets DataBindingUtil.getBinding(root) find this binding.
    setRootTag(root);
    // Requested after all fields are assigned, so the pass never sees a half-built binding.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // With nothing to bind, the pass just zeroes the flags.
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A nonzero flag means a rebind was requested but has not run yet.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets a single pending bit before asking for a rebind.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed; localFieldCount was 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id reports true, and the value is not kept.
        boolean variableSet = true;
        return variableSet;
    }
}
