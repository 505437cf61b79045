/*
 * Inflates the require-education dialog layout into a typed binding exposing its primary and
 * secondary buttons, an edit text, an image, a text view and a plain view. The short inflate
 * overload fills in the default binding component; the deprecated one inflates the layout and
 * casts the result to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class RequireEducationDialogBinding extends ViewDataBinding {

  public final View view;
  public final Button buttonPrimary;
  public final ImageView imageView;
  public final Button buttonSecondary;
  public final EditText editText;
  public final TextView textView;

  public static RequireEducationDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated view to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static RequireEducationDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (RequireEducationDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_require_education, root, attachToRoot, bindingComponent);
  }

  /**
   * Seven views come in and six are stored; imageTwo is not kept, so only the first image is
   * reachable, through imageView.
   */
  protected RequireEducationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
    , View view, Button buttonPrimary
    , ImageView imageView, Button buttonSecondary
    , EditText editText, ImageView imageTwo
    , TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view = view;
    this.buttonPrimary = buttonPrimary;
    this.imageView = imageView;
    this.buttonSecondary = buttonSecondary;
    this.editText = editText;
    this.textView = textView;
  }
}
