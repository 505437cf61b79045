/*
 * Builds ExoPlayer media sources that loop a progressive video forever, either streamed directly
 * or read through a shared 50 MB disk cache. The SimpleCache, the caching data source factory and
 * a Toro player Config are created together, once, by buildCaches. That happens lazily from either
 * getter, or ahead of time on an io thread through initCaches. Both the cached media sources and
 * the Toro Config use the same SimpleCache instance.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.utils.SchedulerProvider;

import im.ene.toro.exoplayer.Config;
import im.ene.toro.exoplayer.MediaSourceBuilder;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class PlayerMediaSources {

    /**
     * Assigned in the same synchronized call as cacheDataSourceFactory, so the two are either both
     * null or both built.
     */
    private static Config playerCache;

    private static DataSource.Factory cacheDataSourceFactory;

    /**
     * Uncached playback, with a user agent built from the app name resource. Each call builds a
     * fresh data source factory.
     */
    public static MediaSource createMediaSource(Context context, Uri mp4VideoUri) {
        DefaultDataSourceFactory defaultBandwidthMeter
                = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.getString(R.string.tw_app_name)), null);
        ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(defaultBandwidthMeter);
        MediaSource baseSource = mediaSourceFactory.createMediaSource(mp4VideoUri);
        return new LoopingMediaSource(baseSource);
    }

    /**
     * Reads go through the disk cache, which is filled from HTTP on a miss.
     */
    public static MediaSource createCachedMediaSource(Uri vd) {
        ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(getDataSourceFactory());
        MediaSource baseSource = mediaSourceFactory.createMediaSource(vd);
        return new LoopingMediaSource(baseSource);
    }

    public static DataSource.Factory getDataSourceFactory() {
        // This check is unlocked; buildCaches checks again under its lock, so concurrent callers
        // still end up sharing one instance.
        if (cacheDataSourceFactory == null) {
            buildCaches();
        }
        return cacheDataSourceFactory;
    }

    public static Config getPlayerCache() {
        if (playerCache == null) {
            buildCaches();
        }
        return playerCache;
    }

    /**
     * Fire-and-forget warm-up on the io scheduler, so the first cached playback does not have to
     * create the cache on the calling thread.
     */
    public static void initCaches() {
        io.reactivex.Completable.fromAction(PlayerMediaSources::buildCaches).compose(SchedulerProvider.io()).subscribe();
    }

    private static synchronized void buildCaches() {
            // One field is enough to check because both are set within this same locked call.
            // ExoPlayer refuses a second SimpleCache over the same folder, so building twice would
            // fail.
            if (cacheDataSourceFactory != null) {
                return;
            }
            File exoPlayerCacheDir = new File(
                    CommonUtils.getCacheDirPath(TwineApplication.getInstance()),
                    "exocache"
            );
            SimpleCache simpleCache;
            // 50 * 1024 * 1024 = 52,428,800 bytes. Once that is exceeded, the least recently used
            // cached data is evicted.
            int cacheSize = 50 * 1024 * 1024;// 50mb
            simpleCache = new SimpleCache(
                    exoPlayerCacheDir,
                    new LeastRecentlyUsedCacheEvictor(cacheSize)
            );

            // A 60-second connect and read timeout. The user agent uses a fixed name here, unlike
            // createMediaSource, which uses the app name resource.
            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                    .setUserAgent(Util.getUserAgent(TwineApplication.getInstance(), "ukcupid"))
                    .setConnectTimeoutMs((int) TimeUnit.SECONDS.toMillis(60L))
                    .setReadTimeoutMs((int) TimeUnit.SECONDS.toMillis(60L));

            cacheDataSourceFactory = new CacheDataSourceFactory(
                    simpleCache,
                    httpDataSourceFactory
            );

            // The Toro config gets the same SimpleCache, a looping source builder and the plain
            // HTTP factory.
            Config.Builder simpleCacheBuilder = new Config.Builder();
            simpleCacheBuilder.setCache(simpleCache);
            simpleCacheBuilder.setMediaSourceBuilder(MediaSourceBuilder.LOOPING);
            simpleCacheBuilder.setDataSourceFactory(httpDataSourceFactory);
            playerCache = simpleCacheBuilder.build();
    }
}
