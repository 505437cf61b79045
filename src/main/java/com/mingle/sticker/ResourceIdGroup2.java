/*
 * Holds one integer resource id, assigned in a static initializer.
 */
package com.mingle.sticker;

public final class ResourceIdGroup2 {
  public static final int resourceId;

  static {
    resourceId = 2131165712;
  }
}
