/*
 * Describes one file to upload by id, a data string, a file name, a local path and a type code
 * taken from the constants below.
 */
package com.mingle.twine.models;

import java.io.Serializable;

public class FileUploadData implements Serializable {
    /**
     * The type values are 0 for photo, 1 for video, 2 for screenshot and 3 for verification photo.
     * type defaults to 0, so an unset type reads as a photo.
     */
    public static final int PHOTO_TYPE = 0;
    public static final int VIDEO_TYPE = 1;
    public static final int SCREENSHOT_TYPE = 2;
    public static final int VERIFY_PHOTO_TYPE = 3;

    private int id;
    private String data;
    /**
     * Starts as "" rather than null, so getFilename is non-null until set to null.
     */
    private String filename = "";
    private String localPath;
    private int type;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
