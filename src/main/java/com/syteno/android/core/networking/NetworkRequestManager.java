package com.syteno.android.core.networking;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.concurrent.TimeUnit;

public class NetworkRequestManager {

    // scripts are kept at least this long, even when the server sends no cache headers
    private static final long SOFT_TTL_MS = TimeUnit.MINUTES.toMillis(5);
    private static final long TTL_MS = TimeUnit.HOURS.toMillis(24);

    /**
     * The cache entry for a response: its own cache headers, lengthened to the SDK's minimum cache times.
     */
    public static Cache.Entry HandleCachingInRequest(NetworkResponse response) {
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (entry == null) {
            entry = new Cache.Entry();
            entry.data = response.data;
            entry.responseHeaders = response.headers;
            entry.allResponseHeaders = response.allHeaders;
        }
        long now = System.currentTimeMillis();
        entry.softTtl = Math.max(entry.softTtl, now + SOFT_TTL_MS);
        entry.ttl = Math.max(entry.ttl, now + TTL_MS);
        return entry;
    }
}
