/*
 * Supplies ProfileEditViewModel instances built from an Application and a UserRepository, both
 * taken from Providers when an instance is requested rather than when the factory is constructed.
 */
package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.repository.UserRepository;

import javax.inject.Provider;

public final class ChatSettingsViewModelFactory implements Provider<ProfileEditViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<UserRepository> repositoryProvider;

    public ChatSettingsViewModelFactory(Provider<Application> applicationProvider, Provider<UserRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ChatSettingsViewModelFactory create(Provider<Application> applicationProvider, Provider<UserRepository> repositoryProvider) {
        return new ChatSettingsViewModelFactory(applicationProvider, repositoryProvider);
    }

    /**
     * Static route for building the view model straight from dependencies already in hand, without
     * the Providers.
     */
    public static ProfileEditViewModel newInstance(Application application, UserRepository userRepository) {
        return new ProfileEditViewModel(application, userRepository);
    }

    @Override
    public ProfileEditViewModel get() {
        // Both providers are queried on every call, and each call returns a new
        // ProfileEditViewModel; no instance is cached, so callers that want one instance must hold
        // it themselves.
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get());
    }
}
