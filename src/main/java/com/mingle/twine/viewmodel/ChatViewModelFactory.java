package com.mingle.twine.viewmodel;

import android.app.Application;

import l.a.a;

public final class ChatViewModelFactory implements a<ApplicationViewModel> {
    private final a<Application> applicationProvider;

    public ChatViewModelFactory(a<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ChatViewModelFactory create(a<Application> applicationProvider) {
        return new ChatViewModelFactory(applicationProvider);
    }

    public static ApplicationViewModel newInstance(Application application) {
        return new ApplicationViewModel(application);
    }

    @Override
    public ApplicationViewModel get() {
        return newInstance(this.applicationProvider.get());
    }
}
