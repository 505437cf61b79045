package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.utils.facebook.FacebookHelper;
import com.thin.downloadmanager.c;

import l.a.a;

public final class FacebookAlbumsViewModelFactory implements a<FacebookAlbumsViewModel> {
    private final a<Application> applicationProvider;
    private final a<FacebookHelper> helperProvider;
    private final a<c> downloadManagerProvider;

    public FacebookAlbumsViewModelFactory(a<Application> applicationProvider, a<FacebookHelper> helperProvider, a<c> downloadManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.helperProvider = helperProvider;
        this.downloadManagerProvider = downloadManagerProvider;
    }

    public static FacebookAlbumsViewModelFactory create(a<Application> applicationProvider, a<FacebookHelper> helperProvider, a<c> downloadManagerProvider) {
        return new FacebookAlbumsViewModelFactory(applicationProvider, helperProvider, downloadManagerProvider);
    }

    public static FacebookAlbumsViewModel newInstance(Application application, FacebookHelper facebookHelper, c downloadManager) {
        return new FacebookAlbumsViewModel(application, facebookHelper, downloadManager);
    }

    @Override
    public FacebookAlbumsViewModel get() {
        return newInstance(this.applicationProvider.get(), this.helperProvider.get(), this.downloadManagerProvider.get());
    }
}
