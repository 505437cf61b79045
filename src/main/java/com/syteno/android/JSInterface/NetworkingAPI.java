/*
 * Exposes networking, logging and module loading to JavaScript by forwarding each bridge call to
 * the JavascriptEngine given at construction. With a null engine the void calls do nothing, and
 * getResponse and require return an empty string. cacheVideoURL is the one call that does not use
 * the engine; it goes through the proxy that ProxyFactory supplies for the context.
 */
package com.syteno.android.JSInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.syteno.android.core.DLog;
import com.syteno.android.core.javascriptengine.JavascriptEngine;
import com.syteno.android.core.javascriptengine.proxies.ProxyFactory;

public class NetworkingAPI {
    private JavascriptEngine mEngine;
    private ProxyFactory proxy;

    public NetworkingAPI(Context context, JavascriptEngine engine) {
        this.mEngine = engine;
        // May be null; in that case cacheVideoURL returns its input unchanged.
        this.proxy = ProxyFactory.getOurProxy(context);
    }

    @JavascriptInterface
    public void AVTimeout(String requestId, int timeoutInSeconds) {
        if (this.mEngine != null) {
            this.mEngine.AVTimeout(requestId, timeoutInSeconds);
        }
    }

    @JavascriptInterface
    public String cacheVideoURL(String uri) {
        return this.proxy != null ? this.proxy.getOurProxyUrl(uri, false) : uri;
    }

    /**
     * All eight arguments are passed straight through without being checked here; the wait and
     * timeout values are in seconds, as their names say.
     */
    @JavascriptInterface
    public void fireAndForget(String url, String headers, String body, long minWaitSeconds, long maxWaitSeconds, int maxAttempts, long timeoutSeconds, int flags) {
        if (this.mEngine != null) {
            this.mEngine.fireAndForget(url, headers, body, minWaitSeconds, maxWaitSeconds, maxAttempts, timeoutSeconds, flags);
        }
    }

    @JavascriptInterface
    public String getResponse(String requestId) {
        if (this.mEngine != null) {
            return this.mEngine.getResponse(requestId);
        }
        // Returns an empty string rather than null, so JavaScript gets a string whether or not an
        // engine exists.
        return "";
    }

    @JavascriptInterface
    public void log(String aString) {
        // Logs at debug level under the SDK tag; together with cacheVideoURL, it is one of the two
        // calls that work without an engine.
        DLog.d("ApptvSDK", aString);
    }

    @JavascriptInterface
    public void request(String requestId, String urlIn, String customHeadersIn, String bodyIn) {
        if (this.mEngine != null) {
            this.mEngine.request(requestId, urlIn, customHeadersIn, bodyIn);
        }
    }

    @JavascriptInterface
    public void requestJSON(String requestId, String urlIn, String customHeadersIn, String bodyIn) {
        if (this.mEngine != null) {
            this.mEngine.requestJSON(requestId, urlIn, customHeadersIn, bodyIn);
        }
    }

    @JavascriptInterface
    public String require(String srcPath) {
        if (this.mEngine != null) {
            return this.mEngine.require(srcPath);
        }
        return "";
    }
}
