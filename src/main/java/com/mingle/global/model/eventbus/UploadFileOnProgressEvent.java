/*
 * Carries one upload status snapshot: three flags for starting, done and error, plus an int
 * progress value, all set by the constructor and read through getters.
 */
package com.mingle.global.model.eventbus;

public class UploadFileOnProgressEvent {

    int progress;
    private boolean isStarting;
    private boolean isDone;
    private boolean isError;

    /**
     * Argument order puts progress last, after the three flags, unlike the field order.
     */
    public UploadFileOnProgressEvent(boolean isStarting, boolean isDone, boolean isError, int progress) {
        this.isStarting = isStarting;
        this.isDone = isDone;
        this.progress = progress;
        this.isError = isError;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isDone() {
        return isDone;
    }

    public boolean isError() {
        return isError;
    }

    public boolean isStarting() {
        return isStarting;
    }
}
