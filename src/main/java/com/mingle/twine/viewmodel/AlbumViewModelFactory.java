/*
 * Supplies FeedUsersViewModel instances built from an Application and a UserRepository, both taken
 * from Providers when an instance is requested rather than when the factory is constructed.
 */
package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.repository.UserRepository;

import javax.inject.Provider;

public final class AlbumViewModelFactory implements Provider<FeedUsersViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<UserRepository> repositoryProvider;

    public AlbumViewModelFactory(Provider<Application> applicationProvider, Provider<UserRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static AlbumViewModelFactory create(Provider<Application> applicationProvider, Provider<UserRepository> repositoryProvider) {
        return new AlbumViewModelFactory(applicationProvider, repositoryProvider);
    }

    /**
     * Static route for building the view model straight from dependencies already in hand, without
     * the Providers.
     */
    public static FeedUsersViewModel newInstance(Application application, UserRepository userRepository) {
        return new FeedUsersViewModel(application, userRepository);
    }

    @Override
    public FeedUsersViewModel get() {
        // Both providers are queried on every call, and each call returns a new
        // FeedUsersViewModel; no instance is kept.
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get());
    }
}
