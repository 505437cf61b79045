/*
 * Thin wrappers over android.util.Log with a shared SDK tag. The d, i, v, w and wtf calls are
 * silenced because okToLog returns false, while e and release always write.
 */
package com.syteno.android.core;

import android.util.Log;

public class DLog {

    public static final String MAIN_TAG = "ApptvSDK";

    public static void d(String tag, String msg) {
        if (!okToLog()) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (!okToLog()) {
            return;
        }
        Log.i(tag, msg);
    }

    /**
     * Always logs at warning level, prefixed with "(Rel) " so these lines stand apart from the
     * gated ones.
     */
    public static void release(String tag, String msg) {
        String newMsg = "(Rel) " + msg;
        Log.w(tag, newMsg);
    }

    public static void v(String tag, String msg) {
        if (!okToLog()) {
            return;
        }
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (!okToLog()) {
            return;
        }
        Log.w(tag, msg);
    }

    public static void wtf(String tag, String msg) {
        if (!okToLog()) {
            return;
        }
        Log.wtf(tag, msg);
    }

    /**
     * This single switch controls every gated log level.
     */
    private static boolean okToLog() {
        return false;
    }
}
