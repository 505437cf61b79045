/*
 * Holds public references to a Toolbar and a title TextView. It passes the component, root and
 * local field count to ViewDataBinding and stores both views for callers.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding2 extends ViewDataBinding {
  public final Toolbar toolbar;

  public final TextView titleText;

  protected ToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.titleText = titleText;
  }
}
