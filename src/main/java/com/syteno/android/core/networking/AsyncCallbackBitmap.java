package com.syteno.android.core.networking;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

public interface AsyncCallbackBitmap {
    void onComplete(int responseCode, Bitmap body, Map<String, List<String>> headers);

    void onError(Exception ex);
}
