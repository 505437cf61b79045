package com.mingle.twine.fragments;

import androidx.lifecycle.d0;

public final class BlockedUsersFragmentInjector {
    public static void injectViewModelFactory(BlockedUsersFragment fragment, d0 viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
