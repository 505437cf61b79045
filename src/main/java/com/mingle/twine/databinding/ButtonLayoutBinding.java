/*
 * Base binding that holds a layout's action button and its ConstraintLayout root as final fields.
 * The constructor sets them once, after ViewDataBinding is initialised.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected ButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, ConstraintLayout rootLayout, AppCompatTextView title,
      AppCompatTextView subtitle) {
    // _localFieldCount goes straight to ViewDataBinding and fixes how many observable slots the
    // binding can track.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.rootLayout = rootLayout;
  }
}
