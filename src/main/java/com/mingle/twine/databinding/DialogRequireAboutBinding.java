/*
 * Exposes the require-about dialog's views as public final fields and inflates its layout. These
 * are a backdrop, cancel, close and OK controls, an about text field and an error label. Callers
 * use the three-argument inflate, which supplies the default binding component. The four-argument
 * form passes its component to inflateInternal, which inflates dialog_require_about and returns
 * the binding for it.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class DialogRequireAboutBinding extends ViewDataBinding {
  public final View background;

  public final Button btnCancel;

  public final ImageView btnClose;

  public final Button btnOk;

  public final EditText edAbout;

  public final TextView tvError;

  protected DialogRequireAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, Button btnCancel, ImageView btnClose, Button btnOk, EditText edAbout,
      ImageView img, TextView tvError) {
    // The superclass must be built before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.edAbout = edAbout;
    this.tvError = tvError;
  }

  /**
   * attachToRoot follows LayoutInflater: when true and root is not null, the inflated tree is
   * added to root.
   */
  public static DialogRequireAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Only this overload reaches inflateInternal; the other one delegates here with the default
   * component.
   */
  @Deprecated
  public static DialogRequireAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<DialogRequireAboutBinding>inflateInternal(inflater, R.layout.dialog_require_about, root, attachToRoot, component);
  }
}
