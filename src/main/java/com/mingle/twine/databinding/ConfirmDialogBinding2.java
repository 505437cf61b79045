/*
 * Base binding for the confirm dialog layout, exposing its two buttons and two text views through
 * static inflate helpers. The three-argument inflate supplies the default DataBindingComponent and
 * forwards to the four-argument one. That one inflates the dialog_confirm layout through
 * ViewDataBinding.inflateInternal and returns its binding.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBinding2 extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Parameters arrive in alphabetical order by name, not in field order. Callers must therefore
   * pass cancel before confirm, and message before title.
   */
  protected ConfirmDialogBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button confirmButton, TextView messageText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @NonNull
  public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With a null root there is no
    // parent to attach it to.
    return ViewDataBinding.inflateInternal(inflater, com.mingle.UKCupid.R.layout.dialog_confirm, root, attachToRoot, component);
  }
}
