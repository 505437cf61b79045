/*
 * Abstract base for a countdown layout binding. ViewDataBinding gets the component, root and local
 * field count, and of the views passed in, only the containerTierListItem argument is kept,
 * exposed as the public rootLayout field.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.twine.views.customviews.CountDownTimerView;

public abstract class CountDownBinding extends ViewDataBinding {

  public final ConstraintLayout rootLayout;

  protected CountDownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnContainer, TextView btnSampleBtn, ConstraintLayout containerTierListItem,
      LinearLayout rootLayout, CountDownTimerView timerView,
      TextView datetextView, TextView daylabelTextView, TextView hourlabelTextView,
      TextView minutelabelTextView, TextView secondlabelTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = containerTierListItem;
  }
}
