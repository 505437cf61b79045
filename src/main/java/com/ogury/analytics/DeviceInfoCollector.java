/*
 * Gathers device details from Build constants, system properties and the default display into a
 * ConsentInfo, and reports whether the screen is on and unlocked. Both static methods read only
 * the passed Context's system services.
 */
package com.ogury.analytics;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfoCollector {

    public static final String runtimePropertyKey = PropertyKeys.RUNTIME;
    public static final String firstPropertyKey = PropertyKeys.PLATFORM_PRIMARY;
    public static final String secondPropertyKey = PropertyKeys.PLATFORM_SECONDARY;

    public static ConsentInfo collectDeviceInfo(Context context){
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        int apiLevel = Build.VERSION.SDK_INT;
        String runtime = System.getProperty(runtimePropertyKey);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        float density = metrics.density;
        // Taking min and max makes the pair independent of orientation: a display reporting
        // 1920x1080 or 1080x1920 gives width 1080 and height 1920 either way.
        int width = Math.min(size.x, size.y);
        int height = Math.max(size.x, size.y);
        ConsentInfo.DisplayInfo displayInfo = new ConsentInfo.DisplayInfo(density, width, height);
        // System.getProperty yields null for an unset property, and these values are passed on
        // unchecked.
        String kernelVersion = System.getProperty(firstPropertyKey);
        String kernelArch = System.getProperty(secondPropertyKey);
        ConsentInfo.PlatformInfo platformInfo = new ConsentInfo.PlatformInfo(kernelVersion, kernelArch);
        return new ConsentInfo(brand, manufacturer, model, osVersion, apiLevel, runtime, displayInfo, platformInfo);
    }

    /**
     * Returns true only when the screen is on and the keyguard is not locked; one of the two
     * branches always replaces the initial true.
     */
    public static boolean isScreenUnlocked(Context context){
        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean result = true;
        // From API 16 isKeyguardLocked is used; lower levels use inKeyguardRestrictedInputMode
        // instead.
        if(Build.VERSION.SDK_INT >= 16) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean screenOn = Build.VERSION.SDK_INT >= 20 ? pm.isInteractive() : pm.isScreenOn();
            result = screenOn && !myKM.isKeyguardLocked();

        } else {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Here the API level is below 16, so this always picks isScreenOn.
            boolean screenOn = Build.VERSION.SDK_INT >= 20 ? pm.isInteractive() : pm.isScreenOn();
            result = screenOn && !myKM.inKeyguardRestrictedInputMode();
        }
        return result;
    }


}
