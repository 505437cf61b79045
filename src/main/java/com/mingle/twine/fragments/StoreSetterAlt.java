/*
 * Assigns a ViewModelProvider straight into a NotificationsFragment's viewModelProvider field.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

public final class StoreSetterAlt {
  public static void setStore(NotificationsFragment instance, ViewModelProvider store) {
    instance.viewModelProvider = store;
  }
}
