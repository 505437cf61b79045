/*
 * Reads device facts from Android system services and build fields: the carrier name, total RAM,
 * and whether the device counts as low-end or high-memory. isLowEndDevice combines a fixed list of
 * model strings with getTotalMemory, and failed service lookups are logged and replaced by
 * fallback values.
 */
package com.mingle.twine.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.mingle.global.token.ErrorLogger;
import com.mingle.twine.TwineApplication;

public class DeviceUtils {
    /**
     * Each entry is compared with Build.MODEL, and any match marks the device as low-end whatever
     * its memory.
     */
    private static final String[] lowEndModels = {
            "GT-I9082",
            "GT-I8552",
            "D2533",
            "GT-I8262",
            "LT26i",
            "GT-I9060"
    };

    /**
     * Any Throwable, including the NullPointerException from a null service, is logged and turned
     * into an empty string.
     */
    public static String getCarrierName(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            return manager.getNetworkOperatorName();
        } catch (Throwable throwable) {
            ErrorLogger.logThrowable(throwable);
        }

        return "";
    }

    /**
     * @return device model
     */
    private static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * check if it is a low-end device, by model or by total memory
     */
    public static boolean isLowEndDevice(Context context) {
        final String model = getDeviceModel();
        // 2000 × 1024 × 1024 = 2,097,152,000 bytes. This value is both the threshold and the
        // fallback passed to getTotalMemory, so a failed read gives 2,097,152,000 < 2,097,152,000,
        // which is false, and the device counts as not low-end.
        final long totalMemory = 2000L * 1024L * 1024L; // 2gb

        for (String m : lowEndModels) {
            if (CommonUtils.containsIgnoreCase(m, model)) {
                return true;
            }
        }

        return getTotalMemory(context, totalMemory) < totalMemory ;
    }

    public static boolean isHighMemoryDevice() {
        // All three must hold: API 21 or higher, the application not reporting low memory, and
        // getMaxFileSize above the same 2,097,152,000-byte bound.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !TwineApplication.getInstance().isLowMemory()
                && TwineApplication.getInstance().getMaxFileSize() > 2000L * 1024L * 1024L; // 2gb
    }

    public static long getTotalMemory(Context context, long def) {

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

            if (am != null) {
                am.getMemoryInfo(memoryInfo);
            }

            // def is returned only when a Throwable is caught; a null ActivityManager still
            // returns the unfilled memoryInfo value.
            return memoryInfo.totalMem;
        } catch (Throwable e) {
            ErrorLogger.logThrowable(e);
        }

        return def;
    }
}
