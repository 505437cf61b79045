package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class ViewPurchaseItemDialogBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final TextView priceText;

  public final TextView descriptionText;

  public final TextView buttonText;

  protected ViewPurchaseItemDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ConstraintLayout constraintLayout, LinearLayout discountContainer,
      TextView priceText, TextView descriptionText, TextView discountValueText,
      TextView buttonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
    this.buttonText = buttonText;
  }

  public static ViewPurchaseItemDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPurchaseItemDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ViewPurchaseItemDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_purchase_item_dialog, root, attachToRoot, component);
  }
}
