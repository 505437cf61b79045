/*
 * Forwards ad lifecycle events raised by tag JavaScript in a WebView (success, failure,
 * completion, finish, close and click) to the BaseTag given at construction, with one bridge
 * method per event.
 */
package com.syteno.android.JSInterface;

import android.webkit.JavascriptInterface;

import com.syteno.android.core.tags.BaseTag;

/**
 * Interface for Tag to call AD.
 *
 */
public class TagToAdAPI
{
    BaseTag mAdTag;

    public TagToAdAPI(BaseTag adTag)
    {
        mAdTag = adTag;
    }

    @JavascriptInterface
    public void onSuccess()
    {
        // Each bridge method checks for a null tag and then drops the event instead of throwing,
        // so a bridge built with null does nothing.
        if (mAdTag != null) {
            mAdTag.onSuccess();
        }
    }

    @JavascriptInterface
    public void onFail(String error)
    {
        if (mAdTag != null) {
            mAdTag.onFail(error);
        }
    }

    @JavascriptInterface
    public void onComplete()
    {
        if (mAdTag != null) {
            mAdTag.onComplete();
        }
    }

    @JavascriptInterface
    public void onFinished()
    {
        if (mAdTag != null) {
            mAdTag.onFinished();
        }
    }


    @JavascriptInterface
    public void onClose()
    {
        if (mAdTag != null) {
            mAdTag.onClose();
        }
    }

    @JavascriptInterface
    public void onClick(String url)
    {
        if (mAdTag != null) {
            mAdTag.onClick(url);
        }
    }
}
