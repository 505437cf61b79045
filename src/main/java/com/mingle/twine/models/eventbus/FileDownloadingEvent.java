/*
 * Reports download progress: the FileDownloadData being fetched and an int progress value, both
 * fixed at construction and read through getters.
 */
package com.mingle.twine.models.eventbus;

import com.mingle.twine.models.FileDownloadData;

public class FileDownloadingEvent {
    private FileDownloadData data;
    private int progress;

    public FileDownloadingEvent(FileDownloadData data, int progress) {
        this.data = data;
        this.progress = progress;
    }

    public FileDownloadData getData() {
        return data;
    }

    public int getProgress() {
        return progress;
    }
}
