/*
 * Assigns a ViewModelProvider straight into a MeetFilterFragment's viewModelProvider field.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

public final class StoreSetter {
  public static void setStore(MeetFilterFragment instance, ViewModelProvider store) {
    instance.viewModelProvider = store;
  }
}
