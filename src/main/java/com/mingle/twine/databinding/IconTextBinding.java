/*
 * Keeps an icon, a title and a subtitle view in public final fields. A subclass constructor passes
 * in the views it found, and the fields never change afterwards.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
  protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgIcon, TextView tvTitle, TextView tvSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  public final ImageView imgIcon;

  public final TextView tvTitle;

  public final TextView tvSubtitle;
}
