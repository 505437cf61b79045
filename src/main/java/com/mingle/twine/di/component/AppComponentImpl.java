/*
 * Builds the application-level object graph from one AppModule. The builder checks that the module
 * is present, and the constructor stores it and sets up the single cached provider. Each accessor
 * then either reads that provider or calls a module factory method directly. Only the
 * UserRepository is held by this component; every other accessor runs the module's provide method
 * on each call.
 */
package com.mingle.twine.di.component;

import android.app.Application;

import com.facebook.CallbackManager;
import com.mingle.twine.di.module.AppModule;
import com.mingle.twine.di.module.AppModuleAlbumDiffCallbackFactory;
import com.mingle.twine.di.module.AppModuleApplicationFactory;
import com.mingle.twine.di.module.AppModuleCallbackManagerFactory;
import com.mingle.twine.di.module.AppModuleDownloadManagerFactory;
import com.mingle.twine.di.module.AppModuleFacebookHelperFactory;
import com.mingle.twine.di.module.AppModuleUserRepositoryFactory;
import com.mingle.twine.repository.UserRepository;
import com.mingle.twine.utils.album.AlbumDiffCallback;
import com.mingle.twine.utils.facebook.FacebookHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {

    /**
     * Entry point: call appModule(...) and then build(), because build() fails when no module was
     * set.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Set once in initialize and wrapped in DoubleCheck. The first sessionManager() call creates
     * the UserRepository, and later calls from any thread get that same instance.
     */
    private Provider<UserRepository> sessionManagerProvider;

    private final AppModule appModule;

    private AppComponentImpl(AppModule appModule) {
        this.appModule = appModule;
        initialize(appModule);
    }

    /**
     * Must run from the constructor before sessionManager() is used; otherwise the provider field
     * is still null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModule) {
        this.sessionManagerProvider =
                DoubleCheck.provider(AppModuleUserRepositoryFactory.create(appModule));
    }

    /**
     * Adds no caching: each call goes to the module's provide method again, as do the other
     * accessors except sessionManager().
     */
    @Override
    public Application application() {
        return AppModuleApplicationFactory.provideApplication(appModule);
    }

    @Override
    public UserRepository sessionManager() {
        return sessionManagerProvider.get();
    }

    @Override
    public AlbumDiffCallback preferences() {
        return AppModuleAlbumDiffCallbackFactory.provideAlbumDiffCallback(appModule);
    }

    @Override
    public FacebookHelper facebookHelper() {
        return AppModuleFacebookHelperFactory.provideFacebookHelper(appModule);
    }

    @Override
    public com.thin.downloadmanager.DownloadManager downloadManager() {
        return AppModuleDownloadManagerFactory.provideDownloadManager(appModule);
    }

    @Override
    public CallbackManager callbackManager() {
        return AppModuleCallbackManagerFactory.provideCallbackManager(appModule);
    }

    public static final class Builder {

        private AppModule appModule;

        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException, so a null module is caught here rather
         * than in build().
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException if appModule(...) was never called.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponentImpl(appModule);
        }
    }
}
