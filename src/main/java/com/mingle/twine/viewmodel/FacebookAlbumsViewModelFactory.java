/*
 * Supplies FacebookAlbumsViewModel instances from three Providers: the Application, the
 * FacebookHelper and the DownloadManager. The providers are stored at construction and are only
 * queried when an instance is requested.
 */
package com.mingle.twine.viewmodel;

import android.app.Application;

import com.mingle.twine.utils.facebook.FacebookHelper;
import com.thin.downloadmanager.DownloadManager;

import javax.inject.Provider;

public final class FacebookAlbumsViewModelFactory implements Provider<FacebookAlbumsViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<FacebookHelper> helperProvider;
    private final Provider<DownloadManager> downloadManagerProvider;

    public FacebookAlbumsViewModelFactory(Provider<Application> applicationProvider, Provider<FacebookHelper> helperProvider, Provider<DownloadManager> downloadManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.helperProvider = helperProvider;
        this.downloadManagerProvider = downloadManagerProvider;
    }

    public static FacebookAlbumsViewModelFactory create(Provider<Application> applicationProvider, Provider<FacebookHelper> helperProvider, Provider<DownloadManager> downloadManagerProvider) {
        return new FacebookAlbumsViewModelFactory(applicationProvider, helperProvider, downloadManagerProvider);
    }

    /**
     * Static route for building the view model straight from dependencies already in hand; the
     * constructor it calls starts loading albums or posts a permission event at once.
     */
    public static FacebookAlbumsViewModel newInstance(Application application, FacebookHelper facebookHelper, DownloadManager downloadManager) {
        return new FacebookAlbumsViewModel(application, facebookHelper, downloadManager);
    }

    @Override
    public FacebookAlbumsViewModel get() {
        // All three providers are queried on every call, and each call returns a new view model,
        // so each one triggers its own album fetch or permission event.
        return newInstance(this.applicationProvider.get(), this.helperProvider.get(), this.downloadManagerProvider.get());
    }
}
