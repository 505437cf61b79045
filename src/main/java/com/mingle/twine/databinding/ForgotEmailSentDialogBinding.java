/*
 * Base binding for the forgot-email-sent dialog layout, exposing its action button through static
 * inflate helpers. The short inflate supplies the default DataBindingComponent and delegates to
 * the long one. That one inflates the forgot_email_sent_dialog layout via
 * ViewDataBinding.inflateInternal.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ForgotEmailSentDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  protected ForgotEmailSentDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button actionButton, ImageView icon, TextView titleText,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }

  @NonNull
  public static ForgotEmailSentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ForgotEmailSentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal's result is cast to the declared return type, so the layout must produce a
    // ForgotEmailSentDialogBinding.
    return ViewDataBinding.inflateInternal(inflater, com.mingle.UKCupid.R.layout.forgot_email_sent_dialog, root, attachToRoot, component);
  }
}
