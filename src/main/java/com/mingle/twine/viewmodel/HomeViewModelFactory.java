/*
 * Supplies PeopleILikedViewModel instances for injection, taking the Application from a Provider
 * that is resolved again on each request.
 */
package com.mingle.twine.viewmodel;

import android.app.Application;

import javax.inject.Provider;

public final class HomeViewModelFactory implements Provider<PeopleILikedViewModel> {
    private final Provider<Application> applicationProvider;

    public HomeViewModelFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static HomeViewModelFactory create(Provider<Application> applicationProvider) {
        return new HomeViewModelFactory(applicationProvider);
    }

    public static PeopleILikedViewModel newInstance(Application application) {
        return new PeopleILikedViewModel(application);
    }

    @Override
    public PeopleILikedViewModel get() {
        // Each get() builds a new PeopleILikedViewModel and caches nothing, so a caller that needs
        // one shared instance must keep it itself.
        return newInstance(this.applicationProvider.get());
    }
}
