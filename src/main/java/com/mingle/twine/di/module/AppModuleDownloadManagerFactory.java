package com.mingle.twine.di.module;

import com.thin.downloadmanager.DownloadManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModuleDownloadManagerFactory implements Factory<DownloadManager> {
  private final AppModule module;

  public AppModuleDownloadManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DownloadManager get() {
    return provideDownloadManager(module);
  }

  public static AppModuleDownloadManagerFactory create(AppModule module) {
    return new AppModuleDownloadManagerFactory(module);
  }

  public static DownloadManager provideDownloadManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadManager());
  }
}
