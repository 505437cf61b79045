/*
 * Holds the playback state of one audio message: the id and url are fixed by the constructor,
 * while progress and an integer state change through their setters.
 */
package com.mingle.twine.models;

import java.io.File;

public class AudioMessageModel {
    /**
     * The constructor leaves this null and nothing in this class assigns it, so getFile returns
     * null until something else sets it.
     */
    private File file;

    private final long id;
    private float progress;
    private int state;
    private String url;

    public AudioMessageModel(long id, String url) {
        this.id = id;
        this.url = url;
    }

    public File getFile() {
        return file;
    }

    public long getId() {
        return id;
    }

    public float getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }
}
