/*
 * Holds one integer resource id, assigned in a static initializer.
 */
package com.mingle.sticker;

public final class ResourceIdGroup1 {
  public static final int resourceId;

  static {
    resourceId = 2130969149;
  }
}
