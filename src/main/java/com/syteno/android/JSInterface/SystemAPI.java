/*
 * Reports device facts to JavaScript: the network operator name, the advertising id held by
 * AppTvSettings, and a guess at whether the device is an emulator.
 */
package com.syteno.android.JSInterface;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;

import com.syteno.android.core.AppTvSettings;

public class SystemAPI {
    Context context;

    public SystemAPI(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getCarrier() {
        return ((TelephonyManager) this.context.getSystemService("phone")).getNetworkOperatorName();
    }

    @JavascriptInterface
    public String getGAID() {
        // Returned only when reading the id throws; any Throwable gives the empty string.
        String advid = "";
        try {
            return AppTvSettings.getInstance(this.context).get_oAndadvid();
        } catch (Throwable th) {
            return advid;
        }
    }

    @JavascriptInterface
    public boolean isEmulator() {
        boolean ret = false;
        try {
            // True if any single check matches: a fingerprint starting with generic or unknown, a
            // model naming an SDK or emulator, a Genymotion manufacturer, a brand and a device
            // that both start with generic, or the product google_sdk; an exception leaves the
            // result false.
            if (!(!Build.FINGERPRINT.startsWith("generic") && !Build.FINGERPRINT.startsWith("unknown") && !Build.MODEL.contains("google_sdk") && !Build.MODEL.contains("Emulator") && !Build.MODEL.contains("Android SDK built for x86") && !Build.MANUFACTURER.contains("Genymotion") && ((!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic")) && !"google_sdk".equals(Build.PRODUCT)))) {
                ret = true;
            }
        } catch (Throwable th) {
        }
        return ret;
    }
}
