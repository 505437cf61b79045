package com.syteno.android.core.networking;

import android.graphics.Bitmap;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A GET of one URL (ad images), over Volley; the answer comes on the main thread.
 */
public class AppTvRequest {

    private static RequestQueue sQueue;

    private final String mUrl;

    public AppTvRequest(String url) {
        mUrl = url;
    }

    private static synchronized RequestQueue getQueue() {
        if (sQueue == null) {
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
        return sQueue;
    }

    /**
     * Loads the URL as a bitmap.
     */
    public void getBitmap(final AsyncCallbackBitmap callback) {
        final int[] statusCode = {0};
        final Map<String, List<String>> headers = new HashMap<>();

        ImageRequest request = new ImageRequest(mUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                callback.onComplete(statusCode[0], response, headers);
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        }) {
            @Override
            protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                statusCode[0] = response.statusCode;
                if (response.allHeaders != null) {
                    for (Header header : response.allHeaders) {
                        List<String> values = headers.get(header.getName());
                        if (values == null) {
                            values = new ArrayList<>();
                            headers.put(header.getName(), values);
                        }
                        values.add(header.getValue());
                    }
                }
                return super.parseNetworkResponse(response);
            }
        };
        getQueue().add(request);
    }
}
