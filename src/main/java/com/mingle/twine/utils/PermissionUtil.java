/*
 * Static helpers for Android runtime permissions: checking, requesting from an activity or
 * fragment, reading request results and opening the app's settings page. Below API 23, where
 * permissions are granted at install, checks report granted and requests do nothing.
 * requestPermission remembers in a private preferences file which permissions it has already asked
 * for, and uses that with the system's rationale flag to tell a first request from one the user
 * has blocked.
 */
package com.mingle.twine.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Utils related to Application Permissions
 */

public class PermissionUtil {

    private static final String TAG = "AppPermissionUtils";

    private static void saveShouldAskPermission(Context context, String permission, boolean shouldAsk) {
        // Each permission name is its own boolean key in PERMISSION_SHARED_PREFERENCES; apply
        // writes in the background.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PERMISSION_SHARED_PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(permission, shouldAsk);
        editor.apply();
    }

    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK lets a non-activity context start the settings screen; any failure, such as
            // no matching activity, is only logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "error on app setting: " + e);
        }
    }

    /**
     * check if we have all needed media permissions (storage, camera and audio)
     */
    public static boolean hasMediaPermissions(Context context) {
        return hasPermissions(context, WRITE_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (!needsRuntimePermissions()) return true;
        // A null context or permission array counts as granted, as does an empty array.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }

    /**
     * Check if this permission has not been requested through
     * {@link #requestPermission(Activity, String, int, PermissionCallback)} yet
     *
     * @param context    {@link Context}
     * @param permission {@link String} permission
     * @return {@code true} if it was never requested, otherwise {@code false}
     */
    private static boolean shouldAskPermission(Context context, String permission) {
        // Defaults to true, so a permission never asked about should be asked.
        return context
                .getSharedPreferences("PERMISSION_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean(permission, true);
    }

    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults)
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        // Any denied entry gives false, and so does an empty array.
        return grantResults.length > 0;
    }

    /**
     * Requests from the fragment the storage, camera and audio permissions
     * that are not granted yet.
     *
     * @param fragment    self
     * @param requestCode identifier result
     */
    public static void requestMediaPermissions(Fragment fragment, int requestCode) {
        List<String> permissions = new ArrayList<>(3);
        // Only the missing permissions are requested; if all three are granted, no request is
        // made.
        if (!hasPermissions(fragment.getContext(), WRITE_EXTERNAL_STORAGE))
            permissions.add(WRITE_EXTERNAL_STORAGE);
        if (!hasPermissions(fragment.getContext(), CAMERA))
            permissions.add(CAMERA);
        if (!hasPermissions(fragment.getContext(), RECORD_AUDIO))
            permissions.add(RECORD_AUDIO);
        if (permissions.size() > 0) {
            String[] temp = new String[permissions.size()];
            requestPermissionsFromFragment(fragment, permissions.toArray(temp), requestCode);
        }
    }

    public static void requestPermission(Activity activity, String permission, int code, PermissionCallback callback) {
        // Example: on the first call, not granted and the pref defaulting to true, the permission
        // is marked as asked and requested. Later, after a denial where the system still shows a
        // rationale, it is requested again. Once the pref is false and no rationale is shown,
        // onDenied runs without a request.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else if (!shouldAskPermission(activity, permission) && !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // Already requested before and no rationale should be shown ("Never ask again"):
            // notify the fail listener
            callback.onDenied();
        } else {
            saveShouldAskPermission(activity, permission, false);
            // The outcome arrives in the activity's onRequestPermissionsResult with this code, not
            // through the callback.
            requestPermissions(activity, new String[]{permission}, code);
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // A null activity or permission array skips the request silently.
        if (!needsRuntimePermissions() || activity == null || permissions == null) {
            return;
        }
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private static void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        // Requesting from a fragment that is not added would throw, so the request is skipped.
        if (!needsRuntimePermissions() || fragment == null || !fragment.isAdded()) {
            return;
        }
        fragment.requestPermissions(permissions, requestCode);
    }

    private static boolean needsRuntimePermissions() {
        // SDK 23 and above.
        return Build.VERSION.SDK_INT > 22;
    }

    public interface PermissionCallback {
        void onDenied();

        void onGranted();
    }
}
