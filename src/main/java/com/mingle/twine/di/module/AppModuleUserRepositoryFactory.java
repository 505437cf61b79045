package com.mingle.twine.di.module;

import com.mingle.twine.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModuleUserRepositoryFactory implements Factory<UserRepository> {
  private final AppModule module;

  public AppModuleUserRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserRepository get() {
    return provideUserRepository(module);
  }

  public static AppModuleUserRepositoryFactory create(AppModule module) {
    return new AppModuleUserRepositoryFactory(module);
  }

  public static UserRepository provideUserRepository(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository());
  }
}
