// Stand-in for ThinDownloadManager (com.thin.downloadmanager), not the library: see ThinDownloadManager.
package com.thin.downloadmanager;

public interface RetryPolicy {
    /** Connect and read timeout for the next attempt, in milliseconds. */
    int getCurrentTimeout();

    /** Records a failed attempt; false when no retry is left. */
    boolean retry();
}
