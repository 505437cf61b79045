package com.mingle.twine.fragments;

import androidx.lifecycle.d0;

public final class DataBinder {
  public static void bindViewModelProvider(AccountSettingsFragment fragment, d0 provider) {
    fragment.viewModelProvider = provider;
  }
}
