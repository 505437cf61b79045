package com.mingle.twine.fragments;

import androidx.lifecycle.d0;

public final class StoreSetterAlt {
  public static void setStore(NotificationsFragment instance, d0 store) {
    instance.viewModelProvider = store;
  }
}
