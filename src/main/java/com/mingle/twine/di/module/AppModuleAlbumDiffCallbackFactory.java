package com.mingle.twine.di.module;

import com.mingle.twine.utils.album.AlbumDiffCallback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModuleAlbumDiffCallbackFactory implements Factory<AlbumDiffCallback> {
  private final AppModule module;

  public AppModuleAlbumDiffCallbackFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AlbumDiffCallback get() {
    return provideAlbumDiffCallback(module);
  }

  public static AppModuleAlbumDiffCallbackFactory create(AppModule module) {
    return new AppModuleAlbumDiffCallbackFactory(module);
  }

  public static AlbumDiffCallback provideAlbumDiffCallback(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlbumDiffCallback());
  }
}
