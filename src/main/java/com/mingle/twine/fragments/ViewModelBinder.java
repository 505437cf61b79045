/*
 * Injects a ViewModelProvider into a PeopleILikedFragment by assigning its field directly.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelBinder {
    public static void bindLifecycle(PeopleILikedFragment fragment, ViewModelProvider viewModelProvider) {
        fragment.viewModelProvider = viewModelProvider;
    }
}
