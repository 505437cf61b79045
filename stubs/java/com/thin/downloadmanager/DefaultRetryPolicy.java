// Stand-in for ThinDownloadManager (com.thin.downloadmanager), not the library: see ThinDownloadManager.
package com.thin.downloadmanager;

/** 5 s timeout, one retry, the timeout doubled for the retry. */
public class DefaultRetryPolicy implements RetryPolicy {
    private int timeoutMs = 5000;
    private int retriesLeft = 1;

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public boolean retry() {
        if (retriesLeft <= 0) return false;
        retriesLeft--;
        timeoutMs *= 2;
        return true;
    }
}
