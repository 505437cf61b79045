/*
 * Exposes the account settings screen's views as public final fields. These include rows for push
 * notifications, enter-to-send, verification, language, privacy policy, terms, rating, feedback,
 * FAQ, the logout options, password reset and account deletion. Divider lines, the root layout and
 * the scroll view are exposed too. A subclass supplies every view through the protected
 * constructor. The static inflate methods build the binding from fragment_account_settings, with
 * the default or a given binding component.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class FragmentAccountSettingsBinding extends ViewDataBinding {
  public final ConstraintLayout itemChangeLanguage;
  /**
   * Set from the itemEnterKeyToSendLayout constructor argument, not from a parameter of the same
   * name.
   */
  public final ConstraintLayout itemEnterKeyToSend;

  public final LinearLayout itemDeleteAccount;

  public final LinearLayout itemFaq;

  public final LinearLayout itemFeedBack;

  public final LinearLayout itemLogOutFB;

  /**
   * itemLogOutGG, itemLogout and itemResetPassword are FrameLayouts. A change of container type in
   * the layout must be matched here, in the constructor and in the subclass cast.
   */
  public final FrameLayout itemLogOutGG;

  public final FrameLayout itemLogout;

  public final ConstraintLayout itemPrivacyPolicy;

  public final ConstraintLayout itemPushNotification;

  public final LinearLayout itemRateUs;

  public final FrameLayout itemResetPassword;

  public final ConstraintLayout itemTermAndConditions;

  public final ConstraintLayout itemVerifyAccount;

  /**
   * The line fields are plain Views, so any view type in the layout passes the cast.
   */
  public final View lineChangeLanguage;

  public final View lineFeedback;

  public final View lineRateUs;

  public final View lineResetTutorial;

  /**
   * Set from the llMeRoot argument.
   */
  public final ConstraintLayout layoutMeRoot;

  public final NestedScrollView scrollView;

  public final SwitchCompat swEnterKeyToSend;

  /**
   * Set from the textResetPassword argument.
   */
  public final TextView tvResetPassword;

  /**
   * Parameters come in the order the subclass passes its slots, and both lists must change
   * together. Reordering two parameters of the same type would compile yet bind the wrong view.
   */
  protected FragmentAccountSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgChangeLanguage, ImageView imgPrivacyPolicy,
      ImageView imgPushNotification, ImageView imgTerms, ImageView imgVerify,
      ConstraintLayout itemChangeLanguage, LinearLayout itemDeleteAccount,
      ConstraintLayout itemEnterKeyToSendLayout, LinearLayout itemFaq,
      LinearLayout itemFeedBack, LinearLayout itemLogOutFB, FrameLayout itemLogOutGG,
      FrameLayout itemLogout, ConstraintLayout itemPrivacyPolicy,
      ConstraintLayout itemPushNotification, LinearLayout itemRateUs,
      FrameLayout itemResetPassword, ConstraintLayout itemTermAndConditions,
      ConstraintLayout itemVerifyAccount, View lineChangeLanguage, View lineFeedback,
      View lineRateUs, View lineResetTutorial, ConstraintLayout llMeRoot, NestedScrollView scrollView,
      SwitchCompat swEnterKeyToSend, TextView textResetPassword, TextView tvChangeLanguage) {
    // The superclass must be built before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemChangeLanguage = itemChangeLanguage;
    this.itemEnterKeyToSend = itemEnterKeyToSendLayout;
    this.itemDeleteAccount = itemDeleteAccount;
    this.itemFaq = itemFaq;
    this.itemFeedBack = itemFeedBack;
    this.itemLogOutFB = itemLogOutFB;
    this.itemLogOutGG = itemLogOutGG;
    this.itemLogout = itemLogout;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemPushNotification = itemPushNotification;
    this.itemRateUs = itemRateUs;
    this.itemResetPassword = itemResetPassword;
    this.itemTermAndConditions = itemTermAndConditions;
    this.itemVerifyAccount = itemVerifyAccount;
    this.lineChangeLanguage = lineChangeLanguage;
    this.lineFeedback = lineFeedback;
    this.lineRateUs = lineRateUs;
    this.lineResetTutorial = lineResetTutorial;
    this.layoutMeRoot = llMeRoot;
    this.scrollView = scrollView;
    this.swEnterKeyToSend = swEnterKeyToSend;
    this.tvResetPassword = textResetPassword;
  }

  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed here as this class.
    return androidx.databinding.ViewDataBinding.<FragmentAccountSettingsBinding>inflateInternal(inflater, R.layout.fragment_account_settings, root, attachToRoot, component);
  }
}
