/*
 * Supplies PositionViewModel instances for injection, taking the Application from a Provider that
 * is resolved again on each request.
 */
package com.mingle.twine.viewmodel;

import android.app.Application;

import javax.inject.Provider;

public final class AccountViewModelFactory implements Provider<PositionViewModel> {
    private final Provider<Application> applicationProvider;

    public AccountViewModelFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static AccountViewModelFactory create(Provider<Application> applicationProvider) {
        return new AccountViewModelFactory(applicationProvider);
    }

    public static PositionViewModel newInstance(Application application) {
        return new PositionViewModel(application);
    }

    @Override
    public PositionViewModel get() {
        // Each get() builds a new PositionViewModel and caches nothing, so a caller that needs one
        // shared instance must keep it.
        return newInstance(this.applicationProvider.get());
    }
}
