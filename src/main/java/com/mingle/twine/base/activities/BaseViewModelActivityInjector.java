package com.mingle.twine.base.activities;

import com.mingle.twine.activities.FacebookAlbumActivity;
import com.mingle.twine.activities.FacebookPhotosActivity;
import com.mingle.twine.base.viewmodel.ViewModelFactory;

public final class BaseViewModelActivityInjector {
    public static void injectViewModelFactory(FacebookAlbumActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectViewModelFactory(FacebookPhotosActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
