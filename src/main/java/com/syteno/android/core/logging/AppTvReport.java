/*
 * Turns crashes and caught exceptions into JSON report items, queues them through
 * ReportsQueueManager and notifies the matching ad-format failure callbacks. register installs one
 * instance as the process-wide default uncaught-exception handler and keeps any previous handler,
 * which still runs after the crash is recorded. A crash is stored as fatal only when its stack
 * mentions the SDK package. postException stores every throwable it is given as an error tagged
 * with an ad unit id. Both paths build the same cause, stack, errorMessage and thread fields, and
 * fall back to helpers that read a wrapping Exception when reading the throwable fails.
 */
package com.syteno.android.core.logging;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.syteno.android.AppTvSDK;
import com.syteno.android.core.ATVUtils;
import com.syteno.android.core.DLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppTvReport implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private static boolean isRegistered;
    private static String userAgent = "";

    /**
     * Keeps the application context so the handler does not hold an activity for the life of the
     * process. The user agent is computed here, on whichever thread calls register.
     */
    AppTvReport(Context context) {
        this.context = context.getApplicationContext();
        userAgent = getUserAgent(context);
    }


    /**
     * Returns cause.toString(), or an empty string when there is no cause, because the resulting
     * NullPointerException is swallowed.
     */
    public static String getCause(Exception e) {
        try {
            return e.getCause().toString();
        } catch (Exception ignored) {

        }

        return "";
    }

    static String getCurrentThreadName() {
        try {
            return Thread.currentThread().getName();
        } catch (Exception e) {
        }

        return "";
    }

    static String getErrorMessage(Exception e) {
        try {
            return e.getMessage();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Lists each frame's toString in order, or returns an empty array when reading the trace
     * fails.
     */
    static JSONArray getErrorStack(Exception e) {
        try {
            JSONArray result = new JSONArray();
            for (StackTraceElement tr : e.getStackTrace()) {
                result.put(tr.toString());
            }


            return result;
        } catch (Exception ignored) {
            return new JSONArray();
        }
    }

    /**
     * A WebView may only be created on the main thread, so other threads, and any failure while
     * building one, get a fixed fallback string instead of the real agent.
     */
    public static String getUserAgent(Context context) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            try {
                return (new WebView(context)).getSettings().getUserAgentString();
            } catch (Throwable te) {
                DLog.d("getUserAgent", "Error" + te.getLocalizedMessage());
                return "Android - unable to get user agent";
            }

        } else {
            return "Android - unable to get user agent";
        }
    }


    private static void postCrash(Context context, Throwable throwable) {
        // The wrapper's cause is the original throwable, and Exception(Throwable) sets its message
        // to throwable.toString(). That text is what the failure callbacks receive.
        Exception e = new Exception(throwable);
        try {
            ReportItem item = ReportsQueueManager.getInstance(context).getDefaultReport(context);
            String cause;
            try {
                // This throws NullPointerException when the throwable has no cause. The fallback
                // then reads the wrapper's cause, so a top-level IllegalStateException("x") yields
                // the cause "java.lang.IllegalStateException: x".
                cause = throwable.getCause().toString();
            } catch (Exception ignored) {
                cause = getCause(e);
            }

            int size = 0;
            JSONArray stack = new JSONArray();
            boolean isBanner = false;
            boolean isInterstitial = false;
            boolean isNative = false;
            try {
                StackTraceElement[] elements = throwable.getStackTrace();
                int len = elements.length;
                for (int i = 0; i < len; i++) {
                    StackTraceElement el = elements[i];
                    String str = el.toString();
                    // size never goes above 1: it only records whether at least one frame's text
                    // contains the SDK package name.
                    if (size == 0 && str.contains(AppTvSDK.class.getPackage().getName())) {
                        size++;
                    }
                    stack.put(str);
                    // The flags come from substring matches on the full frame text, so one trace
                    // can set several of them and fire several callbacks.
                    if (!isBanner && str.contains("com.syteno.android.Ads.Banner")) {
                        isBanner = true;
                    }
                    if (!isInterstitial && str.contains("com.syteno.android.Ads.Interstitial")) {
                        isInterstitial = true;
                    }
                    if (!isNative && str.contains("com.syteno.android.Ads.Native")) {
                        isNative = true;
                    }
                }
            } catch (Exception ignored) {
                // The fallback stack is taken from the wrapper e, so it holds the frames where
                // postCrash created it, not where the crash happened.
                stack = getErrorStack(e);
            }

            // A crash without any SDK frame is dropped here, before any report is queued or any
            // callback is fired.
            if (size == 0) {
                DLog.d("AppTvAnalytics", "dbg: ### Crash in non SDK component, ignore. ###");
                return;
            }

            String errorMessage;
            try {
                errorMessage = throwable.getMessage();
            } catch (Exception ignored) {
                errorMessage = getErrorMessage(e);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cause", cause);
            jsonObject.put("stack", stack);
            jsonObject.put("errorMessage", errorMessage);
            jsonObject.put("thread", getCurrentThreadName());

            // The fatal type plus addCrashLog keeps crashes apart from postException's error
            // entries.
            item.logType = ReportItem.LOG_TYPE_FATAL;
            item.log = jsonObject.toString();
            ReportsQueueManager.getInstance(context).addCrashLog(item);
            if (isBanner) {
                ATVUtils.call_onBannerFailed(context, e.getLocalizedMessage());
            }
            if (isInterstitial) {
                ATVUtils.call_onInterstitialFailed(context, e.getLocalizedMessage());
            }
            if (isNative) {
                ATVUtils.call_onNativeFailed(context, e.getLocalizedMessage());
            }

        } catch (Exception ignored) {
            DLog.d("AppTvGraylog", "incomplete");
        }
    }

    /**
     * Extracts the same fields as postCrash but skips the SDK-frame filter. Every throwable is
     * queued as an error that carries adUnitId, and the same ad-format callbacks fire.
     */
    public static void postException(Context context, Throwable throwable, String adUnitId) {
        Exception e = new Exception(throwable);
        try {
            ReportItem item = ReportsQueueManager.getInstance(context).getDefaultReport(context);
            item.adUnitId = adUnitId;

            String cause;
            try {
                cause = throwable.getCause().toString();
            } catch (Exception ignored) {
                cause = getCause(e);
            }

            JSONArray stack = new JSONArray();
            boolean isBanner = false;
            boolean isInterstitial = false;
            boolean isNative = false;
            try {
                StackTraceElement[] elements = throwable.getStackTrace();
                int len = elements.length;
                for (int i = 0; i < len; i++) {
                    StackTraceElement el = elements[i];
                    String str = el.toString();
                    stack.put(str);
                    if (!isBanner && str.contains("com.syteno.android.Ads.Banner")) {
                        isBanner = true;
                    }
                    if (!isInterstitial && str.contains("com.syteno.android.Ads.Interstitial")) {
                        isInterstitial = true;
                    }
                    if (!isNative && str.contains("com.syteno.android.Ads.Native")) {
                        isNative = true;
                    }
                }
            } catch (Exception ignored) {
                stack = getErrorStack(e);
            }

            String errorMessage;
            try {
                errorMessage = throwable.getMessage();
            } catch (Exception ignored) {
                errorMessage = getErrorMessage(e);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cause", cause);
            jsonObject.put("stack", stack);
            jsonObject.put("errorMessage", errorMessage);
            jsonObject.put("thread", getCurrentThreadName());

            item.logType = ReportItem.LOG_TYPE_ERROR;
            item.log = jsonObject.toString();
            ReportsQueueManager.getInstance(context).addErrorLog(item);

            if (isBanner) {
                ATVUtils.call_onBannerFailed(context, e.getLocalizedMessage());
            }
            if (isInterstitial) {
                ATVUtils.call_onInterstitialFailed(context, e.getLocalizedMessage());
            }
            if (isNative) {
                ATVUtils.call_onNativeFailed(context, e.getLocalizedMessage());
            }
        } catch (Exception ignored) {
            DLog.d("AppTvGraylog", "incomplete");
        }
    }

    /**
     * synchronized together with isRegistered turns repeat calls into no-ops, so racing callers
     * install the handler at most once.
     */
    public static synchronized void register(Context context) {
        if (isRegistered) {
            return;
        }

        AppTvReport handler = new AppTvReport(context);

        // The previous default handler is saved before it is replaced, so crashes still reach it,
        // for example a handler that ends the process.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler != null) {
            handler.setDefaultHandler(defaultHandler);
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);

        isRegistered = true;
    }

    private void setDefaultHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable error) {
        // postCrash catches its own exceptions, so the chained handler below still runs after
        // reporting.
        postCrash(context, error);

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, error);
        }
    }

}
