/*
 * Keeps typed references to a system message item's outer LinearLayout and its time and content
 * TextViews. It also binds an already-inflated view to this type. The one-argument bind passes the
 * default component to the two-argument form, which asks ViewDataBinding.bind for the
 * view_system_message_item layout.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class SystemMessageItemBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final LinearLayout layoutMessage;
  @androidx.annotation.NonNull
  public final TextView tvTime;
  @androidx.annotation.NonNull
  public final TextView tvContent;
  protected SystemMessageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutMessage, LinearLayout layoutInner, TextView tvTime,
      TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutMessage = layoutMessage;
    this.tvTime = tvTime;
    this.tvContent = tvContent;
  }

  public static SystemMessageItemBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SystemMessageItemBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The view must have been inflated from view_system_message_item for the result to be of this
    // type.
    return (SystemMessageItemBinding)ViewDataBinding.bind(component, view, R.layout.view_system_message_item);
  }
}
