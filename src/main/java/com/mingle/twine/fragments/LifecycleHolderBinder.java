/*
 * Assigns the given ViewModelProvider to the holder's lifecycle field.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

public final class LifecycleHolderBinder {
  public static void bindLifecycle(LifecycleHolder instance, ViewModelProvider lifecycle) {
    instance.lifecycle = lifecycle;
  }
}
