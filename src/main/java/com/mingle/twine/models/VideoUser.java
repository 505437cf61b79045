package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

/**
 * The member who posted a feed video
 */
public class VideoUser extends FeedUser {
    @SerializedName("profile_photo_url")
    private String profilePhotoUrl;

    public String getProfilePhotoUrl() {
        return profilePhotoUrl;
    }
}
