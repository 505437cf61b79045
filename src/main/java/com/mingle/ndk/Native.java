/*
 * Supplies named string constants and a key string through one shared instance. The static block
 * tries to load the native library once, and its result decides the source of every later value:
 * the JNI methods if it loaded, or else literals in this class. Constants come back as Base64 text
 * and go through StringDecryptor.decode. That decoder calls back into getInstance().getHashKey()
 * for its key, so both paths must give the same key for the results to match.
 */
package com.mingle.ndk;

import java.util.HashMap;

public class Native {
    private static Native instance;
    private static boolean nativeLoaded;

    // fallback constants used when the native library could not be loaded
    private static final HashMap<String, String> constantCache = new HashMap<>();

    /**
     * Both branches end in the same literal suffix: the native path passes it to JNI, and the
     * fallback joins it after a second literal.
     */
    public String getHashKey() {
        if (nativeLoaded) {
            return getHashKeyFromJni("abbe0132f084b52");
        } else {
            return "9e9e17b3588c7cb14" + "abbe0132f084b52";
        }
    }

    static {
        // Catching Throwable also covers UnsatisfiedLinkError, so loading this class never fails
        // when the library is absent; only the flag records the outcome.
        try {
            System.loadLibrary("Security");
            nativeLoaded = true;
        } catch (Throwable t) {
            nativeLoaded = false;
        }
    }

    /**
     * Created lazily on the first call; later calls return that same object.
     */
    public static Native getInstance() {
        if (instance == null)
            instance = new Native();
        return instance;
    }

    public String getConstant(String name) {
        String raw;
        if (nativeLoaded)
            raw = getConstantFromJni(name);
        else {
            if (constantCache == null)
                raw = null;
            else {
                // The map is filled on the first fallback lookup only, so populateConstants runs
                // at most once while entries remain.
                if (constantCache.size() <= 0)
                    populateConstants();
                // A name that is not in the map yields null, which is passed on to decode as is.
                raw = constantCache.get(name);
            }
        }

        return StringDecryptor.decode(raw);
    }

    /**
     * Declared native and backed by the loaded library, so they are reached only when nativeLoaded
     * is true.
     */
    native String getHashKeyFromJni(String key);

    native String getConstantFromJni(String name);

    /**
     * Clears the map first, so a repeat call rebuilds the same 16 entries rather than adding to
     * them.
     */
    private static void populateConstants() {
        constantCache.clear();
        constantCache.put("STAGING_PUSHER_API_KEY", "W1FbBARTBwdQXQxVAwZSBFVRVQc=");
        constantCache.put("PUSHER_API_KEY", "WFMAUAcOAwtTDQEGAgFWV1dQV1s=");
        constantCache.put("S3_ACCESS_KEY_ID", "eC7cDKugJRaaAotlpyOzIuq0RdK=");
        constantCache.put("S3_SECRET_KEY", "DiDfFbjaIKL1R8nZXFwqKTKRZIkBpAoRJmr/KEkuA74rK1aijH5GAO==");
        constantCache.put("STAGING_AUTHORIZATION_USER", "UxZRAVRB");
        constantCache.put("STAGING_AUTHORIZATION_PASSWORD", "QBQKSn0EF0ZGYFAvcFFJVFYbATo=");
        constantCache.put("INBOX_SERVER_TOKEN", "CFUJVVNVWwUGXghTBgFbU1JSA1YBUQNQBQMJCgBXAVE=");
        constantCache.put("INBOX_STAGING_SERVER_TOKEN", "CFUJVVNVWwUGXghTBgFbU1JSA1YBUQNQBQMJCgBXAVE=");
        constantCache.put("INBOX_PUSHER_APP_KEY", "D1wOUQJVUgMCDw0CBVUECARZVlI=");
        constantCache.put("INBOX_STAGING_PUSHER_APP_KEY", "XQYIUgkFU1AAC1oBAAUABAxYUFo=");
        constantCache.put("INBOX_S3_ACCESS_KEY_ID", "eC7cDKugJRaaAotlpyOzIuq0RdK=");
        constantCache.put("INBOX_S3_SECRET_KEY", "DiDfFbjaIKL1R8nZXFwqKTKRZIkBpAoRJmr/KEkuA74rK1aijH5GAO==");
        constantCache.put("SALT_STAGING", "UxZRFkVWBVpbXw==");
        constantCache.put("SALT_PRODUCTION", "CAYIVQNUVAANXA5XUQVWBgICUQQHBVBSC18CWwUEAVA=");
        constantCache.put("INBOX_SALT_STAGING", "UxZROlhZAFxNZ0sXVgQLX1M=");
        constantCache.put("INBOX_SALT_PRODUCTION", "DwQPAwYFWlFTCwxVD1pUB1ADA1UHVQgCUVUBWwRTAwVfU1sECAUHVgNZXAcFAgdQBFgEA1JSUgZQUwIMAFcFB10HDFEGD1EEAAoIVwNWUQVXVQEDVgcFUlRfVVkDBAFWCAMMU1MGUlAFAQ1WBAIGAQNTBwNWAlMBAwRVDgxVUVM=");

    }
}
