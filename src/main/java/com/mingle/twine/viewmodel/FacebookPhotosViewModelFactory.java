/*
 * Supplies FacebookPhotosViewModel instances built from an Application and a FacebookHelper, both
 * taken from Providers when an instance is requested rather than when the factory is constructed.
 */
package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.utils.facebook.FacebookHelper;

import javax.inject.Provider;

public final class FacebookPhotosViewModelFactory implements Provider<FacebookPhotosViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<FacebookHelper> helperProvider;

    public FacebookPhotosViewModelFactory(Provider<Application> applicationProvider, Provider<FacebookHelper> helperProvider) {
        this.applicationProvider = applicationProvider;
        this.helperProvider = helperProvider;
    }

    public static FacebookPhotosViewModelFactory create(Provider<Application> applicationProvider, Provider<FacebookHelper> helperProvider) {
        return new FacebookPhotosViewModelFactory(applicationProvider, helperProvider);
    }

    /**
     * Static route for building the view model straight from dependencies already in hand, without
     * the Providers.
     */
    public static FacebookPhotosViewModel newInstance(Application application, FacebookHelper facebookHelper) {
        return new FacebookPhotosViewModel(application, facebookHelper);
    }

    @Override
    public FacebookPhotosViewModel get() {
        // Both providers are queried on every call, and each call returns a new view model;
        // nothing is fetched until getPhotos is called on it.
        return newInstance(this.applicationProvider.get(), this.helperProvider.get());
    }
}
