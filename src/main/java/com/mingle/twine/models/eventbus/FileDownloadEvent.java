/*
 * Wraps the FileDownloadData of a download, together with download state fields and an error
 * message that can be set after construction.
 */
package com.mingle.twine.models.eventbus;

import com.mingle.twine.models.FileDownloadData;

public class FileDownloadEvent {
    private FileDownloadData data;
    private boolean isDownloading;
    private int progress;
    private String errorMessage;

    public FileDownloadEvent(FileDownloadData data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
