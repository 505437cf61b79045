package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.repository.UserRepository;

import l.a.a;

public final class UploadViewModelFactory implements a<UserActionViewModel> {
    private final a<Application> applicationProvider;
    private final a<UserRepository> repositoryProvider;

    public UploadViewModelFactory(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static UploadViewModelFactory create(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        return new UploadViewModelFactory(applicationProvider, repositoryProvider);
    }

    public static UserActionViewModel newInstance(Application application, UserRepository userRepository) {
        return new UserActionViewModel(application, userRepository);
    }

    @Override
    public UserActionViewModel get() {
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get());
    }
}
