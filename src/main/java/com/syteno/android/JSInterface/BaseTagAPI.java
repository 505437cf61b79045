/*
 * Exposes one ad tag to WebView JavaScript: the page can read the tag's ad as a JSON string,
 * getting "{}" when no tag was given, and write debug log lines.
 */
package com.syteno.android.JSInterface;

import android.webkit.JavascriptInterface;

import com.syteno.android.core.DLog;
import com.syteno.android.core.tags.BaseTag;

public class BaseTagAPI {

    BaseTag mAdTag;

    public BaseTagAPI(BaseTag adTag) {
        mAdTag = adTag;
    }

    // TAG calls function for ad JSON object as string
    @JavascriptInterface
    public String adJSONString() {
        if (mAdTag != null) {
            return mAdTag.getAd().toString();
        }

        return "{}";
    }

    @JavascriptInterface
    public void log(String message) {
        DLog.d("ApptvSDK", message);
    }
}
