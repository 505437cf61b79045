package com.mingle.twine.viewmodel;

import android.app.Application;

import l.a.a;

public final class LoginViewModelFactory implements a<NotificationsViewModel> {
    private final a<Application> applicationProvider;

    public LoginViewModelFactory(a<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static LoginViewModelFactory create(a<Application> applicationProvider) {
        return new LoginViewModelFactory(applicationProvider);
    }

    public static NotificationsViewModel newInstance(Application application) {
        return new NotificationsViewModel(application);
    }

    @Override
    public NotificationsViewModel get() {
        return newInstance(this.applicationProvider.get());
    }
}
