/*
 * Base binding for a layout with two images, a constraint container and a count label. Its
 * constructor only forwards the component, root and observed-field count to ViewDataBinding.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintImageBinding extends ViewDataBinding {

  protected ConstraintImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView add, ImageView imgProfile, ConstraintLayout root, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
