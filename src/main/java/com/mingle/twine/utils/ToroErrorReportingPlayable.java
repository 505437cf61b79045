/*
 * An ExoPlayable that turns Toro playback error messages into a non-fatal exception recorded by
 * Crashlytics, in place of the parent's handling.
 */
package com.mingle.twine.utils;

import android.net.Uri;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import im.ene.toro.exoplayer.ExoCreator;
import im.ene.toro.exoplayer.ExoPlayable;

public class ToroErrorReportingPlayable extends ExoPlayable {

  public ToroErrorReportingPlayable(ExoCreator container, Uri mediaUri,
      String fileHash) {
    super(container, mediaUri, fileHash);
  }

  @Override
  protected void onErrorMessage(String errorText) {
    // The exception is caught locally and only recorded, so playback code keeps running. Its stack
    // trace points at this handler.
    try {
      // Report from here.
      throw new IllegalArgumentException("Toro error " + errorText);
    } catch (Throwable throwable) {
      FirebaseCrashlytics.getInstance().recordException(throwable);
    }
  }
}
