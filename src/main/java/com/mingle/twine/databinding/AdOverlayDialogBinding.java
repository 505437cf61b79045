/*
 * Exposes the single text view of the ad overlay dialog layout and inflates that layout into a
 * typed binding. Callers go through inflate and then read textView.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class AdOverlayDialogBinding extends ViewDataBinding {

  public final TextView textView;

  /**
   * Supplies the default binding component so callers need not pass one; root and attachToRoot
   * behave as they do in LayoutInflater.inflate.
   */
  public static AdOverlayDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static AdOverlayDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (AdOverlayDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ad_overlay_dialog, root, attachToRoot, bindingComponent);
  }

  protected AdOverlayDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
