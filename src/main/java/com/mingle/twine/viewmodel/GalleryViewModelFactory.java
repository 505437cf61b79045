package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.repository.UserRepository;

import l.a.a;

public final class GalleryViewModelFactory implements a<FeedFilterViewModel> {
    private final a<Application> applicationProvider;
    private final a<UserRepository> repositoryProvider;

    public GalleryViewModelFactory(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static GalleryViewModelFactory create(a<Application> applicationProvider, a<UserRepository> repositoryProvider) {
        return new GalleryViewModelFactory(applicationProvider, repositoryProvider);
    }

    public static FeedFilterViewModel newInstance(Application application, UserRepository userRepository) {
        return new FeedFilterViewModel(application, userRepository);
    }

    @Override
    public FeedFilterViewModel get() {
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get());
    }
}
