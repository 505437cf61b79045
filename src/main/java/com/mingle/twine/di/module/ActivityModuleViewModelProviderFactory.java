package com.mingle.twine.di.module;

import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.base.viewmodel.ViewModelFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@DaggerGenerated
public final class ActivityModuleViewModelProviderFactory implements Factory<ViewModelProvider> {
  private final ActivityModule module;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ActivityModuleViewModelProviderFactory(ActivityModule module, Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public ViewModelProvider get() {
    return provideViewModelProvider(module, viewModelFactoryProvider.get());
  }

  public static ActivityModuleViewModelProviderFactory create(ActivityModule module, Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ActivityModuleViewModelProviderFactory(module, viewModelFactoryProvider);
  }

  public static ViewModelProvider provideViewModelProvider(ActivityModule instance, ViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelProvider(viewModelFactory));
  }
}
