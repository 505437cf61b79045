/*
 * Injects a ViewModelProvider into a TabbedFeedFragment by writing its viewModelProvider field
 * directly.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

public final class ChatFactoryBinder {
    public static void setFactory(TabbedFeedFragment fragment, ViewModelProvider factory) {
        fragment.viewModelProvider = factory;
    }
}
