/*
 * Supplies NotificationsViewModel instances for injection, taking the Application from a Provider
 * that is resolved again on each request.
 */
package com.mingle.twine.viewmodel;

import android.app.Application;

import javax.inject.Provider;

public final class LoginViewModelFactory implements Provider<NotificationsViewModel> {
    private final Provider<Application> applicationProvider;

    public LoginViewModelFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static LoginViewModelFactory create(Provider<Application> applicationProvider) {
        return new LoginViewModelFactory(applicationProvider);
    }

    public static NotificationsViewModel newInstance(Application application) {
        return new NotificationsViewModel(application);
    }

    @Override
    public NotificationsViewModel get() {
        // Each get() builds a new NotificationsViewModel and caches nothing, so a caller that
        // needs one shared instance must keep it itself.
        return newInstance(this.applicationProvider.get());
    }
}
