// Stand-in for ThinDownloadManager (com.thin.downloadmanager), not the library: see ThinDownloadManager.
package com.thin.downloadmanager;

/** Download callbacks, called on the main thread. */
public interface DownloadStatusListenerV1 {
    void onDownloadComplete(DownloadRequest downloadRequest);

    void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage);

    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}
