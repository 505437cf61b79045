/*
 * Supplies ApplicationViewModel instances for injection, taking the Application from a Provider
 * that is resolved again on each request.
 */
package com.mingle.twine.viewmodel;

import android.app.Application;

import javax.inject.Provider;

public final class ChatViewModelFactory implements Provider<ApplicationViewModel> {
    private final Provider<Application> applicationProvider;

    public ChatViewModelFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ChatViewModelFactory create(Provider<Application> applicationProvider) {
        return new ChatViewModelFactory(applicationProvider);
    }

    public static ApplicationViewModel newInstance(Application application) {
        return new ApplicationViewModel(application);
    }

    @Override
    public ApplicationViewModel get() {
        // Each get() builds a new ApplicationViewModel and caches nothing, so a caller that needs
        // one shared instance must keep it.
        return newInstance(this.applicationProvider.get());
    }
}
