/*
 * Abstract binding base for a two-button layout. It keeps the two Button views handed to it by a
 * subclass constructor, and its static inflate methods produce a concrete binding through
 * ViewDataBinding.inflateInternal.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class LayoutUpgradeCountriesBinding extends ViewDataBinding {

  @NonNull
  public final Button buttonLeft;

  @NonNull
  public final Button buttonRight;

  /**
   * Subclasses pass views already cast from their mapped slots. _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected LayoutUpgradeCountriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonLeft, Button buttonRight, ImageView image, TextView messageText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
  }

  @NonNull
  public static LayoutUpgradeCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default DataBindingComponent, which can be null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUpgradeCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the named layout and returns the binding that data binding
    // registers for it. The cast fails if that binding is not a subclass of this type.
    return (LayoutUpgradeCountriesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_upgrade_pa_looking_for_countries, root, attachToRoot, component);
  }
}
