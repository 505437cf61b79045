/*
 * Helpers for web and video links: pulling URLs out of text, finding the first URL that serves an
 * image, extracting an 11-character YouTube video id, building its thumbnail URL, and opening the
 * video. findFirstImageUrl runs its network checks on the shared cached thread pool and posts its
 * result back through mainHandler.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import com.mingle.global.token.ErrorLogger;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeUtils {
    /**
     * Posts results to the main thread. The executor creates threads as needed and reuses idle
     * ones, so concurrent lookups do not wait on each other.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Find and return the first url whose Content-Type is an image.
     * The callback is invoked on the main thread.
     */
    public static void findFirstImageUrl(final List<String> urls, ImageUrlCallback completionCallback) {
        // Without a callback there is no one to notify, so no network work is started.
        if (completionCallback == null) {
            return;
        }

        executor.execute(() -> {
            boolean found = false;

            for (final String url : urls) {
                try {
                    // getHeaderField opens the connection and reads the response headers; if one
                    // URL fails, the error is logged and the loop moves on to the next.
                    String contentType = new URL(url).openConnection().getHeaderField("Content-Type");
                    // The test is case-sensitive: "image/png" matches, but "Image/PNG" does not.
                    boolean isImage = contentType != null && contentType.startsWith("image/");

                    if (isImage) {
                        found = true;

                        mainHandler.post(() -> {
                            try {
                                completionCallback.onResult(url);
                            } catch (Exception e) {
                                ErrorLogger.logException(e);
                            }
                        });
                        // Stops at the first image, so one result is posted per call: the matching
                        // URL here, or null below.
                        break;
                    }
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }

            if (!found) {
                mainHandler.post(() -> {
                    try {
                        completionCallback.onResult(null);
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                });
            }
        });
    }

    /**
     * find all urls from given text
     */
    public static List<String> extractUrls(String text) {
        List<String> containedUrls = new ArrayList<String>();

        if (text == null) {
            return containedUrls;
        }

        // Matches are added in the order they appear in text, and they may have no scheme.
        Matcher urlMatcher = Patterns.WEB_URL.matcher(text);

        while (urlMatcher.find()) {
            containedUrls.add(urlMatcher.group());
        }

        return containedUrls;
    }

    public static String getThumbnailUrl(final String videoId) {
        // Locale.US keeps the formatting independent of the device locale.
        String url = String.format(Locale.US, "https://i.ytimg.com/vi/%s/hqdefault.jpg", videoId);

        return url;
    }

    /**
     * extract videoID from full youtube url
     */
    public static String extractVideoId(final String url) {
        if (url == null) {
            return null;
        }

        String pattern = "https?://(?:[0-9A-Z-_]+\\.)?(?:youtu\\.be/|youtube(?:-nocookie)?\\.com\\S*?[^\\w\\s-])([\\w-]{11})(?=[^\\w-]|$)(?![?=&+%\\w.-]*(?:['\"][^<>]*>|</a>))[?=&+%\\w.-]*";
        // The pattern accepts http or https and an optional subdomain, then either the YouTube
        // short-link host followed by a slash or the full or no-cookie YouTube domain followed by
        // a path. It captures the 11 id characters (letters, digits, dashes or underscores) in
        // group 1. The lookaheads require that no further id character follows and reject matches
        // inside HTML anchor markup. It is compiled on every call.
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(url);

        if (matcher.find()) {
            if (matcher.groupCount() > 0) {
                final String videoId = matcher.group(1);

                if (videoId != null && videoId.length() == 11) {
                    // the video id only contains letters, digits, dash, and underscore
                    return videoId;
                }
            }
        }

        return null;
    }

    /**
     * open youtube video with given videoId
     */
    public static void openInYouTube(Context ctx, final String videoId) {
        try {
            // The vnd.youtube URI targets an installed app. If starting it throws, for example
            // because no activity handles it, the web watch page is opened instead, and a second
            // failure is only printed.
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId)));
        } catch (Exception e) {
            final String url = String.format(Locale.US, "https://www.youtube.com/watch?v=%s", videoId);
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            try {
                ctx.startActivity(intent);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Exceptions thrown from onResult are caught and logged, so they do not escape the runnable
     * posted to the main thread.
     */
    public interface ImageUrlCallback {
        /**
         * if success, then image Uri (String) is provided.
         * Otherwise, null will be provided, which means no image was found from given Uris
         */
        void onResult(String imageUrl);
    }
}
