/*
 * Base binding for a layout with a button, a rounded avatar, a RecyclerView and three labels. Its
 * constructor only forwards the component, root and field count to ViewDataBinding.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class RecyclerViewBinding extends ViewDataBinding {

  protected RecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btn, RoundedImageView imgAvatar, RecyclerView rvWidget, TextView tvName, TextView tvSub,
      TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
