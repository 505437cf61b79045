/*
 * Describes an audio or video attachment. Gson fills the URL, name and duration strings from the
 * JSON keys given in @SerializedName, while callers read and write progress and state through
 * setters. InboxMessage holds one instance for audio and one for video. equals compares all seven
 * fields, so a change in progress or state alone makes two instances differ, and so makes their
 * messages differ.
 */
package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;
import com.mingle.inbox.util.InboxUtils;

import java.io.Serializable;

public class InboxMediaInfo implements Serializable {
    @SerializedName("audio_url")
    private String audioUrl;

    @SerializedName("duration")
    private String duration;

    @SerializedName("name")
    private String name;

    /**
     * Compared through boxing to Float in equals, so Float.equals rules apply: NaN equals NaN, but
     * 0.0f and -0.0f count as different.
     */
    private float progress;

    /**
     * Plain int set by callers; this class gives its values no meaning beyond taking part in
     * equals.
     */
    private int state;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    @SerializedName("video_url")
    private String videoUrl;

    @SuppressWarnings("unused")
    public String getAudioUrl() {
        return audioUrl;
    }

    public String getDuration() {
        return duration;
    }

    @SuppressWarnings("unused")
    public String getName() {
        return name;
    }

    public float getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        // Checks the fields in order and returns false at the first mismatch, so every field must
        // match for true. Primitive state and progress are autoboxed by objectsEqual. Any other
        // argument type falls to Object.equals, which is false here.
        if (o instanceof InboxMediaInfo){
            InboxMediaInfo i = (InboxMediaInfo) o;
            if (!InboxUtils.objectsEqual(name,i.name)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(videoUrl,i.videoUrl)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(thumbnailUrl,i.thumbnailUrl)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(audioUrl,i.audioUrl)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(duration,i.duration)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(state,i.state)) {
                return false;
            }
            // Example: progress 0.5f against 0.5f boxes to two Float objects that are equal, while
            // 0.0f against -0.0f fails this check.
            if (!InboxUtils.objectsEqual(progress,i.progress)) {
                return false;
            }
        }
        else {
            return super.equals(o);
        }
        return true;
    }
}
