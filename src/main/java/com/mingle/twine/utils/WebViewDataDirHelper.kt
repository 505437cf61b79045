package com.mingle.twine.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView

object WebViewDataDirHelper {

    /**
     * Returns null when context is null, no running process has this pid, or any exception is
     * thrown.
     */
    private fun findCurrentProcessName(context: Context?): String? {
        if (context == null) return null
        try {
            val pid = Process.myPid()
            val manager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // runningAppProcesses may be null or empty, and both cases return null.
            if (manager.runningAppProcesses != null && manager.runningAppProcesses.size > 0) {
                for (processInfo in manager.runningAppProcesses) {
                    if (processInfo.pid == pid) {
                        return processInfo.processName
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * When the current process is not the main one, uses its process name as the
     * WebView data directory suffix, so that process gets its own WebView data directory.
     */
    @JvmStatic
    fun setWebViewDataDirectorySuffix(context: Context) {
        // WebView.setDataDirectorySuffix exists only from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = context.packageName
            val currentProcess = findCurrentProcessName(context)
            // The main process's name equals the package name, so it keeps the default directory;
            // an unknown name also leaves it unchanged.
            if (currentProcess != null && processName != currentProcess) {
                // Must run before the first WebView is created in this process, or Android rejects
                // the call.
                WebView.setDataDirectorySuffix(currentProcess)
            }
        }
    }
}
