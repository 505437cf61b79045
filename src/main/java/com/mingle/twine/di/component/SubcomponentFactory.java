/*
 * DaggerSubcomponents implements this. Each call returns a new injector bound to the given module,
 * and a null module is rejected.
 */
package com.mingle.twine.di.component;

import com.mingle.twine.di.module.ActivityModule;
import com.mingle.twine.di.module.FragmentModule;

/**
 * Creates the activity and fragment injectors.
 */
public interface SubcomponentFactory {
    ViewModelComponent createViewModelComponent(FragmentModule fragmentModule);

    ActivityInjector createActivityComponent(ActivityModule activityModule);
}
