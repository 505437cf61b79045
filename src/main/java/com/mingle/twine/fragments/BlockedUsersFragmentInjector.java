/*
 * Assigns a BlockedUsersFragment's package-private viewModelFactory field from outside the
 * fragment.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

public final class BlockedUsersFragmentInjector {
    public static void injectViewModelFactory(BlockedUsersFragment fragment, ViewModelProvider viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
