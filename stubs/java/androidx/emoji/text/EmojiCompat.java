// Stand-in for androidx.emoji (EmojiCompat), not the library: androidx.emoji is not served by Maven Central.
// init() looks the configured emoji font up on a background thread and reports the result to the registered
// callbacks on the main thread. Text is not rewritten: emoji are drawn with the system font.
package androidx.emoji.text;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {
    private static volatile EmojiCompat instance;

    private EmojiCompat() {
    }

    public static EmojiCompat init(Config config) {
        if (instance == null) {
            synchronized (EmojiCompat.class) {
                if (instance == null) {
                    instance = new EmojiCompat();
                    List<InitCallback> callbacks = new ArrayList<>(config.initCallbacks);
                    Handler main = new Handler(Looper.getMainLooper());
                    new Thread(() -> {
                        Throwable failure = config.loadFont();
                        main.post(() -> {
                            for (InitCallback callback : callbacks) {
                                if (failure == null) callback.onInitialized();
                                else callback.onFailed(failure);
                            }
                        });
                    }, "EmojiCompatInitializer").start();
                }
            }
        }
        return instance;
    }

    public abstract static class Config {
        final List<InitCallback> initCallbacks = new ArrayList<>();

        protected Config() {
        }

        public Config setReplaceAll(boolean replaceAll) {
            return this;
        }

        public Config registerInitCallback(InitCallback initCallback) {
            initCallbacks.add(initCallback);
            return this;
        }

        /** Loads the emoji font; returns null when it loaded, else why it did not. */
        abstract Throwable loadFont();
    }

    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }
}
