package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.repository.UserRepository;

import l.a.a;

public final class SearchViewModelFactory implements a<UserSettingsViewModel> {
    private final a<Application> applicationProvider;
    private final a<UserRepository> repositoryProvider;

    public SearchViewModelFactory(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static SearchViewModelFactory create(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        return new SearchViewModelFactory(applicationProvider, repositoryProvider);
    }

    public static UserSettingsViewModel newInstance(Application application, UserRepository userRepository) {
        return new UserSettingsViewModel(application, userRepository);
    }

    @Override
    public UserSettingsViewModel get() {
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get());
    }
}
