/*
 * Holds typed references for a radio option layout: an image, a button, a radio group, an error
 * text and a plain view, all set once by the constructor that subclasses call.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RadioOptionsBinding extends ViewDataBinding {

  public final ImageView imageView;
  public final Button button;
  public final RadioGroup groupOption;
  public final TextView tvErrorNotSelected;
  public final View view;

  /**
   * Of eleven views passed in, five are kept. The four radio buttons and the second and third text
   * views are dropped, and the first text view becomes tvErrorNotSelected.
   */
  protected RadioOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
    , ImageView imageView, Button button
    , RadioGroup radioGroup, androidx.appcompat.widget.AppCompatRadioButton radioButtonOne
    , androidx.appcompat.widget.AppCompatRadioButton radioButtonTwo, androidx.appcompat.widget.AppCompatRadioButton radioButtonThree
    , androidx.appcompat.widget.AppCompatRadioButton radioButtonFour, TextView textView
    , TextView textViewTwo, TextView textViewThree, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.button = button;
    this.groupOption = radioGroup;
    this.tvErrorNotSelected = textView;
    this.view = view;
  }

}
