package com.mingle.global.token;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;

/**
 * File names, existence and removal, and image files scaled down for upload.
 */
public class FileChecker {

    private static final Random random = new Random();

    public static String generateFileName() {
        return String.format(Locale.US, "%d_%06d", System.currentTimeMillis(), random.nextInt(1000000));
    }

    public static String createFileName() {
        return generateFileName();
    }

    public static boolean isExistingFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ErrorLogger.logException(e);
            return false;
        }
    }

    /**
     * An upright JPEG copy whose longer side is at most maxSize, or null when the image already fits
     * or cannot be read.
     */
    public static String resizeImage(Context context, String path, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= maxSize) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(BitmapCapture.getExifRotation(path));
        Bitmap resized = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File out = new File(context.getCacheDir(), generateFileName() + ".jpg");
        return saveBitmap(resized, out.getAbsolutePath()) ? out.getAbsolutePath() : null;
    }
}
