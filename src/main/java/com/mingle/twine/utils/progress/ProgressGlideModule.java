/*
 * Reports download progress of Glide image loads to callbacks keyed by URL. registerComponents
 * swaps Glide's GlideUrl loader for an OkHttp one whose interceptor wraps each response body in
 * ProgressResponseBody, which counts bytes as they are read. Each count goes to
 * ProgressDispatcher, which looks up the callback by the request URL string, throttles updates by
 * the callback's granularity and posts them to the main thread. Callers register with addListener
 * before a load and remove it with removeListener; a finished download unregisters itself.
 */
package com.mingle.twine.utils.progress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressGlideModule extends com.bumptech.glide.module.LibraryGlideModule {

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        // Each client gets its own dispatcher, but the dispatcher's maps are static, so
        // registrations are shared across instances.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(progressInterceptor(new ProgressDispatcher())).build();
        //okhttp3 integration
        registry.replace(GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(client));
    }

    /**
     * The key must equal the request's HttpUrl.toString(), or the dispatcher finds no callback and
     * reports nothing.
     */
    public static void addListener(String url, ProgressCallback progressCallback) {
        ProgressDispatcher.register(url, progressCallback);
    }

    public static void removeListener(String url) {
        ProgressDispatcher.unregister(url);
    }

    private interface ProgressListener {
        void update(HttpUrl url, long bytesRead, long contentLength);
    }

    public interface ProgressCallback {
        void onProgress(long progress, long total);

        float getGranularity(); // Callbacks will happen when progressChanged call (current /total) crosses a boundary of this amount

    }

    private static Interceptor progressInterceptor(final ProgressListener progressListener) {
        return chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            Response.Builder builder = response.newBuilder();
            // Status and headers pass through unchanged; only the body is wrapped, so counting
            // happens as the body is read.
            builder.body(new ProgressResponseBody(request.url(), response.body(), progressListener));
            return builder.build();
        };
    }


    /**
     * ResponseBody to broadcast progress.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final HttpUrl url;
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(HttpUrl url, ResponseBody body, ProgressListener listener) {
            this.url = url;
            this.body = body;
            this.listener = listener;
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is created once and cached, so all reads go through one counter.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(body.source()));
            }
            return bufferedSource;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                long bytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    long contentLength = body.contentLength();
                    // At end of stream (-1) the count jumps to the content length, so the last
                    // update reports completion.
                    bytesRead = read == -1 ? contentLength : bytesRead + read;
                    listener.update(url, bytesRead, contentLength);
                    return read;
                }
            };
        }
    }


    private static class ProgressDispatcher implements ProgressListener {
        /**
         * Static maps from URL string to callback and to the last reported bucket, shared by all
         * dispatchers.
         */
        private static final Map<String, ProgressCallback> listeners = new HashMap<>();
        private static final Map<String, Long> lastPercent = new HashMap<>();
        private final Handler handler;

        ProgressDispatcher() {
            handler = new Handler(Looper.getMainLooper());
        }

        static void register(String url, ProgressCallback progressCallback) {
            listeners.put(url, progressCallback);
        }

        static void unregister(String url) {
            listeners.remove(url);
            lastPercent.remove(url);
        }

        private boolean shouldNotify(String url, long progress, long total,
                                     float granularity) {
            // Zero granularity, zero progress and completion always notify.
            if (granularity == 0 || progress == 0 || total == progress) {
                return true;
            }

            // Buckets the percentage by granularity: with granularity 5, 130 of 1000 bytes is 13%
            // and bucket 2; 140 bytes stays in bucket 2 and is dropped; 150 bytes reaches bucket 3
            // and notifies.
            float percent = 100f * progress / total;
            long currentProgressPercent = (long) (percent / granularity);
            Long lastProgressPercent = lastPercent.get(url);

            if (lastProgressPercent == null ||
                    currentProgressPercent != lastProgressPercent) {
                lastPercent.put(url, currentProgressPercent);
                return true;
            }
            return false;
        }

        @Override
        public void update(HttpUrl url, final long bytesRead, final long contentLength) {
            final String key = url.toString();
            final ProgressCallback callback = listeners.get(key);
            if (callback == null) {
                return;
            }

            // Completion removes the callback and its bucket; the local reference still receives
            // the final update below.
            if (contentLength <= bytesRead) {
                unregister(key);
            }
            if (shouldNotify(key, bytesRead, contentLength,
                    callback.getGranularity())) {
                // Callbacks always run on the main looper, whatever thread performs the read.
                handler.post(() -> callback.onProgress(bytesRead, contentLength));
            }
        }
    }
}
