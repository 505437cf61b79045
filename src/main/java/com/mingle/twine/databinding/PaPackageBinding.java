/*
 * Holds references to a package row layout made of a ConstraintLayout, five texts and a divider,
 * and inflates that layout. Both inflate methods end in ViewDataBinding.inflateInternal with the
 * layout_pa_package resource. The short form supplies the default DataBindingComponent.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class PaPackageBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView descriptionText;

  public final TextView actionText;

  public final TextView secondaryText;

  public final View divider;

  protected PaPackageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, LinearLayout rootLayout1, TextView titleText,
      TextView subtitleText, TextView descriptionText, TextView actionText,
      TextView secondaryText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.actionText = actionText;
    this.secondaryText = secondaryText;
    this.divider = divider;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With false, root only supplies
   * layout parameters and may be null.
   */
  public static PaPackageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaPackageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast assumes the binding created for this layout is a PaPackageBinding; if it is not, a
    // ClassCastException is thrown here.
    return (PaPackageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_pa_package, root, attachToRoot, component);
  }
}
