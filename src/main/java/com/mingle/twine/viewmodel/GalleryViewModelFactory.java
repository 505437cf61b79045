/*
 * Supplies FeedFilterViewModel instances built from an Application and a UserRepository, both
 * taken from Providers when an instance is requested rather than when the factory is constructed.
 */
package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.repository.UserRepository;

import javax.inject.Provider;

public final class GalleryViewModelFactory implements Provider<FeedFilterViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<UserRepository> repositoryProvider;

    public GalleryViewModelFactory(Provider<Application> applicationProvider, Provider<UserRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static GalleryViewModelFactory create(Provider<Application> applicationProvider, Provider<UserRepository> repositoryProvider) {
        return new GalleryViewModelFactory(applicationProvider, repositoryProvider);
    }

    /**
     * Static route for building the view model straight from dependencies already in hand, without
     * the Providers.
     */
    public static FeedFilterViewModel newInstance(Application application, UserRepository userRepository) {
        return new FeedFilterViewModel(application, userRepository);
    }

    @Override
    public FeedFilterViewModel get() {
        // Both providers are queried on every call, and each call returns a new
        // FeedFilterViewModel; no instance is cached, so callers must keep one if they need it
        // shared.
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get());
    }
}
