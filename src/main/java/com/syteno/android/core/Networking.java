/*
 * Lazily created singleton owning one Volley RequestQueue. It attaches retry policies and, for the
 * context overloads, tags each request with the caller's context so cancelVolleyRequests can
 * cancel those requests together.
 */
package com.syteno.android.core;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class Networking {

    private static Networking instance;
    private RequestQueue mRequestQueue;

    private Networking(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    private RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * The first context passed in creates the queue, and later contexts are ignored here.
     */
    public static Networking sharedInstance(Context context) {
        if (instance == null) {
            instance = new Networking(context);
        }
        return instance;
    }

    /**
     * Cancels only requests whose tag is this same context object. Requests added through the
     * untagged overload are never cancelled here.
     */
    public void cancelVolleyRequests(Context context) {
        getRequestQueue().cancelAll(context);
    }

    public void startVolleyRequest(Context context, StringRequest request) {
        request.setTag(context);
        // Volley adds timeout times multiplier after each failure, so the attempts time out at
        // 3000, 9000 and 27000 ms: two retries after the first try.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(3000, 2, 2);
        request.setRetryPolicy(retryPolicy);
        getRequestQueue().add(request);
    }

    /**
     * No tag is set, so cancelVolleyRequests cannot reach this request. It gets one retry, with
     * the timeout growing from 5000 to 10000 ms.
     */
    public void startVolleyRequest(StringRequest request) {
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 1, 1);
        request.setRetryPolicy(retryPolicy);
        getRequestQueue().add(request);
    }

    /**
     * Uses the same tagging and 3000 ms, two-retry, doubling policy as the tagged StringRequest
     * overload.
     */
    public void startVolleyRequest(Context context, JsonArrayRequest request) {
        request.setTag(context);
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(3000, 2, 2);
        request.setRetryPolicy(retryPolicy);
        getRequestQueue().add(request);
    }

    /**
     * Uses the same tagging and retry policy as the other context overloads.
     */
    public void startVolleyRequest(Context context, JsonObjectRequest request) {
        request.setTag(context);
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(3000, 2, 2);
        request.setRetryPolicy(retryPolicy);
        getRequestQueue().add(request);
    }
}
