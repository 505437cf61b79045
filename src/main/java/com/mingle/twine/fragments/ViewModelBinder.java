package com.mingle.twine.fragments;

import androidx.lifecycle.d0;

public final class ViewModelBinder {
    public static void bindLifecycle(PeopleILikedFragment fragment, d0 viewModelProvider) {
        fragment.viewModelProvider = viewModelProvider;
    }
}
