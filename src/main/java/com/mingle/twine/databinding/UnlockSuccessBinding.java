/*
 * Inflates the unlock success fragment layout into a typed binding exposing a button, an image and
 * a text view. The short inflate overload supplies the default binding component and forwards to
 * the deprecated one, which inflates the layout and casts the result.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class UnlockSuccessBinding extends ViewDataBinding {

  public final Button button;
  public final ImageView imageView;
  public final TextView textView;

  public static UnlockSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static UnlockSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (UnlockSuccessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_unlock_success, root, attachToRoot, bindingComponent);
  }

  /**
   * Of the two text views passed in, only the last, textView, is stored; textViewTwo is dropped.
   */
  protected UnlockSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
    , Button button, ImageView imageView
    , TextView textViewTwo, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageView = imageView;
    this.textView = textView;
  }
}
