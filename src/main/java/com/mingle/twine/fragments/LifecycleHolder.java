package com.mingle.twine.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * A fragment that receives its view model provider from the view model component.
 */
public class LifecycleHolder extends Fragment {
    ViewModelProvider lifecycle;
}
