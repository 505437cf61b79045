package com.mingle.twine.utils.progress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.m.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import m.a0;
import m.c0;
import m.e0;
import m.g0;
import m.h0;
import m.y;
import m.z;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressGlideModule extends com.bumptech.glide.p.c {

    @Override
    public void a(Context context, com.bumptech.glide.c glide, Registry registry) {
        new c0.a().a(progressInterceptor(new ProgressDispatcher()));
        //okhttp3 integration
        registry.r(g_2.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c.a());
    }

    public static void addListener(String url, ProgressCallback progressCallback) {
        ProgressDispatcher.register(url, progressCallback);
    }

    public static void removeListener(String url) {
        ProgressDispatcher.unregister(url);
    }

    private interface ProgressListener {
        void update(y url, long bytesRead, long contentLength);
    }

    public interface ProgressCallback {
        void onProgress(long progress, long total);

        float getGranularity(); // Callbacks will happen when progressChanged call (current /total) crosses a boundary of this amount

    }

    private static z progressInterceptor(final ProgressListener progressListener) {
        return chain -> {
            e0 request = chain.request();
            g0 response = chain.a(request);
            g0.a builder = response.s();
            builder.b(new ProgressResponseBody(request.j(), response.a(), progressListener));
            return builder.c();
        };
    }


    /**
     * ResponseBody to broadcast progress.
     */
    private static class ProgressResponseBody extends h0 {
        private final y url;
        private final h0 body;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(y url, h0 body, ProgressListener listener) {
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
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(body.source()));
            }
            return bufferedSource;
        }

        @Override
        public a0 contentType() {
            return body.contentType();
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                long bytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    long contentLength = body.contentLength();
                    bytesRead = read == -1 ? contentLength : bytesRead + read;
                    listener.update(url, bytesRead, contentLength);
                    return read;
                }
            };
        }
    }


    private static class ProgressDispatcher implements ProgressListener {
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
            if (granularity == 0 || progress == 0 || total == progress) {
                return true;
            }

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
        public void update(y url, final long bytesRead, final long contentLength) {
            final String key = url.toString();
            final ProgressCallback callback = listeners.get(key);
            if (callback == null) {
                return;
            }

            if (contentLength <= bytesRead) {
                unregister(key);
            }
            if (shouldNotify(key, bytesRead, contentLength,
                    callback.getGranularity())) {
                handler.post(() -> callback.onProgress(bytesRead, contentLength));
            }
        }
    }
}
