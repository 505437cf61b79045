/*
 * Describes one user video as Gson reads it from JSON: a large thumbnail URL, the full video URL,
 * a download id, owner id, location, name and status, extending UserMedia. Its two static helpers
 * return either the URL or an empty string, so callers never get null.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserVideo extends UserMedia {

    private String location;
    private String name;
    @SerializedName("large_thumbnail_url")
    private String largeThumbnailUrl;

    @SerializedName("full_url")
    private String fullUrl;

    @SerializedName("download_id")
    private int downloadId;

    @SerializedName("user_id")
    private int userId;
    @SerializedName("video_status")
    private String video_status;

    /**
     * Returns "" when the video is null or its thumbnail URL is null or empty; nonEmptyFullUrl
     * applies the same test to the full URL.
     */
    public static String nonEmptyLargeThumbnailUrl(UserVideo userVideo) {
        if (userVideo != null && !TextUtils.isEmpty(userVideo.getLargeThumbnailUrl())) {
            return userVideo.getLargeThumbnailUrl();
        }
        return "";
    }

    public static String nonEmptyFullUrl(UserVideo userVideo) {
        if (userVideo != null && !TextUtils.isEmpty(userVideo.getFullUrl())) {
            return userVideo.getFullUrl();
        }
        return "";
    }

    public int getDownloadId() {
        return downloadId;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public String getLargeThumbnailUrl() {
        return largeThumbnailUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getVideoStatus() {
        return video_status;
    }

    public void setVideoStatus(String video_status) {
        this.video_status = video_status;
    }
}
