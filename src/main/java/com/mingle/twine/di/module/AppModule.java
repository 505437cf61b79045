package com.mingle.twine.di.module;

import android.app.Application;

import com.facebook.CallbackManager;
import com.mingle.twine.repository.UserRepository;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.utils.album.AlbumDiffCallback;
import com.mingle.twine.utils.facebook.FacebookHelper;
import com.thin.downloadmanager.DownloadManager;
import com.thin.downloadmanager.ThinDownloadManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Application-wide dependencies
 */
@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    UserRepository provideUserRepository() {
        return new UserRepository(application, TwineRepository.getInstance());
    }

    @Provides
    AlbumDiffCallback provideAlbumDiffCallback() {
        return new AlbumDiffCallback();
    }

    @Provides
    FacebookHelper provideFacebookHelper() {
        return new FacebookHelper();
    }

    @Provides
    DownloadManager provideDownloadManager() {
        return new ThinDownloadManager();
    }

    @Provides
    CallbackManager provideCallbackManager() {
        return CallbackManager.Factory.create();
    }
}
