package com.mingle.twine.utils.facebook.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Facebook photo, as the Graph API lists it (fields id, picture, images; images come largest first)
 */
public class Photo {

    @SerializedName("id")
    private String id;

    @SerializedName("picture")
    private String picture;

    @SerializedName("images")
    private List<Image> images;

    public String getId() {
        return id;
    }

    public String getUrl() {
        if (images != null && !images.isEmpty() && images.get(0).source != null) {
            return images.get(0).source;
        }
        return picture;
    }

    static class Image {
        @SerializedName("source")
        String source;
    }
}
