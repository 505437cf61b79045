package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

/**
 * Assigns the view model provider of a profile fragment.
 */
public final class ViewModelAssigner {

    /**
     * Sets the package-level field on the profile fragment directly.
     */
    public static void assignViewModel(ProfileFragment fragment, ViewModelProvider viewModelProvider) {
        fragment.viewModelProvider = viewModelProvider;
    }
}
