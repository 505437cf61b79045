/*
 * Binds a premium screen with a feature pager and list, purchase item rows, a sale countdown,
 * close and continue controls, and included retry and expired layouts. mapBindings builds 18 slots
 * from the include and id tables. The private constructor hands them to the superclass with three
 * local fields and registers headerBinding, tagsHeader and interestsHeader as contained bindings.
 * Changes to the retry, expired and second retry layouts each set one dirty bit through
 * onFieldChange. Rebinds, pending checks and invalidation are all forwarded to the three contained
 * bindings.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.mingle.UKCupid.R;
import com.rd.PageIndicatorView;

public class PremiumBinding extends PhotoPagerBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
    // Slot 1, the container, includes layout_pa_retry into slot 3 and layout_pa_expired into slot
    // 4, and slot 2 includes another layout_pa_retry into slot 5. Those slots therefore hold
    // bindings rather than views, which is why the private constructor casts them to
    // ButtonLayoutBinding and StatsBinding.
    sIncludes.setIncludes(1, new String[]{"layout_pa_retry","layout_pa_expired"}, new int[]{3,4}, new int[]{R.layout.layout_pa_retry,R.layout.layout_pa_expired});
    sIncludes.setIncludes(2, new String[]{"layout_pa_retry"}, new int[]{5}, new int[]{R.layout.layout_pa_retry});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutNormal, 6);
    sViewsWithIds.put(R.id.vpFeatures, 7);
    sViewsWithIds.put(R.id.vpIndicator, 8);
    sViewsWithIds.put(R.id.layoutPurchaseItems, 9);
    sViewsWithIds.put(R.id.ivSaleEvent, 10);
    sViewsWithIds.put(R.id.tvCountDown, 11);
    sViewsWithIds.put(R.id.tvAllAwesomeFeatures, 12);
    sViewsWithIds.put(R.id.rvFeatures, 13);
    sViewsWithIds.put(R.id.layoutSaleEventPurchaseItems, 14);
    sViewsWithIds.put(R.id.tvNotice, 15);
    sViewsWithIds.put(R.id.ivClose, 16);
    sViewsWithIds.put(R.id.tvContinue, 17);
  }

  private final FrameLayout container;

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public PremiumBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  /**
   * Handles local field 1: field id 0 sets bit 0x2 and returns true, while any other field id
   * returns false and leaves the flags untouched.
   */
  private boolean onChangeExpiredLayout(StatsBinding ExpiredLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeRetryLayout(ButtonLayoutBinding retryLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSecondRetryLayout(ButtonLayoutBinding secondRetryLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids 0, 1 and 2 select the handler and bit for the retry, expired and second
    // retry layouts. For example, after invalidateAll a change on id 2 with field id 0 raises the
    // flags from 0x8 to 0x8 | 0x4 = 0xC. Unknown ids fall through to false.
    switch (localFieldId) {
      case 0 :
        return onChangeRetryLayout((ButtonLayoutBinding) object, fieldId);
      case 1 :
        return onChangeExpiredLayout((StatsBinding) object, fieldId);
      case 2 :
        return onChangeSecondRetryLayout((ButtonLayoutBinding) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
    // After its own flags are cleared, each contained binding runs its own pending work, so one
    // call here refreshes all three.
    ViewDataBinding.executeBindingsOn(tagsHeader);
    ViewDataBinding.executeBindingsOn(headerBinding);
    ViewDataBinding.executeBindingsOn(interestsHeader);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) return true;
    }
    // The screen counts as pending while any of the three contained bindings still has work, even
    // when this binding's own flags are 0.
    if (tagsHeader.hasPendingBindings()) return true;
    if (headerBinding.hasPendingBindings()) return true;
    if (interestsHeader.hasPendingBindings()) return true;
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 sits above the three change bits 0x1, 0x2 and 0x4, so a full invalidation stays
      // distinct from a single layout change. The contained bindings are invalidated before this
      // binding requests its own rebind.
      mDirtyFlags = 0x8L;
    }
    tagsHeader.invalidateAll();
    headerBinding.invalidateAll();
    interestsHeader.invalidateAll();
    requestRebind();
  }

  private PremiumBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3, (ImageView) bindings[16], (ImageView) bindings[10], (StatsBinding) bindings[4], (LinearLayout) bindings[6], (FlexboxLayout) bindings[9], (ButtonLayoutBinding) bindings[3], (ConstraintLayout) bindings[2], (FlexboxLayout) bindings[14], (ButtonLayoutBinding) bindings[5], (RecyclerView) bindings[13], (TextView) bindings[12], (TextView) bindings[17], (TextView) bindings[11], (TextView) bindings[15], (ViewPager) bindings[7], (PageIndicatorView) bindings[8]
    );
    setContainedBinding(this.headerBinding);
    setContainedBinding(this.tagsHeader);
    this.contentLayout.setTag(null);
    setContainedBinding(this.interestsHeader);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.container = (FrameLayout) bindings[1];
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
