package com.mingle.twine.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract base for a search list layout binding. The constructor passes component, root and local
 * field count to ViewDataBinding. It keeps the search field, close button, coordinator, divider,
 * results list and toolbar as public final fields, which subclasses and callers read directly.
 */
public abstract class SearchListBinding2 extends ViewDataBinding {
  public final EditText searchField;

  public final ImageButton closeButton;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * Typed as a plain View, so only generic View members such as visibility are reachable without a
   * cast.
   */
  public final View divider;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  protected SearchListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, EditText searchField, ImageButton closeButton,
      LinearLayout emptyLinearLayout, ConstraintLayout contentLayout,
      CoordinatorLayout coordinatorLayout, View divider, RecyclerView recyclerView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchField = searchField;
    this.closeButton = closeButton;
    this.coordinatorLayout = coordinatorLayout;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
