package com.mingle.twine.utils;

import android.net.Uri;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import j.a.a.f.d;
import j.a.a.f.e_2;

public class ToroErrorReportingPlayable extends e_2 {

  public ToroErrorReportingPlayable(d container, Uri mediaUri,
      String fileHash) {
    super(container, mediaUri, fileHash);
  }

  @Override
  protected void z(String errorText) {
    try {
      // Report from here.
      throw new IllegalArgumentException("Toro error " + errorText);
    } catch (Throwable throwable) {
      FirebaseCrashlytics.getInstance().recordException(throwable);
    }
  }
}
