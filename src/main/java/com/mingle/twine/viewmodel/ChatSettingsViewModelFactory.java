package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.repository.UserRepository;

import l.a.a;

public final class ChatSettingsViewModelFactory implements a<ProfileEditViewModel> {
    private final a<Application> applicationProvider;
    private final a<UserRepository> repositoryProvider;

    public ChatSettingsViewModelFactory(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ChatSettingsViewModelFactory create(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        return new ChatSettingsViewModelFactory(applicationProvider, repositoryProvider);
    }

    public static ProfileEditViewModel newInstance(Application application, UserRepository userRepository) {
        return new ProfileEditViewModel(application, userRepository);
    }

    @Override
    public ProfileEditViewModel get() {
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get());
    }
}
