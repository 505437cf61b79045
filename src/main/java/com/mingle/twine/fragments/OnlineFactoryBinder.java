/*
 * Injects a ViewModelProvider into an EditProfileFragment by writing its viewModelProvider field
 * directly.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

public final class OnlineFactoryBinder {
    public static void setFactory(EditProfileFragment fragment, ViewModelProvider factory) {
        fragment.viewModelProvider = factory;
    }
}
