package com.syteno.android.core.networking;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * A string request that hands the response headers to its listener with the body.
 */
public class StringRequestWithHeaders extends Request<String> {

    public interface Listener {
        void onResponse(String response, Map<String, String> headers);
    }

    private final Listener mListener;
    private volatile Map<String, String> mResponseHeaders;

    public StringRequestWithHeaders(int method, String url, Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        mResponseHeaders = response.headers;
        String charset = HttpHeaderParser.parseCharset(response.headers);
        String body = new String(response.data, Charset.forName(charset));
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response, mResponseHeaders);
        }
    }
}
