/*
 * Holds a frame root and a title label as public final fields, set once by a subclass through the
 * protected constructor.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FrameTextBinding extends ViewDataBinding {

  public final FrameLayout frameRoot;

  public final TextView tvTitle;

  protected FrameTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameRoot, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameRoot = frameRoot;
    this.tvTitle = tvTitle;
  }
}
