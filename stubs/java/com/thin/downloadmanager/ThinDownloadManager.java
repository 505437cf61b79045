// Stand-in for ThinDownloadManager (com.thin.downloadmanager), not the library: it is not served by Maven
// Central. Downloads for real over HttpURLConnection on a small thread pool, higher priority first, retrying
// by the request's RetryPolicy, and reports progress, completion and failure on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager implements DownloadManager {
    private static final int THREADS = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger ids = new AtomicInteger();
    private final Set<DownloadRequest> active = Collections.synchronizedSet(new HashSet<>());
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(THREADS, THREADS, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "ThinDownloadManager");
                thread.setDaemon(true);
                return thread;
            });

    public ThinDownloadManager() {
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public int add(DownloadRequest request) {
        int id = ids.incrementAndGet();
        active.add(request);
        executor.execute(new Task(request, id));
        return id;
    }

    @Override
    public void release() {
        synchronized (active) {
            for (DownloadRequest request : active) request.cancelled = true;
            active.clear();
        }
        executor.shutdownNow();
    }

    private void download(DownloadRequest request) {
        RetryPolicy policy = request.getRetryPolicy();
        File destination = new File(request.getDestinationURI().getPath());
        while (!request.cancelled) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
                connection.setConnectTimeout(policy.getCurrentTimeout());
                connection.setReadTimeout(policy.getCurrentTimeout());
                int code = connection.getResponseCode();
                if (code >= 500 && policy.retry()) continue;
                if (code != HttpURLConnection.HTTP_OK) {
                    fail(request, ERROR_UNHANDLED_HTTP_CODE, "Unhandled HTTP response: " + code + " " + connection.getResponseMessage());
                    return;
                }
                transfer(request, connection, destination);
                return;
            } catch (FileError e) {
                fail(request, ERROR_FILE_ERROR, e.getMessage());
                return;
            } catch (IOException e) {
                if (!policy.retry()) {
                    fail(request, ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES, "Download failed after retries: " + e);
                    return;
                }
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
    }

    private void transfer(DownloadRequest request, HttpURLConnection connection, File destination) throws IOException {
        long total = connection.getContentLengthLong();
        File parent = destination.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) throw new FileError("Cannot create " + parent);
        OutputStream out;
        try {
            out = new FileOutputStream(destination);
        } catch (IOException e) {
            throw new FileError("Cannot write " + destination + ": " + e.getMessage());
        }
        long done = 0;
        int lastProgress = -1;
        try (InputStream in = connection.getInputStream(); OutputStream file = out) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (request.cancelled) break;
                file.write(buffer, 0, read);
                done += read;
                int progress = total > 0 ? (int) (done * 100 / total) : -1;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    long downloaded = done;
                    post(request, listener -> listener.onProgress(request, total, downloaded, progress));
                }
            }
        }
        if (request.cancelled) {
            destination.delete();
        } else if (total > 0 && done != total) {
            destination.delete();
            fail(request, ERROR_HTTP_DATA_ERROR, "Received " + done + " of " + total + " bytes");
        } else {
            active.remove(request);
            post(request, listener -> listener.onDownloadComplete(request));
        }
    }

    private void fail(DownloadRequest request, int code, String message) {
        active.remove(request);
        post(request, listener -> listener.onDownloadFailed(request, code, message));
    }

    private void post(DownloadRequest request, Callback callback) {
        DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener == null) return;
        mainHandler.post(() -> {
            if (!request.cancelled) callback.call(listener);
        });
    }

    private interface Callback {
        void call(DownloadStatusListenerV1 listener);
    }

    /** A local file could not be written (not worth a retry). */
    private static final class FileError extends IOException {
        FileError(String message) {
            super(message);
        }
    }

    private final class Task implements Runnable, Comparable<Task> {
        private final DownloadRequest request;
        private final int sequence;

        Task(DownloadRequest request, int sequence) {
            this.request = request;
            this.sequence = sequence;
        }

        @Override
        public void run() {
            if (!request.cancelled) download(request);
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.request.getPriority().compareTo(request.getPriority());
            return byPriority != 0 ? byPriority : Integer.compare(sequence, other.sequence);
        }
    }
}
