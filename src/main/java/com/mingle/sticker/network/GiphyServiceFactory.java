package com.mingle.sticker.network;

import com.mingle.sticker.data.giphy.GiphyApiService;

import retrofit2.Retrofit;

public class GiphyServiceFactory {

    public static GiphyApiService createGiphyService(String apiKey) {
        Retrofit retrofit = RetrofitClient.create("https://api.giphy.com", apiKey);
        return retrofit.create(GiphyApiService.class);
    }
}
