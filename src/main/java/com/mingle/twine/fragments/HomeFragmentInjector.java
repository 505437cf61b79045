/*
 * Static helper that sets a MainTabsFragment's ViewModelProvider field from outside that class.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

public final class HomeFragmentInjector {

    /**
     * Assigns the injected ViewModelProvider to the fragment.
     */
    public static void setViewModelProvider(final MainTabsFragment fragment,
            final ViewModelProvider viewModelProvider) {
        fragment.viewModelProvider = viewModelProvider;
    }
}
