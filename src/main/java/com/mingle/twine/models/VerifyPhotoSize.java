package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Size of the selfie sent for photo verification
 */
public class VerifyPhotoSize implements Serializable {
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public VerifyPhotoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
