package com.mingle.twine.activities;

import androidx.lifecycle.ViewModelProvider;

public final class PushNotificationConfigActivityInjector {
    public static void injectViewModel(PushNotificationConfigActivity instance, ViewModelProvider viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
