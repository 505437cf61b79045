package com.mingle.twine.di.module;

import com.mingle.twine.utils.facebook.FacebookHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModuleFacebookHelperFactory implements Factory<FacebookHelper> {
  private final AppModule module;

  public AppModuleFacebookHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FacebookHelper get() {
    return provideFacebookHelper(module);
  }

  public static AppModuleFacebookHelperFactory create(AppModule module) {
    return new AppModuleFacebookHelperFactory(module);
  }

  public static FacebookHelper provideFacebookHelper(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFacebookHelper());
  }
}
