/*
 * Lets tag JavaScript call functions on the ATVController through ControllerEngine. Each call is
 * tagged with the guid given at construction, and generic banner function names are renamed to
 * this tag's own ad type.
 */
package com.syteno.android.JSInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.syteno.android.core.DLog;
import com.syteno.android.core.javascriptengine.ControllerEngine;

/**
 * Interface for Tag to call Controller.
 *
 */
public class TagToControllerAPI
{
    String mGuid = null;
    String mType = null;
    Context context;

    public TagToControllerAPI(Context ctx, String guid, String type)
    {
        context = ctx;
        mGuid = guid;
        mType = type;
    }

    @JavascriptInterface
    public void callFunc(String object,  String function)
    {
        callFunc(object, function, null);
    }

    @JavascriptInterface
    public void callFunc(String object,  String function, String args)
    {
        // A name beginning with "Banner" has those six characters replaced by mType: with mType
        // "Interstitial", "BannerShow" becomes "InterstitialShow".
        if (function.startsWith("Banner"))
        {
            // Generic function call - for banner ad type
            function = mType + function.substring(6);
        }

        DLog.v("ApptvSDK", "dbg: ### TAG calls callFunc(" + object + ", " + function + ", " + args + ") ###");
        // Only the object name ATVController, in any letter case, is dispatched; calls on any
        // other object are logged and then dropped.
        if (object.equalsIgnoreCase("ATVController"))
        {
            // JavaScript may pass a missing argument as the literal text "null" or "undefined", so
            // those are treated like null and the overload without arguments is used.
            if(args== null || args.equalsIgnoreCase("null") || args.equalsIgnoreCase("undefined")) {
                ControllerEngine.callControllerFunc(context, mGuid, function);
            } else {
                ControllerEngine.callControllerFunc(context, mGuid, function, args);
            }
        }
    }
}
