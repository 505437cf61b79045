/*
 * Collects the endpoints, buckets and keys the networking code uses, all fixed once when the class
 * loads. The twine.server property overrides every URL field. IS_STAGING_FLAG chooses between
 * staging and production values. Secrets come from Native.getConstant lookups or StringDecryptor
 * rather than Java literals.
 */
package com.mingle.twine.net.config;

import static com.mingle.twine.StagingFlags.IS_STAGING_FLAG;

import com.mingle.ndk.Native;
import com.mingle.ndk.StringDecryptor;

public class ApiConfig {
    // One setting for local runs and tests: -Dtwine.server=http://127.0.0.1:PORT sends the API, inbox, CDN and storage
    // calls to that server; unset, the servers below stay as they are
    public static final String SERVER = System.getProperty("twine.server");

    /**
     * The ternaries nest, so a set server wins first. Only when it is unset does the staging flag
     * pick the host.
     */
    public static final String API_BASE_URL = SERVER != null ? SERVER : IS_STAGING_FLAG ? "https://api.dev-server.example" : "https://api.prod-server.example";
    /**
     * Each Native lookup here runs in the static initializer. A failing lookup breaks the first
     * use of ApiConfig.
     */
    public static final String SALT = IS_STAGING_FLAG ? Native.getInstance().getConstant("SALT_STAGING") : Native.getInstance().getConstant("SALT_PRODUCTION");

    /**
     * Bucket names ignore twine.server and depend only on the staging flag.
     */
    public static final String BUCKET = IS_STAGING_FLAG ? "app-real-staging" : "app-staging";
    public static final String CDN_URL = SERVER != null ? SERVER : IS_STAGING_FLAG ? "https://app-real-staging.storage.example" : "https://cdn-v2.prod-server.example";

    /**
     * Basic auth credentials exist only on staging. In production both are null, so callers must
     * handle the null case.
     */
    public static final String AUTH_USER = IS_STAGING_FLAG ? Native.getInstance().getConstant("STAGING_AUTHORIZATION_USER") : null;
    public static final String AUTH_PASSWORD = IS_STAGING_FLAG ? Native.getInstance().getConstant("STAGING_AUTHORIZATION_PASSWORD") : null;

    public static final String INBOX_URL = SERVER != null ? SERVER : IS_STAGING_FLAG ? "https://inbox.dev-server.example" : "https://inbox.prod-server.example";
    public static final String INBOX_SERVER_TOKEN = IS_STAGING_FLAG ? Native.getInstance().getConstant("INBOX_STAGING_SERVER_TOKEN") : Native.getInstance().getConstant("INBOX_SERVER_TOKEN");
    public static final String INBOX_SALT = IS_STAGING_FLAG ? Native.getInstance().getConstant("INBOX_SALT_STAGING") : Native.getInstance().getConstant("INBOX_SALT_PRODUCTION");

    /**
     * These storage keys use the same constant name whatever the staging flag says.
     */
    public static final String INBOX_S3_ACCESS_KEY_ID = Native.getInstance().getConstant("INBOX_S3_ACCESS_KEY_ID");
    public static final String INBOX_S3_SECRET_KEY = Native.getInstance().getConstant("INBOX_S3_SECRET_KEY");
    /**
     * Unlike BUCKET, production here uses its own bucket name.
     */
    public static final String INBOX_BUCKET = IS_STAGING_FLAG ? "app-real-staging" : "app-production";
    public static final String INBOX_CDN_URL = SERVER != null ? SERVER : IS_STAGING_FLAG ? "https://app-real-staging.storage.example" : "https://inbox-cdn.company.example";
    public static final String INBOX_PUSHER_APP_KEY = IS_STAGING_FLAG ? Native.getInstance().getConstant("INBOX_STAGING_PUSHER_APP_KEY") : Native.getInstance().getConstant("INBOX_PUSHER_APP_KEY");

    public static final String PUSHER_API_KEY = IS_STAGING_FLAG ? Native.getInstance().getConstant("STAGING_PUSHER_API_KEY") : Native.getInstance().getConstant("PUSHER_API_KEY");
    // The Giphy key the sticker panel sends with its searches: a setting (-Dgiphy.api.key), empty unless given
    public static final String STICKER_API_KEY = System.getProperty("giphy.api.key", "");

    public static final String S3_SECRET_KEY = Native.getInstance().getConstant("S3_SECRET_KEY");
    public static final String S3_ACCESS_KEY_ID = Native.getInstance().getConstant("S3_ACCESS_KEY_ID");

    /**
     * Decoded once at load time by StringDecryptor, so callers receive the plain value.
     */
    public static final String ENCODED_CONFIG_R = StringDecryptor.decode("SldIHVlDUAVPAHkndDYPVQQWNgAGAWJLRBBBTVUzVHw=");
    public static final String ENCODED_CONFIG_S = StringDecryptor.decode("AFMJAwMBVgIYDwkABU5WAwEHT1pTAFUeU15SDAJXBgdfXVgH");
}
