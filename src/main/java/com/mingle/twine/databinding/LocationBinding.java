/*
 * Binds a location screen layout to the superclass fields: a back control, title texts for country
 * and city, the country and city values and a next button. The public constructor maps nine slots,
 * with slot 0 as the ConstraintLayout root and slots 1 to 8 from the id table. No variables are
 * bound, so executeBindings only clears the dirty flag that invalidateAll set.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mingle.UKCupid.R;

public class LocationBinding extends ActionButtonsBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here need not match argument positions: the private constructor passes slot 8,
    // the next button, first. A new view needs a slot here, a larger count in mapBindings and a
    // place in that argument list.
    sViewsWithIds.put(R.id.layoutBack, 1);
    sViewsWithIds.put(R.id.ivBackArrow, 2);
    sViewsWithIds.put(R.id.text_location_title, 3);
    sViewsWithIds.put(R.id.text_country_title, 4);
    sViewsWithIds.put(R.id.text_country, 5);
    sViewsWithIds.put(R.id.text_city_title, 6);
    sViewsWithIds.put(R.id.text_user_city, 7);
    sViewsWithIds.put(R.id.button_next, 8);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public LocationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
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

  private LocationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[8], (ImageView) bindings[2], (FrameLayout) bindings[1], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[7]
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
