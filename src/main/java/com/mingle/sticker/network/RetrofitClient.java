/*
 * Builds Retrofit instances whose OkHttp client appends an api_key query parameter to each request
 * and adds default headers. Gson handles bodies, and RxJava 2 types are allowed as call results.
 * Each create call builds a fresh client and Retrofit instance.
 */
package com.mingle.sticker.network;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import com.mingle.global.header.DefaultHeadersInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit createRetrofit(String baseUrl, OkHttpClient client) {
        // Retrofit rejects a base URL whose path does not end in '/', because relative endpoint
        // paths are resolved against it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()) // Use Gson for JSON
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // Add RxJava support
                .client(client)
                .build();
    }

    public static Retrofit create(String baseUrl, String apiKey) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order they are added: the key is appended first, and
        // the logging interceptor (set to NONE) and the default headers interceptor then see the
        // changed request.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(createApiKeyInterceptor(apiKey));
        clientBuilder.addInterceptor(loggingInterceptor);
        clientBuilder.addInterceptor(new DefaultHeadersInterceptor());
        clientBuilder.readTimeout(10, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);

        OkHttpClient client = clientBuilder.build();

        return createRetrofit(baseUrl, client);
    }

    private static Interceptor createApiKeyInterceptor(String apiKey) {
        return chain -> {
            Request request = chain.request();
            HttpUrl originalUrl = request.url();

            // addQueryParameter appends rather than replaces, so search?q=cat becomes
            // search?q=cat&api_key=<key>, and a URL that already carries api_key ends up with two.
            HttpUrl newUrl = originalUrl.newBuilder()
                    .addQueryParameter("api_key", apiKey)
                    .build();

            Request newRequest = request.newBuilder()
                    .url(newUrl)
                    .build();

            return chain.proceed(newRequest);
        };
    }
}
