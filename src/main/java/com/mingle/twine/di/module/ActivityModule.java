package com.mingle.twine.di.module;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.base.viewmodel.ViewModelFactory;

import dagger.Module;
import dagger.Provides;

/**
 * View models of one activity
 */
@Module
public class ActivityModule {

    private final FragmentActivity activity;

    public ActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }

    @Provides
    ViewModelProvider provideViewModelProvider(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(activity, viewModelFactory);
    }
}
