package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.repository.UserRepository;

import l.a.a;

public final class ProfileViewModelFactory implements a<AccountViewModel> {
    private final a<Application> applicationProvider;
    private final a<UserRepository> repositoryProvider;

    public ProfileViewModelFactory(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ProfileViewModelFactory create(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        return new ProfileViewModelFactory(applicationProvider, repositoryProvider);
    }

    public static AccountViewModel newInstance(Application application, UserRepository userRepository) {
        return new AccountViewModel(application, userRepository);
    }

    @Override
    public AccountViewModel get() {
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get());
    }
}
