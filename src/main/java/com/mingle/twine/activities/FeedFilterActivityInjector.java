package com.mingle.twine.activities;

import androidx.lifecycle.ViewModelProvider;

public final class FeedFilterActivityInjector {
    public static void injectViewModel(FeedFilterActivity instance, ViewModelProvider viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
