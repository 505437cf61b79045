package com.mingle.global.token;

import android.util.Log;

/**
 * The app's log: messages at or above the log level go to logcat, throwables with their stack trace.
 */
public final class ErrorLogger {
    private static final String TAG = "Twine";
    private static final ErrorLogger instance = new ErrorLogger();

    private int logLevel = Log.VERBOSE;

    public static ErrorLogger getInstance() {
        return instance;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    private static void print(int priority, String tag, String message) {
        if (priority >= instance.logLevel) {
            Log.println(priority, tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(message));
        }
    }

    private static void print(int priority, Throwable throwable) {
        print(priority, TAG, Log.getStackTraceString(throwable));
    }

    public static void d(Throwable throwable) {
        print(Log.DEBUG, throwable);
    }

    public static void debug(String tag, String message) {
        print(Log.DEBUG, tag, message);
    }

    public static void e(String tag, String message) {
        print(Log.ERROR, tag, message);
    }

    public static void error(String tag, String message) {
        print(Log.ERROR, tag, message);
    }

    public static void log(String tag, String message) {
        print(Log.DEBUG, tag, message);
    }

    public static void log(String format, Object... args) {
        print(Log.DEBUG, TAG, String.format(format, args));
    }

    public static void log(Throwable throwable) {
        print(Log.DEBUG, throwable);
    }

    public static void logError(String message) {
        print(Log.ERROR, TAG, message);
    }

    public static void logError(String tag, String message) {
        print(Log.ERROR, tag, message);
    }

    public static void logError(Throwable throwable) {
        print(Log.ERROR, throwable);
    }

    public static void logException(Throwable throwable) {
        print(Log.ERROR, throwable);
    }

    public static void logThrowable(Throwable throwable) {
        print(Log.WARN, throwable);
    }

    public static void report(Throwable throwable) {
        print(Log.ERROR, throwable);
    }

    public static void logFormat(String format, Object... args) {
        print(Log.INFO, TAG, String.format(format, args));
    }

    public static void logInfo(String tag, String message) {
        print(Log.INFO, tag, message);
    }

    public static void logMessage(String tag, String message) {
        print(Log.INFO, tag, message);
    }
}
