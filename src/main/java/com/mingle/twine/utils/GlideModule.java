/*
 * Tunes Glide for the whole app: a smaller memory cache and bitmap pool, and default request
 * options applied to every load.
 */
package com.mingle.twine.utils;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * application-wide Glide settings
 */
public class GlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (context == null || builder == null) return;
        // memory cache and bitmap pool at a fifth of the calculated sizes
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        // Example: a calculated pool of 20 MB gives 4 MB here, and a cache of 40 MB gives 8 MB
        // below; the int cast drops any fraction.
        int bitmapPoolSize = (int) (calculator.getBitmapPoolSize() * 0.2);
        int customMemoryCacheSize = (int) (defaultMemoryCacheSize * 0.2);
        int customBitmapPoolSize = bitmapPoolSize;
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        // If the pool rounds to 0 bytes, BitmapPoolAdapter is used, which keeps no bitmaps for
        // reuse.
        if (customBitmapPoolSize > 0) {
            builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));
        } else {
            builder.setBitmapPool(new BitmapPoolAdapter());
        }
        // Hardware bitmaps are disallowed and RGB_565 is preferred, which uses 2 bytes per pixel
        // instead of 4 for opaque images.
        builder.setDefaultRequestOptions(new RequestOptions().disallowHardwareConfig().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
