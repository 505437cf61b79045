package com.mingle.twine.activities;

import com.facebook.CallbackManager;
import com.mingle.twine.adapters.AlbumAdapter;

public final class FacebookAlbumActivityInjector {
    public static void injectPresenter(FacebookAlbumActivity instance, AlbumAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectCallbackManager(FacebookAlbumActivity instance, CallbackManager callbackManager) {
        instance.callbackManager = callbackManager;
    }
}
