package com.mingle.twine.fragments;

import androidx.lifecycle.d0;

public final class LifecycleHolderBinder {
  public static void bindLifecycle(LifecycleHolder instance, d0 lifecycle) {
    instance.lifecycle = lifecycle;
  }
}
