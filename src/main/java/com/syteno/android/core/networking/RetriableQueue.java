package com.syteno.android.core.networking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syteno.android.core.DLog;
import com.syteno.android.core.Networking;
import com.syteno.android.core.javascriptengine.JavascriptEngine;

import java.util.Map;

/**
 * Requests whose answer nobody waits for (trackers, notifications). A request that times out or finds
 * no connection is sent again after the given delay, up to the given number of times, until it expires.
 */
public class RetriableQueue {

    private static RetriableQueue instance;

    private final Context mContext;
    private final Handler mHandler;

    private static class Entry {
        String url;
        String params;
        String method;
        long expiresAt;
        long timeoutRetryInMs;
        int timeoutRetriesLeft;
        long noConnectionRetryInMs;
        int noConnectionRetriesLeft;
    }

    private RetriableQueue(Context context) {
        mContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized RetriableQueue sharedInstance(Context context) {
        if (instance == null) {
            instance = new RetriableQueue(context);
        }
        return instance;
    }

    public void fireAndForget(String url, String params, String method, long retryExpirationInMs,
                              long timeoutRetryInMs, int timeoutRetryLimit,
                              long noConnectionRetryInMs, int noConnectionRetryLimit) {
        Entry entry = new Entry();
        entry.url = url;
        entry.params = (params == null || params.isEmpty()) ? "{}" : params;
        entry.method = method;
        entry.expiresAt = System.currentTimeMillis() + retryExpirationInMs;
        entry.timeoutRetryInMs = timeoutRetryInMs;
        entry.timeoutRetriesLeft = timeoutRetryLimit;
        entry.noConnectionRetryInMs = noConnectionRetryInMs;
        entry.noConnectionRetriesLeft = noConnectionRetryLimit;
        send(entry);
    }

    private void send(final Entry entry) {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DLog.v(DLog.MAIN_TAG, "dbg: ### fireAndForget sent: " + entry.url + " ###");
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                retry(entry, error);
            }
        };

        StringRequest request;
        if (entry.method != null && entry.method.equalsIgnoreCase("POST")) {
            final Map<String, String> postParams = JavascriptEngine.getPostParamsMap(entry.params);
            if (postParams == null) {
                DLog.e(DLog.MAIN_TAG, "dbg: ### fireAndForget: bad params " + entry.params + " ###");
                return;
            }
            request = new StringRequest(Request.Method.POST, entry.url, listener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    return postParams;
                }
            };
        } else {
            String fullURL = JavascriptEngine.getFullURL(entry.url, entry.params);
            if (fullURL == null) {
                DLog.e(DLog.MAIN_TAG, "dbg: ### fireAndForget: bad params " + entry.params + " ###");
                return;
            }
            request = new StringRequest(Request.Method.GET, fullURL, listener, errorListener);
        }
        Networking.sharedInstance(mContext).startVolleyRequest(request);
    }

    private void retry(final Entry entry, VolleyError error) {
        long delay;
        if (error instanceof TimeoutError && entry.timeoutRetriesLeft > 0) {
            entry.timeoutRetriesLeft--;
            delay = entry.timeoutRetryInMs;
        } else if (error instanceof NoConnectionError && entry.noConnectionRetriesLeft > 0) {
            entry.noConnectionRetriesLeft--;
            delay = entry.noConnectionRetryInMs;
        } else {
            DLog.d(DLog.MAIN_TAG, "dbg: ### fireAndForget failed, not retried: " + entry.url + " ###");
            return;
        }
        if (System.currentTimeMillis() + delay > entry.expiresAt) {
            DLog.d(DLog.MAIN_TAG, "dbg: ### fireAndForget expired: " + entry.url + " ###");
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                send(entry);
            }
        }, delay);
    }
}
