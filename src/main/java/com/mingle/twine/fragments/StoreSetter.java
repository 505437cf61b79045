package com.mingle.twine.fragments;

import androidx.lifecycle.d0;

public final class StoreSetter {
  public static void setStore(MeetFilterFragment instance, d0 store) {
    instance.viewModelProvider = store;
  }
}
