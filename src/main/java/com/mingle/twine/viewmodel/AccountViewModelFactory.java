package com.mingle.twine.viewmodel;

import android.app.Application;

import l.a.a;

public final class AccountViewModelFactory implements a<PositionViewModel> {
    private final a<Application> applicationProvider;

    public AccountViewModelFactory(a<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static AccountViewModelFactory create(a<Application> applicationProvider) {
        return new AccountViewModelFactory(applicationProvider);
    }

    public static PositionViewModel newInstance(Application application) {
        return new PositionViewModel(application);
    }

    @Override
    public PositionViewModel get() {
        return newInstance(this.applicationProvider.get());
    }
}
