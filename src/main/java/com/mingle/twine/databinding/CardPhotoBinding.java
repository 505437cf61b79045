/*
 * Abstract base for a photo card binding. The constructor passes the binding component, root and
 * local field count to ViewDataBinding, and keeps the card view plus the three divider views and
 * the footer view as public final fields for subclasses and callers.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.mingle.twine.views.customviews.SquareImageView;

public abstract class CardPhotoBinding extends ViewDataBinding {
  public final CardView cardView;

  public final View topDivider;

  public final View middleDivider;

  public final View bottomDivider;

  public final View footerView;

  protected CardPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, Guideline guideline, SquareImageView imageView, View topDivider,
      View middleDivider, View bottomDivider, View footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.footerView = footerView;
  }
}
