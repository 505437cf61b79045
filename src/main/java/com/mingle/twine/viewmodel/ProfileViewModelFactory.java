/*
 * Supplies AccountViewModel instances built from an Application and a UserRepository, both taken
 * from Providers when an instance is requested rather than when the factory is constructed.
 */
package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.repository.UserRepository;

import javax.inject.Provider;

public final class ProfileViewModelFactory implements Provider<AccountViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<UserRepository> repositoryProvider;

    public ProfileViewModelFactory(Provider<Application> applicationProvider, Provider<UserRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ProfileViewModelFactory create(Provider<Application> applicationProvider, Provider<UserRepository> repositoryProvider) {
        return new ProfileViewModelFactory(applicationProvider, repositoryProvider);
    }

    /**
     * Static route for building the view model straight from dependencies already in hand, without
     * the Providers.
     */
    public static AccountViewModel newInstance(Application application, UserRepository userRepository) {
        return new AccountViewModel(application, userRepository);
    }

    @Override
    public AccountViewModel get() {
        // Both providers are queried on every call, and each call returns a new AccountViewModel;
        // no instance is kept.
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get());
    }
}
