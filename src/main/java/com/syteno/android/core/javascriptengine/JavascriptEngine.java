package com.syteno.android.core.javascriptengine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.syteno.android.JSInterface.LocalStorageAPI;
import com.syteno.android.JSInterface.NetworkingAPI;
import com.syteno.android.core.ATVUtils;
import com.syteno.android.core.DLog;
import com.syteno.android.core.networking.MetaRequest;
import com.syteno.android.core.networking.NetworkRequestManager;
import com.syteno.android.core.networking.RetriableQueue;
import com.syteno.android.core.networking.StringRequestWithHeaders;
import com.syteno.android.core.utils.AppTvRunnable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class JavascriptEngine {

    public interface JavascriptEngineCallback {
        void onResponse(Exception err, String result);
    }
    public interface OnReadyCallback {
        void onReady(JavascriptEngine jse);
    }

    OnReadyCallback readyCB;
    boolean ready;

    // Thrown when the WebView cannot be created
    public static class JavascriptEngineInitException extends Exception {
        public JavascriptEngineInitException(String message) { super(message); }
    }

    // WebView browser engine
    private WebView webView;

    // JavascriptEngine context
    private Context mContext;

    // Responses stored by random key, read back from javascript via getResponse
    private Map<String, String> responseMap = new HashMap<String, String>();

    // Request queue
    private static RequestQueue mRequestQueue;

    final protected Handler mainHandler;
    private RetriableQueue mRetriableQueue;

    private static class CacheStringRequest extends Request<NetworkResponse> {
        private final Response.Listener<NetworkResponse> mListener;
        private final Response.ErrorListener mErrorListener;

        public CacheStringRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            mListener = listener;
            mErrorListener = errorListener;
        }

        @Override
        public void deliverError(VolleyError error) {
            mErrorListener.onErrorResponse(error);
        }

        @Override
        protected com.android.volley.VolleyError parseNetworkError(VolleyError volleyError) {
            return super.parseNetworkError(volleyError);
        }

        @Override
        protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
            return Response.success(response, NetworkRequestManager.HandleCachingInRequest(response));
        }

        @Override
        protected void deliverResponse(NetworkResponse response) {
            mListener.onResponse(response);
        }
    }

    // Required javascript init code
    private String requireCode =
        "if(typeof(apptvCBMap)===\"undefined\") apptvCBMap = {};\n" +
        "\n" +
        "getCallbackId = function(callback){\n" +
        "  var key = \"\";\n" +
        "  var possible = \"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789\";\n" +
        "\n" +
        "  for (var i = 0; i < 16; i++)\n" +
        "    key += possible.charAt(Math.floor(Math.random() * possible.length));\n" +
        "\n" +
        "  apptvCBMap[key] = callback;\n" +
        "  return key;\n" +
        "};\n" +
        "\n" +
        "require = function(str){eval(Android.require(str))};\n" +
        "requestJSON = function(url, params, method,callback){\n" +
        "    Android.requestJSON(url,params,method,callback);\n" +
        "};\n" +
        "request = function(url, params, method, callback){\n" +
        "    Android.request(url,params,method,callback);\n" +
        "};\n" +
        "AVTimeout = function(callback,timeout){\n" +
        "    Android.AVTimeout(getCallbackId(callback),timeout);\n" +
        "};\n" +
        "fireAndForget = function(url, params, method, retryExpirationInMs, timeoutRetryInMs, timeoutRetryLimit, noConnectionRetryInMs, noConnectionRetryLimit){\n" +
        "    Android.fireAndForget(url, params, method, retryExpirationInMs, timeoutRetryInMs, timeoutRetryLimit, noConnectionRetryInMs, noConnectionRetryLimit);\n" +
        "};";

    // Create a JavascriptEngine that loads the given html
    public JavascriptEngine(final Context ct, final String html, final OnReadyCallback cb) throws JavascriptEngineInitException
    {
        final JavascriptEngine self = this;

        mContext = ct;
        readyCB = cb;

        ready = false;
        mainHandler = new Handler(mContext.getMainLooper());
        mRetriableQueue = RetriableQueue.sharedInstance(ct);

        try {
            // Initialize web view for javascript processing
            webView = new WebView(mContext);
        } catch (Throwable e) {
            throw new JavascriptEngineInitException("unable to init js engine, webview engine probably too old");
        }

        if(Build.VERSION.SDK_INT >= 19){
            webView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        if(Build.VERSION.SDK_INT >= 21){
            webView.getSettings().setMixedContentMode(0);
        }
        if(Build.VERSION.SDK_INT >= 19){
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        webView.addJavascriptInterface(new NetworkingAPI(mContext,self),"Android");
        webView.addJavascriptInterface(new LocalStorageAPI(),"avLocalStorage");

        String dataStr = html;
        if(dataStr == null){
            dataStr = "<html><body></body></html";
        }

        // The engine becomes ready when the page finishes loading, or after 3 seconds at the latest
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                if(self.ready){ return; }
                DLog.d("ApptvSDK","dbg: ### Controller READY! ###");
                self.ready = true;
                if(self.readyCB != null) self.readyCB.onReady(self);
            }
        });
        mainHandler.postDelayed(new AppTvRunnable(mContext) {
            @Override
            public void appTvRun() {
                if(!self.ready){
                    DLog.d("ApptvSDK","dbg: ### Controller READY(1)! ###");
                    self.ready = true;
                    self.readyCB.onReady(self);
                }
            }
        },3000);

        policy = new com.android.volley.DefaultRetryPolicy(5000,
                1,
                1.0f);

        webView.loadData(Base64.encodeToString(dataStr.getBytes(),Base64.NO_PADDING),"text/html","base64");
    }

    public boolean isEngineReady(){ return ready; };

    protected void callCallback(String callback, final String... params)
    {
        if(callback == null){return;}

        if (callback.equalsIgnoreCase("undefined")) {
            return;
        }

        String joinStr = TextUtils.join(",", params);

        final String cbStr = String.format(Locale.ENGLISH,"apptvCBMap[\"%s\"](%s)", callback, joinStr);

        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            webView.evaluateJavascript(cbStr, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(cbStr, null);
                }
            });
        }
    }

    // Calls back with the response stored under respKey, dropped from responseMap once the callback has read it
    protected void callCallbackWithResponse(final String respKey, String callback, final String... params)
    {
        if (callback == null || callback.equalsIgnoreCase("undefined")) {
            responseMap.remove(respKey);
            return;
        }

        final String cbStr = String.format(Locale.ENGLISH,"apptvCBMap[\"%s\"](%s)", callback, TextUtils.join(",", params));

        webView.evaluateJavascript(cbStr, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                responseMap.remove(respKey);
            }
        });
    }

    protected void callCallback(String callback)
    {
        if(callback == null){return;}

        if (callback.equalsIgnoreCase("undefined")) {
            return;
        }

        final String cbStr = String.format(Locale.ENGLISH,"apptvCBMap[\"%s\"]()", callback);

        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            webView.evaluateJavascript(cbStr, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(cbStr, null);
                }
            });
        }
    }

    protected void callCallbackWithTwoStrings(String callback, String parm1, String parm2)
    {
        if(callback == null){return;}
        if (callback.equalsIgnoreCase("undefined")) {
            return;
        }

        JSONObject rObj = new JSONObject();

        try {
            if(parm1 != null) {
                rObj.put("error", parm1);
            }

            if(parm2 != null) {
                rObj.put("result", parm2);
            }

            final String cbStr = String.format(Locale.ENGLISH, "apptvCBMap[\"%s\"](%s)", callback, rObj);

            if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
                webView.evaluateJavascript(cbStr, null);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript(cbStr, null);
                    }
                });
            }

        } catch (JSONException e) {
            // Ignored
        }
    }

    // Network retry policy
    RetryPolicy policy;

    public void evaluate(String code) { evaluate(code, null); }
    public void evaluateFromURL(String url) { evaluateFromURL(url, null); }

    @SuppressLint("JavascriptInterface")
    public void addJSInterface(Object jsInterface, String name){
        webView.addJavascriptInterface(jsInterface,name);
    }

    protected String jsString(String value){
        // Escape
        String newValue = value;
        if(value != null && value.length() > 0) {
            newValue = value.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace("\"","\\\"");
        }
        return String.format(Locale.ENGLISH,"\"%s\"", newValue);
    }

    public void evaluateFromURL(String url, final JavascriptEngineCallback cb) {
        final JavascriptEngine self = this;

        RequestQueue rq = getRequestQueue();
        Request<NetworkResponse> sr;
        sr = new CacheStringRequest(
                Request.Method.GET, url,
                new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            try{
                                String x = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                                self.evaluate(x, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        if(cb != null) cb.onResponse(null,value);
                                    }
                                });

                            }catch (UnsupportedEncodingException e){
                                e.printStackTrace();
                            }
                        }
                    },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(cb != null) cb.onResponse(error, null);
                    }
                }
        );

        sr.setRetryPolicy(policy);
        rq.add(sr);
    }

    // Synchronous require: blocks on an HTTP request and returns the fetched script, or "" on failure
    public String require(String url)
    {
        RequestQueue rq = getRequestQueue();
        final RequestFuture<String> resultQueue = RequestFuture.newFuture();
        Request<String> sr;

        sr = new StringRequest(
                Request.Method.GET, url,
                resultQueue,
                resultQueue
        );

        sr.setRetryPolicy(policy);
        rq.add(sr);

        String codeString = "";

        try {
            codeString = resultQueue.get();
        } catch (Throwable e) {
            DLog.e("ApptvSDK", "JS require failed" + e.getMessage());
        }

        return codeString;
    }

    public void request(final String url,
                        final String params,
                        final String method,
                        final String cb_id)
    {
        DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls request(" + cb_id + ") ###");
        DLog.release("ApptvSDK","dbg: ###");
        DLog.release("ApptvSDK", "dbg: ### CONTROLLER calls request(" + url + ", " + method + ") ###");
        DLog.release("ApptvSDK","dbg: ###");

        RequestQueue rq = getRequestQueue();

        Request<String> sr;
        if (method != null && method.equalsIgnoreCase("POST")) {
            final Map<String, String> postParams = getPostParamsMap(params);
            if (postParams == null) {
                callCallback(cb_id, jsString(String.format(Locale.ENGLISH,"Error: Unable to build URL %s,%s", url, params)));
                return;
            }

            sr = new StringRequestWithHeaders(
                Request.Method.POST, url,
                new StringRequestWithHeaders.Listener() {
                    @Override
                    public void onResponse(String response, Map<String, String> headers) {
                        JSONObject respHeaderObj = getHeadersObj(headers);
                        String respKey = randomString();

                        responseMap.put(respKey, respHeaderObj.toString());

                        DLog.v("ApptvSDK", "dbg: ### <== ANDROID calls callCallback for request(" + cb_id + ", null, response) ###");
                        DLog.release("ApptvSDK","dbg: ###");
                        DLog.release("ApptvSDK", "dbg: ### <== RESPONSE: " + response);
                        DLog.release("ApptvSDK","dbg: ###");
                        callCallbackWithResponse(respKey, cb_id, "null", jsString(response), getJSResponse(respKey));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        final String errText = ATVUtils.TranslateVolleyError(error);
                        DLog.release("ApptvSDK","dbg: ###");
                        DLog.release("ApptvSDK", "dbg: ### <== onErrorResponse(1): " + errText);
                        DLog.release("ApptvSDK","dbg: ###");
                        DLog.v("ApptvSDK", "dbg: ### <== ANDROID calls callCallback for request(" + cb_id + ", " + errText + ", null) ###");
                        callCallback(cb_id, jsString(errText));
                    }
                }
            )
            {
                @Override
                protected Map<String, String> getParams() {
                    return postParams;
                }
            };
        } else {
            String fullURL = getFullURL(url, params);
            if (fullURL == null) {
                callCallback(cb_id, jsString(String.format(Locale.ENGLISH, "unable to build URL %s,%s", url, params)));
                return;
            }

            DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls fullURL: " + fullURL + " ###");

            sr = new StringRequestWithHeaders(
                Request.Method.GET, fullURL,
                new StringRequestWithHeaders.Listener() {
                    @Override
                    public void onResponse(String response, Map<String, String> headers) {
                        JSONObject respHeaderObj = getHeadersObj(headers);
                        String respKey = randomString();

                        responseMap.put(respKey, respHeaderObj.toString());

                        DLog.v("ApptvSDK", "dbg: ### <== ANDROID calls callCallback for request(" + cb_id + ", null, response) ###");
                        DLog.release("ApptvSDK","dbg: ###");
                        DLog.release("ApptvSDK", "dbg: ### <== RESPONSE: " + response);
                        DLog.release("ApptvSDK","dbg: ###");
                        callCallbackWithResponse(respKey, cb_id, "null", jsString(response), getJSResponse(respKey));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        final String errText = ATVUtils.TranslateVolleyError(error);
                        DLog.release("ApptvSDK","dbg: ###");
                        DLog.release("ApptvSDK", "dbg: ### <== onErrorResponse(2): " + errText);
                        DLog.release("ApptvSDK","dbg: ###");
                        DLog.v("ApptvSDK", "dbg: ### <== ANDROID calls callCallback for request(" + cb_id + ", " + errText + ", null) ###");
                        callCallback(cb_id, jsString(errText));
                    }
                }
            );
        }
        sr.setRetryPolicy(policy);
        rq.add(sr);
    }

    public void requestJSON(final String url,
                            final String params,
                            final String method,
                            final String cb_id)

    {
        RequestQueue rq = getRequestQueue();

        Request<String> sr;

        if (method != null && method.equalsIgnoreCase("POST")) {
            DLog.v("ApptvSDK","dbg: ###");
            DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls requestJSON(" + url + ", " + params + ", POST, " + cb_id + ") ###");
            DLog.v("ApptvSDK","dbg: ###");
            DLog.release("ApptvSDK","dbg: ###");
            DLog.release("ApptvSDK", "dbg: ### CONTROLLER calls requestJSON(" + url + ", " + params + ", POST) ###");
            DLog.release("ApptvSDK","dbg: ###");
            final Map<String, String> postParams = getPostParamsMap(params);
            if (postParams == null) {
                callCallback(cb_id, jsString(String.format(Locale.ENGLISH,"Error: Unable to build URL %s,%s", url, params)));
                return;
            }

            sr = new MetaRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        DLog.v("ApptvSDK","dbg: ###");
                        DLog.v("ApptvSDK", "dbg: ### <== RESPONSE: " + response);
                        DLog.v("ApptvSDK","dbg: ###");
                        DLog.release("ApptvSDK","dbg: ###");
                        DLog.release("ApptvSDK", "dbg: ### <== RESPONSE: " + response);
                        DLog.release("ApptvSDK","dbg: ###");
                        String respKey = randomString();

                        responseMap.put(respKey, response);
                        DLog.v("ApptvSDK", "dbg: ### <== ANDROID calls callCallback for requestJSON(" + cb_id + ", null, response) ###");
                        callCallbackWithResponse(respKey, cb_id, "null", getJSResponse(respKey), getJSResponse(respKey,"headers"));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        final String errText = ATVUtils.TranslateVolleyError(error);
                        DLog.release("ApptvSDK","dbg: ###");
                        DLog.release("ApptvSDK", "dbg: ### <== onErrorResponse(3): " + errText);
                        DLog.release("ApptvSDK","dbg: ###");
                        DLog.v("ApptvSDK", "dbg: ### <== ANDROID calls callCallback for requestJSON(" + cb_id + ", " + errText + ", null) ###");
                        callCallback(cb_id, jsString(errText));
                    }
                }
            )
            {
                @Override
                protected Map<String, String> getParams() {
                    return postParams;
                }
            };
        } else {
            DLog.v("ApptvSDK","dbg: ###");
            DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls requestJSON(" + url + ", GET, " + cb_id + ") ###");
            DLog.v("ApptvSDK","dbg: ###");
            DLog.v("ApptvSDK", "dbg: ### CONTROLLER calls requestJSON with " + params + " ###");
            DLog.v("ApptvSDK","dbg: ###");
            DLog.release("ApptvSDK","dbg: ###");
            DLog.release("ApptvSDK", "dbg: ### CONTROLLER calls requestJSON(" + url + ", " + params + ", GET) ###");
            DLog.release("ApptvSDK","dbg: ###");
            String fullURL = getFullURL(url, params);
            if (fullURL == null) {
                callCallback(cb_id, jsString(String.format(Locale.ENGLISH,"Error: Unable to build URL %s,%s", url, params)));
                return;
            }

            sr = new MetaRequest(
                Request.Method.GET, fullURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String respKey = randomString();

                        responseMap.put(respKey, response);

                        DLog.v("ApptvSDK","dbg: ###");
                        DLog.v("ApptvSDK", "dbg: ### <== RESPONSE: " + response);
                        DLog.v("ApptvSDK","dbg: ###");
                        DLog.v("ApptvSDK", "dbg: ### <== ANDROID calls callCallback for requestJSON(" + cb_id + ", null, response) ###");
                        DLog.v("ApptvSDK","dbg: ###");
                        DLog.release("ApptvSDK","dbg: ###");
                        DLog.release("ApptvSDK", "dbg: ### <== RESPONSE: " + response);
                        DLog.release("ApptvSDK","dbg: ###");
                        callCallbackWithResponse(respKey, cb_id, "null", getJSResponse(respKey), getJSResponse(respKey,"headers"));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        final String errText = ATVUtils.TranslateVolleyError(error);
                        DLog.release("ApptvSDK","dbg: ###");
                        DLog.release("ApptvSDK", "dbg: ### <== onErrorResponse(4): " + errText);
                        DLog.release("ApptvSDK","dbg: ###");
                        DLog.v("ApptvSDK", "dbg: ### <== ANDROID calls callCallback for requestJSON(" + cb_id + ", " + errText + ", null) ###");
                        callCallback(cb_id, jsString(errText));
                    }
                }
            );
        }
        
        sr.setRetryPolicy(policy);
        rq.add(sr);
    }

    public void fireAndForget(final String url,
                              final String params,
                              final String method,
                              final long retryExpirationInMs,
                              final long timeoutRetryInMs,
                              final int timeoutRetryLimit,
                              final long noConnectionRetryInMs,
                              final int noConnectionRetryLimit)
    {
        mRetriableQueue.fireAndForget(url, params, method, retryExpirationInMs,
                timeoutRetryInMs, timeoutRetryLimit, noConnectionRetryInMs, noConnectionRetryLimit);
    }

    public void AVTimeout(final String cb_id, final int timeout){
        final JavascriptEngine self = this;

        mainHandler.postDelayed(new AppTvRunnable(mContext){
            public void appTvRun(){
                self.callCallback(cb_id);
            }
        }, timeout);
    }

    protected synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }

        return mRequestQueue;
    }

    protected String getJSResponse(String key){
        return getJSResponse(key,null);
    }

    protected String getJSResponse(String key, String field){
        if(field == null) {
            return String.format(Locale.ENGLISH,"JSON.parse(Android.getResponse(\"%s\"))", key);
        }else{
            return String.format(Locale.ENGLISH,"JSON.parse(Android.getResponse(\"%s\")).%s", key, field);
        }
    }

    public String getResponse(String id){
        return responseMap.get(id);
    }

    public static JSONObject getHeadersObj(Map<String, String> clHeaders) {
        JSONObject resultObj = new JSONObject();
        if (clHeaders != null) {
            resultObj = new JSONObject(clHeaders);
        }
        return resultObj;
    }

    // Appends every entry of the JSON params object to the URL as a query parameter
    public static String getFullURL(final String url, final String jsonParams) {
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

        JSONObject paramObj;
        try {
            paramObj = new JSONObject(jsonParams);
        } catch (JSONException e) {
            return null;
        }

        Iterator<String> iter = paramObj.keys();

        while (iter.hasNext()) {
            String key = iter.next();
            String value = "";
            try {
                Object valObj = paramObj.getString(key);
                value = (String)valObj;

            } catch (JSONException e) {
                // Noop;
            }

            uriBuilder.appendQueryParameter(key, value);
        }

        return uriBuilder.build().toString();
    }

    public static Map<String, String> getPostParamsMap(final String jsonParams)
    {
        JSONObject paramObj;

        try {
            paramObj = new JSONObject(jsonParams);
        } catch (JSONException e) {
            return null;
        }

        Map<String, String> outputMap = new HashMap<String, String>();

        Iterator<String> iter = paramObj.keys();

        while (iter.hasNext()) {
            String key = iter.next();
            String value = "";
            try {
                Object valObj = paramObj.getString(key);
                value = (String)valObj;

            } catch (JSONException e) {
                // Noop;
            }

            outputMap.put(key,value);
        }

        return outputMap;
    }

    protected static String randomString()
    {
        Random r = new Random();

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < 16; ++i) {
            sb.append((char)('a' + r.nextInt(27)));
        }

        return sb.toString();
    }

    // Evaluate javascript with the callback helpers prepended
    public void evaluate(String data, ValueCallback<String> result){
        webView.evaluateJavascript(requireCode+data,result);
    }
}
