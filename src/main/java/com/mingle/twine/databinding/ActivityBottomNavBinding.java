/*
 * Gives typed, read-only access to one screen's bottom navigation bar, content frame, overlay
 * frame and progress bar on top of ViewDataBinding. A subclass finds the views in the inflated
 * layout and hands them to the protected constructor, which stores them once in the public final
 * fields.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.mingle.twine.views.customviews.bottombar.BottomNavigationViewEx;

public abstract class ActivityBottomNavBinding extends ViewDataBinding {

  public final BottomNavigationViewEx bottomNav;

  public final FrameLayout frameContainer;

  public final FrameLayout frameOverlay;

  public final ProgressBar progressBar;

  protected ActivityBottomNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationViewEx bottomNav, FrameLayout frameContainer, AppBarLayout layoutBottom,
      FrameLayout frameOverlay, ProgressBar progressBar) {
    // The superclass must be built before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNav = bottomNav;
    this.frameContainer = frameContainer;
    this.frameOverlay = frameOverlay;
    this.progressBar = progressBar;
  }
}
