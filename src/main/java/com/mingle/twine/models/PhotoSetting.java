package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Sizes the app scales photos to before uploading them
 */
public class PhotoSetting implements Serializable {
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("verify_photo_size")
    private VerifyPhotoSize verifyPhotoSize;

    public PhotoSetting(int width, int height, VerifyPhotoSize verifyPhotoSize) {
        this.width = width;
        this.height = height;
        this.verifyPhotoSize = verifyPhotoSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public VerifyPhotoSize getVerifyPhotoSize() {
        return verifyPhotoSize;
    }
}
