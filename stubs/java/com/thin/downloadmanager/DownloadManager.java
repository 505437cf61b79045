// Stand-in for ThinDownloadManager (com.thin.downloadmanager), not the library: see ThinDownloadManager.
package com.thin.downloadmanager;

public interface DownloadManager {
    int ERROR_FILE_ERROR = 1001;
    int ERROR_UNHANDLED_HTTP_CODE = 1002;
    int ERROR_HTTP_DATA_ERROR = 1004;
    int ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES = 1009;

    /** Queues the request; returns its id. */
    int add(DownloadRequest request);

    /** Cancels every queued and running download (without callbacks) and stops the manager. */
    void release();
}
