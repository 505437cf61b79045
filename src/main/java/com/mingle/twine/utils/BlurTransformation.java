package com.mingle.twine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.c;
import com.bumptech.glide.load.engine.u;
import com.bumptech.glide.load.engine.z.e_2;
import com.bumptech.glide.load.l_2;
import com.mingle.global.token.ErrorLogger;

import java.security.MessageDigest;

import net.qiujuer.genius.blur.a;

/**
 * Transformation for downscaling and blurring {@link Bitmap}s.
 */
public class BlurTransformation implements l_2<Bitmap> {
    private static int defaultSampleSize = 1;
    private e_2 bitmapPool;
    private int radius;
    private int sampleSize;

    public BlurTransformation(Context context, int radius) {
        this(context, c.c(context).f(), radius, defaultSampleSize);
    }

    public BlurTransformation(Context context, e_2 pool, int radius, int sample) {
        bitmapPool = pool;
        this.radius = radius;
        this.sampleSize = sample;
    }

    @Override
    public u<Bitmap> a(Context context, u<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        int scaledWidth = width / sampleSize;
        int scaledHeight = height / sampleSize;

        Bitmap bitmap = bitmapPool.d(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1 / (float) sampleSize, 1 / (float) sampleSize);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);
        try {
            bitmap = a.a(bitmap, radius, true);
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }

        return com.bumptech.glide.load.resource.bitmap.e_2.d(bitmap, bitmapPool);
    }

    @Override
    public void b(MessageDigest messageDigest) {
    }
}
