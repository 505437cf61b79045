package com.mingle.sticker.network;

import com.mingle.sticker.data.giphy.GiphyApiService;

import retrofit2.Retrofit;

public class GiphyServiceFactory {

    public static GiphyApiService createGiphyService(String apiKey) {
        // the Giphy API (api.giphy.com) is reached through the setting giphy.base.url: this machine unless set
        Retrofit retrofit = RetrofitClient.create(System.getProperty("giphy.base.url", "http://127.0.0.1:8090"), apiKey);
        // Each call builds a new Retrofit and OkHttpClient, and every request they send carries
        // apiKey as api_key.
        return retrofit.create(GiphyApiService.class);
    }
}
