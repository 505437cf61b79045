package com.mingle.twine.utils.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.twine.utils.facebook.model.Album;
import com.mingle.twine.utils.facebook.model.Photo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reads the signed-in member's Facebook albums and photos through the Graph API
 */
public class FacebookHelper {

    public static final List<String> PERMISSION_LOGIN = Arrays.asList("public_profile", "email");
    public static final List<String> PERMISSION_USER_PHOTOS = Collections.singletonList("user_photos");

    // -Dfacebook.graph.url: a Graph API on this machine (the stand-in server's, plain http) instead of Facebook's
    private static final String GRAPH_URL = System.getProperty("facebook.graph.url");

    private final Gson gson = new Gson();

    public boolean isLoggedIn() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token != null && !token.isExpired();
    }

    public boolean hasPhotosPermission() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return isLoggedIn() && token.getPermissions().containsAll(PERMISSION_USER_PHOTOS);
    }

    public void fetchAlbums(FbDataCallback<Album> callback) {
        Type type = new TypeToken<Utils.DataResult<Album>>() {
        }.getType();
        request("/me/albums", "id,name,picture", type, callback);
    }

    public void fetchPhotos(String albumId, FbDataCallback<Photo> callback) {
        Type type = new TypeToken<Utils.DataResult<Photo>>() {
        }.getType();
        request("/" + albumId + "/photos", "id,picture,images", type, callback);
    }

    private <T> void request(String path, String fields, Type type, FbDataCallback<T> callback) {
        callback.onStart();
        GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), path,
                response -> onResponse(response, type, callback));
        Bundle parameters = new Bundle();
        parameters.putString("fields", fields);
        request.setParameters(parameters);
        try {
            execute(request);
        } catch (IOException e) {
            callback.onError(e.getMessage());
        }
    }

    /** Sends a Graph request with its fields to the Graph API at facebook.graph.url where it is set, else to Facebook's. */
    public static void execute(GraphRequest request) throws IOException {
        if (GRAPH_URL == null) {
            request.executeAsync();
            return;
        }
        String path = request.getGraphPath().startsWith("/") ? request.getGraphPath() : "/" + request.getGraphPath();
        URL url = new URL(GRAPH_URL + path + "?fields=" + request.getParameters().getString("fields")
                + "&access_token=" + request.getAccessToken().getToken());
        GraphRequest.executeConnectionAsync((HttpURLConnection) url.openConnection(), new GraphRequestBatch(request));
    }

    private <T> void onResponse(GraphResponse response, Type type, FbDataCallback<T> callback) {
        FacebookRequestError error = response.getError();
        if (error != null || response.getJSONObject() == null) {
            callback.onError(error != null ? error.getErrorMessage() : null);
            return;
        }
        Utils.DataResult<T> result = gson.fromJson(response.getJSONObject().toString(), type);
        List<T> data = result != null && result.data != null ? result.data : new ArrayList<>();
        String nextPage = result != null && result.paging != null ? result.paging.getNext() : null;
        callback.onSuccess(data, nextPage);
    }

    public interface FbDataCallback<T> {
        void onStart();

        void onSuccess(List<T> data, String nextPage);

        void onError(String error);
    }
}
