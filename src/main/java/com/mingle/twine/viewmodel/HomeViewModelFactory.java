package com.mingle.twine.viewmodel;

import android.app.Application;

import l.a.a;

public final class HomeViewModelFactory implements a<PeopleILikedViewModel> {
    private final a<Application> applicationProvider;

    public HomeViewModelFactory(a<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static HomeViewModelFactory create(a<Application> applicationProvider) {
        return new HomeViewModelFactory(applicationProvider);
    }

    public static PeopleILikedViewModel newInstance(Application application) {
        return new PeopleILikedViewModel(application);
    }

    @Override
    public PeopleILikedViewModel get() {
        return newInstance(this.applicationProvider.get());
    }
}
