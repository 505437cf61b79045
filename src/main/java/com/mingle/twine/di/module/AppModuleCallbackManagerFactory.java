package com.mingle.twine.di.module;

import com.facebook.CallbackManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModuleCallbackManagerFactory implements Factory<CallbackManager> {
  private final AppModule module;

  public AppModuleCallbackManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CallbackManager get() {
    return provideCallbackManager(module);
  }

  public static AppModuleCallbackManagerFactory create(AppModule module) {
    return new AppModuleCallbackManagerFactory(module);
  }

  public static CallbackManager provideCallbackManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCallbackManager());
  }
}
