package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.repository.UserRepository;

import l.a.a;

public final class SettingsViewModelFactory implements a<UserProfileViewModel> {
    private final a<Application> applicationProvider;
    private final a<UserRepository> repositoryProvider;

    public SettingsViewModelFactory(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static SettingsViewModelFactory create(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        return new SettingsViewModelFactory(applicationProvider, repositoryProvider);
    }

    public static UserProfileViewModel newInstance(Application application, UserRepository userRepository) {
        return new UserProfileViewModel(application, userRepository);
    }

    @Override
    public UserProfileViewModel get() {
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get());
    }
}
