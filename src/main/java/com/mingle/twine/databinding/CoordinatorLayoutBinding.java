/*
 * Holds typed references to a coordinator layout and a frame layout used as its content container,
 * both assigned once by the constructor that subclasses call.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorLayoutBinding extends ViewDataBinding {

  public final FrameLayout frameContainer;
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
  protected CoordinatorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    , FrameLayout frameContainer, androidx.coordinatorlayout.widget.CoordinatorLayout coordinator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.coordinator = coordinator;
  }

}
