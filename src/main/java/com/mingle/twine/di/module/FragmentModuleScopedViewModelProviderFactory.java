package com.mingle.twine.di.module;

import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.base.viewmodel.ViewModelFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@DaggerGenerated
public final class FragmentModuleScopedViewModelProviderFactory implements Factory<ViewModelProvider> {
  private final FragmentModule module;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public FragmentModuleScopedViewModelProviderFactory(FragmentModule module, Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public ViewModelProvider get() {
    return provideViewModelProvider(module, viewModelFactoryProvider.get());
  }

  public static FragmentModuleScopedViewModelProviderFactory create(FragmentModule module, Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new FragmentModuleScopedViewModelProviderFactory(module, viewModelFactoryProvider);
  }

  public static ViewModelProvider provideViewModelProvider(FragmentModule instance, ViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideScopedViewModelProvider(viewModelFactory));
  }
}
