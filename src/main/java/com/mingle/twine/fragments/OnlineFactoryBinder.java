package com.mingle.twine.fragments;

import androidx.lifecycle.d0;

public final class OnlineFactoryBinder {
    public static void setFactory(EditProfileFragment fragment, d0 factory) {
        fragment.viewModelProvider = factory;
    }
}
