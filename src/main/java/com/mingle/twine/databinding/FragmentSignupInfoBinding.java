/*
 * Gives access to an input field, its TextInputLayout and the scroll view of the sign-up info
 * layout, and inflates fragment_signup_info into a binding. Only edtInput, scrollView and
 * inputLayout become public fields.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.UKCupid.R;

public abstract class FragmentSignupInfoBinding extends ViewDataBinding {
  public final TextInputEditText edtInput;

  public final ScrollView scrollView;

  public final TextInputLayout inputLayout;

  protected FragmentSignupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TextInputEditText edtAbout, TextInputEditText edtInput,
      TextInputEditText edtMay, ImageView imgCompetitive, ImageView imgDob, ImageView imgRaise,
      RelativeLayout layoutRoot, ScrollView scrollView, TextInputLayout tilAbout,
      TextInputLayout inputLayout, TextInputLayout tilMay, TextView tvChooseSex) {
    // The superclass must be built before the three fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.edtInput = edtInput;
    this.scrollView = scrollView;
    this.inputLayout = inputLayout;
  }

  /**
   * attachToRoot follows LayoutInflater: when true and root is not null, the inflated tree is
   * added to root. The default binding component is supplied.
   */
  public static FragmentSignupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed here as this class.
    return androidx.databinding.ViewDataBinding.<FragmentSignupInfoBinding>inflateInternal(inflater, R.layout.fragment_signup_info, root, attachToRoot, component);
  }
}
