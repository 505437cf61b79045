/*
 * Injects a ViewModelProvider into an AccountSettingsFragment by writing its field directly.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

public final class DataBinder {
  public static void bindViewModelProvider(AccountSettingsFragment fragment, ViewModelProvider provider) {
    fragment.viewModelProvider = provider;
  }
}
