/*
 * Holds a download's id, source URL, local path and a notify flag; only getters are shown, so the
 * values are set elsewhere.
 */
package com.mingle.twine.models;

import java.io.Serializable;

public class FileDownloadData implements Serializable{
    private int downloadId;
    private String url;
    private String localPath;
    private boolean notifyDownloading;

    public int getDownloadId() {
        return downloadId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNotifyDownloading() {
        return notifyDownloading;
    }
}
