/*
 * Binds a lucky spin dialog layout to the superclass fields. The views include a close image,
 * title, point counter, the SpinView with its anchor and arrow, a progress bar, a next-spin text,
 * a show-until-tomorrow option, the spin button and a touch view. The public constructor has
 * mapBindings fill 19 slots, with slot 0 as the ConstraintLayout root and slots 1 to 18 from the
 * id table. The private constructor passes all 18 on in superclass parameter order. Nothing is
 * observed, so the dirty flag only marks whether a rebind is pending.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.customviews.SpinView;

public class SpinWheelBinding extends DialogLuckySpinBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgClose, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.layout_point, 3);
    sViewsWithIds.put(R.id.img_flower, 4);
    sViewsWithIds.put(R.id.tv_point, 5);
    sViewsWithIds.put(R.id.layout_spin, 6);
    sViewsWithIds.put(R.id.img_spin, 7);
    sViewsWithIds.put(R.id.top_barrier, 8);
    sViewsWithIds.put(R.id.img_anchor, 9);
    sViewsWithIds.put(R.id.progress, 10);
    sViewsWithIds.put(R.id.tv_next_spin, 11);
    sViewsWithIds.put(R.id.layoutApplyUntilTomorrow, 12);
    sViewsWithIds.put(R.id.imgShowUntilTomorrowApply, 13);
    sViewsWithIds.put(R.id.tvShowUntilTomorrowApply, 14);
    sViewsWithIds.put(R.id.btnSpin, 15);
    sViewsWithIds.put(R.id.layout_point_description, 16);
    sViewsWithIds.put(R.id.img_arrow, 17);
    sViewsWithIds.put(R.id.viewTouch, 18);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public SpinWheelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The count 19 is one more than the highest slot, 18. Adding a view means a new id entry, a
    // larger count here and a new argument in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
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

  private SpinWheelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 8, the top barrier, and slot 18, the touch view, are passed as plain View, so the
    // superclass sees only generic View members for them.
    super(bindingComponent, root, 0, (AppCompatButton) bindings[15], (ImageView) bindings[9], (ImageView) bindings[17], (ImageView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[13], (SpinView) bindings[7], (LinearLayout) bindings[12], (RelativeLayout) bindings[3], (RelativeLayout) bindings[16], (ConstraintLayout) bindings[6], (ProgressBar) bindings[10], (View) bindings[8], (TextView) bindings[11], (TextView) bindings[5], (TextView) bindings[14], (ImageView) bindings[2], (View) bindings[18]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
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
