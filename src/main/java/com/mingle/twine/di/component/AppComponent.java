/*
 * Declares the application-wide objects that AppComponentImpl hands out and that
 * DaggerSubcomponents reads through its Provider adapters.
 */
package com.mingle.twine.di.component;

import android.app.Application;

import com.facebook.CallbackManager;
import com.mingle.twine.repository.UserRepository;
import com.mingle.twine.utils.album.AlbumDiffCallback;
import com.mingle.twine.utils.facebook.FacebookHelper;

/**
 * This is a Dagger component exposing application-wide dependencies.
 */
public interface AppComponent {

    Application application();

    /**
     * AppComponentImpl backs this with a DoubleCheck provider, so repeated calls on one component
     * return one UserRepository.
     */
    UserRepository sessionManager();

    AlbumDiffCallback preferences();

    FacebookHelper facebookHelper();

    com.thin.downloadmanager.DownloadManager downloadManager();

    CallbackManager callbackManager();

}
