package com.mingle.twine.di.module;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.base.viewmodel.ViewModelFactory;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

/**
 * View models of one fragment: its own, or the ones it shares with its activity (scoped)
 */
@Module
public class FragmentModule {

    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    ViewModelProvider provideViewModelProvider(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(fragment, viewModelFactory);
    }

    @Provides
    @Named("scoped")
    ViewModelProvider provideScopedViewModelProvider(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(fragment.requireActivity(), viewModelFactory);
    }
}
