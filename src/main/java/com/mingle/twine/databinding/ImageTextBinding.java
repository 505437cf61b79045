/*
 * Base binding for a layout with a clear-search image and a count label. Its constructor only
 * forwards component, root and field count.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

  protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClearSearch, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
