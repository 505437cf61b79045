package com.syteno.android.core.networking;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests a JSON object and answers it with its response headers added under "headers"
 * (the controller reads both from the one string).
 */
public class MetaRequest extends StringRequest {

    public MetaRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String charset = HttpHeaderParser.parseCharset(response.headers);
            JSONObject json = new JSONObject(new String(response.data, Charset.forName(charset)));
            json.put("headers", response.headers == null ? new JSONObject() : new JSONObject(response.headers));
            return Response.success(json.toString(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
