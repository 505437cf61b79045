package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.utils.facebook.FacebookHelper;

import l.a.a;

public final class FacebookPhotosViewModelFactory implements a<FacebookPhotosViewModel> {
    private final a<Application> applicationProvider;
    private final a<FacebookHelper> helperProvider;

    public FacebookPhotosViewModelFactory(a<Application> applicationProvider, a<FacebookHelper> helperProvider) {
        this.applicationProvider = applicationProvider;
        this.helperProvider = helperProvider;
    }

    public static FacebookPhotosViewModelFactory create(a<Application> applicationProvider, a<FacebookHelper> helperProvider) {
        return new FacebookPhotosViewModelFactory(applicationProvider, helperProvider);
    }

    public static FacebookPhotosViewModel newInstance(Application application, FacebookHelper facebookHelper) {
        return new FacebookPhotosViewModel(application, facebookHelper);
    }

    @Override
    public FacebookPhotosViewModel get() {
        return newInstance(this.applicationProvider.get(), this.helperProvider.get());
    }
}
