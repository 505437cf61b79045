/*
 * Glide bitmap transformation that shrinks a bitmap by sampleSize and blurs it with StackBlur,
 * reusing bitmaps from Glide's pool. The disk cache key combines the class name with radius and
 * sampleSize, so results with different settings are cached separately.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.mingle.global.token.ErrorLogger;

import java.security.MessageDigest;

import net.qiujuer.genius.blur.StackBlur;

/**
 * Transformation for downscaling and blurring {@link Bitmap}s.
 */
public class BlurTransformation implements Transformation<Bitmap> {
    private static int defaultSampleSize = 1;
    private BitmapPool bitmapPool;
    private int radius;
    private int sampleSize;

    public BlurTransformation(Context context, int radius) {
        this(context, Glide.get(context).getBitmapPool(), radius, defaultSampleSize);
    }

    public BlurTransformation(Context context, BitmapPool pool, int radius, int sample) {
        bitmapPool = pool;
        this.radius = radius;
        this.sampleSize = sample;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        // sampleSize must be at least 1; with 4, a 1080x720 source becomes 270x180, and with the
        // default 1 the size is kept.
        int scaledWidth = width / sampleSize;
        int scaledHeight = height / sampleSize;

        // Reuses a pooled ARGB_8888 bitmap of the scaled size when one exists, else allocates a
        // new one.
        Bitmap bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampleSize draws the full source into the smaller bitmap;
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1 / (float) sampleSize, 1 / (float) sampleSize);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);
        try {
            bitmap = StackBlur.blur(bitmap, radius, true);
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }

        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((BlurTransformation.class.getName() + radius + "_" + sampleSize).getBytes(CHARSET));
    }
}
