package com.mingle.twine.activities;

import androidx.lifecycle.ViewModelProvider;

public final class AccountSettingsActivityInjector {
    public static void injectViewModel(AccountSettingsActivity instance, ViewModelProvider viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
