package com.mingle.twine.utils.facebook.model;

import com.google.gson.annotations.SerializedName;

/**
 * A Facebook photo album, as the Graph API lists it (fields id, name, picture)
 */
public class Album {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("picture")
    private Picture picture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return picture != null && picture.data != null ? picture.data.url : null;
    }

    static class Picture {
        @SerializedName("data")
        PictureData data;
    }

    static class PictureData {
        @SerializedName("url")
        String url;
    }
}
