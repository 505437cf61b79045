package com.mingle.global.token;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps the media it records and downloads.
 */
public class NetworkUtils {

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // app-specific storage: external when mounted, else internal
    public static String getStorageDir(Context context) {
        File dir = isExternalStorageAvailable() ? context.getExternalFilesDir(null) : null;
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    public static File getMediaDirectory(Context context) {
        File dir = new File(getStorageDir(context), "media");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
