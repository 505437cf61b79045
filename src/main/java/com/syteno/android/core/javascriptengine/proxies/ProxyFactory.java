/*
 * Supplies one shared ProxyFactory that rewrites media URLs through a lazily built
 * HttpProxyCacheServer. The first getOurProxy call creates the factory and tries once to build the
 * server. getOurProxyUrl then routes URLs through that server, or returns them unchanged when no
 * server could be built.
 */
package com.syteno.android.core.javascriptengine.proxies;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.lang.reflect.Method;

public class ProxyFactory {
    private static HttpProxyCacheServer sharedProxy;
    private static ProxyFactory sharedOurProxy;

    private ProxyFactory() {

    }

    public static ProxyFactory getOurProxy(Context context) {
        if (sharedOurProxy == null) {
            sharedOurProxy = newOurProxy(context);
        }
        return sharedOurProxy;
    }

    private static ProxyFactory newOurProxy(Context context) {
        if (sharedProxy == null) {
            sharedProxy = newProxy(context);
        }
        return new ProxyFactory();
    }

    private static HttpProxyCacheServer newProxy(Context context) {
        try {
            // the cache server is only built when the proxy class is present at runtime
            Class<?> clazz = Class.forName("com.danikula.videocache.HttpProxyCacheServer");
            Method mthd = clazz.getMethod("getProxyUrl", String.class, boolean.class);
            if (mthd == null)
                return null;
            HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context);
            // 20 * 1024 * 1024 = 20,971,520 bytes of cache, kept in the app cache directory.
            builder.maxCacheSize(20 * 1024 * 1024);
            builder.cacheDirectory(context.getCacheDir());
            return builder.build();
        } catch (Exception e) {
        }
        return null;
    }

    public String getOurProxyUrl(String url, boolean allowCachedFileUri) {
        // With no server, the original URL is returned untouched.
        if (sharedProxy != null) {
            return sharedProxy.getProxyUrl(url, allowCachedFileUri);
        }
        return url;
    }

}
