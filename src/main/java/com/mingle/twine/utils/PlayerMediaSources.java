package com.mingle.twine.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.net.RetrofitHelper;
import com.mingle.twine.utils.SchedulerProvider.SchedulerProvider;

import j.a.a.f.b;
import j.a.a.f.g_2;

import java.io.File;
import java.util.concurrent.TimeUnit;

import m.c0;

public class PlayerMediaSources {

    private static b playerCache;

    private static DataSource.Factory cacheDataSourceFactory;

    public static MediaSource createMediaSource(Context context, Uri mp4VideoUri) {
        DefaultDataSourceFactory defaultBandwidthMeter
                = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.getString(R.string.tw_app_name)), null);
        ExtractorMediaSource.Factory mediaSourceFactory = new ExtractorMediaSource.Factory(defaultBandwidthMeter);
        MediaSource baseSource = mediaSourceFactory.createMediaSource(mp4VideoUri);
        return new LoopingMediaSource(baseSource);
    }

    public static MediaSource createCachedMediaSource(Uri vd) {
        ExtractorMediaSource.Factory mediaSourceFactory = new ExtractorMediaSource.Factory(getDataSourceFactory());
        MediaSource baseSource = mediaSourceFactory.createMediaSource(vd);
        return new LoopingMediaSource(baseSource);
    }

    public static DataSource.Factory getDataSourceFactory() {
        if (cacheDataSourceFactory == null) {
            initCaches();
        }
        return cacheDataSourceFactory;
    }

    public static b getPlayerCache() {
        if (playerCache == null) {
            initCaches();
        }
        return playerCache;
    }

    public static void initCaches() {
        k.d.b.u(() -> {
            File exoPlayerCacheDir = new File(
                    CommonUtils.getCacheDirPath(TwineApplication.getInstance()),
                    "exocache"
            );
            SimpleCache simpleCache;
            int cacheSize = 50 * 1024 * 1024;// 50mb
            simpleCache = new SimpleCache(
                    exoPlayerCacheDir,
                    new LeastRecentlyUsedCacheEvictor(cacheSize)
            );

            c0.a httpBuilder = new c0.a();
            httpBuilder.I(60L, TimeUnit.SECONDS);
            httpBuilder.c(60L, TimeUnit.SECONDS);
            RetrofitHelper.enableTls12(httpBuilder);
            c0 client = httpBuilder.b();
            OkHttpDataSourceFactory httpDataSourceFactory = new OkHttpDataSourceFactory(
                    client,
                    Util.getUserAgent(TwineApplication.getInstance(), "ukcupid"),
                    null,
                    null
            );

            cacheDataSourceFactory = new CacheDataSourceFactory(
                    simpleCache,
                    httpDataSourceFactory
            );

            b.a simpleCacheBuilder = new b.a();
            simpleCacheBuilder.b(simpleCache);
            simpleCacheBuilder.d(g_2.b);
            simpleCacheBuilder.c(httpDataSourceFactory);
            playerCache = simpleCacheBuilder.a();
        }).i(SchedulerProvider.ioScheduler()).c();
    }
}
