package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.repository.UserRepository;

import l.a.a;

public final class AlbumViewModelFactory implements a<FeedUsersViewModel> {
    private final a<Application> applicationProvider;
    private final a<UserRepository> repositoryProvider;

    public AlbumViewModelFactory(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static AlbumViewModelFactory create(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        return new AlbumViewModelFactory(applicationProvider, repositoryProvider);
    }

    public static FeedUsersViewModel newInstance(Application application, UserRepository userRepository) {
        return new FeedUsersViewModel(application, userRepository);
    }

    @Override
    public FeedUsersViewModel get() {
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get());
    }
}
