/*
 * Holds typed references for a toolbar layout: a coordinator layout, a progress bar, a toolbar and
 * a text view, plus the binding of an included web view layout. All of them are set once by the
 * constructor that subclasses call.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarLayoutBinding2 extends ViewDataBinding {

  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
  public final ProgressBar progressBar;
  public final androidx.appcompat.widget.Toolbar toolbar;
  public final TextView textView;

  public final WebViewLayoutBinding includedBinding;
  /**
   * The app bar layout argument is accepted but not stored; includedBinding gives access to the
   * included layout's own views.
   */
  protected ToolbarLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount
    , com.google.android.material.appbar.AppBarLayout appBarLayout, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
    , ProgressBar progressBar, androidx.appcompat.widget.Toolbar toolbar
    , TextView textView
    , WebViewLayoutBinding includedBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.textView = textView;
    this.includedBinding = includedBinding;
  }

}
