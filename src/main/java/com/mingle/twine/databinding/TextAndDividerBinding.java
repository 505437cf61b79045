/*
 * Holds public references to two texts and a divider view. The constructor passes the component,
 * root and field count up to ViewDataBinding and stores those three views for callers.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextAndDividerBinding extends ViewDataBinding {
  public final TextView primaryText;

  public final TextView secondaryText;

  public final View divider;

  protected TextAndDividerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView primaryText, TextView secondaryText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.divider = divider;
  }
}
