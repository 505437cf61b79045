package com.mingle.global.token;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a small configuration file (such as the app version file) from the given URL.
 */
public class ConfigFetcher {

    private static final OkHttpClient client = new OkHttpClient();

    public static String fetch(String url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("GET " + url + " failed: " + response.code());
            }
            return response.body().string();
        }
    }
}
