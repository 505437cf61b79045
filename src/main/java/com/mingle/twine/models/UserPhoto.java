/*
 * Describes one user photo as Gson reads it from JSON: three sized profile image URLs plus
 * location, name, owner id and a status string, on top of what UserMedia holds. The static
 * nonEmpty helpers let callers read a URL without first checking for a null photo or a missing
 * URL.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserPhoto extends UserMedia {

    private String location;
    private String name;
    @SerializedName("medium_profile_url")
    private String mediumProfileUrl;
    @SerializedName("large_profile_url")
    private String largeProfileUrl;
    @SerializedName("small_profile_url")
    private String smallProfileUrl;
    @SerializedName("user_id")
    private int userId;
    private String photo_status;

    /**
     * Returns the large URL, or "" when the photo is null or its URL is null or empty. The medium
     * and small helpers below use the same test, so each of the three returns a non-null string.
     */
    public static String nonEmptyLargeProfileUrl(UserPhoto photo) {
        if (photo != null && !TextUtils.isEmpty(photo.getLargeProfileUrl())) {
            return photo.getLargeProfileUrl();
        }
        return "";
    }

    public static String nonEmptyMediumProfileUrl(UserPhoto photo) {
        if (photo != null && !TextUtils.isEmpty(photo.getMediumProfileUrl())) {
            return photo.getMediumProfileUrl();
        }
        return "";
    }

    public static String nonEmptySmallProfileUrl(UserPhoto photo) {
        if (photo != null && !TextUtils.isEmpty(photo.getSmallProfileUrl())) {
            return photo.getSmallProfileUrl();
        }
        return "";
    }

    public String getLargeProfileUrl() {
        return largeProfileUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getMediumProfileUrl() {
        return mediumProfileUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhotoStatus() {
        return photo_status;
    }

    public String getSmallProfileUrl() {
        return smallProfileUrl;
    }

    public void setPhotoStatus(String photo_status) {
        this.photo_status = photo_status;
    }

    public void setSmallProfileUrl(String smallProfileUrl) {
        this.smallProfileUrl = smallProfileUrl;
    }
}
