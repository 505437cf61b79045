package com.mingle.twine.fragments;

import androidx.lifecycle.d0;

public final class ChatFactoryBinder {
    public static void setFactory(TabbedFeedFragment fragment, d0 factory) {
        fragment.viewModelProvider = factory;
    }
}
