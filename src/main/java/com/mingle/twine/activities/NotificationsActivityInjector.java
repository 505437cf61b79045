package com.mingle.twine.activities;

import androidx.lifecycle.ViewModelProvider;

public final class NotificationsActivityInjector {
    public static void injectViewModel(NotificationsActivity instance, ViewModelProvider viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
