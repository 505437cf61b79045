/*
 * Stores one encrypted device record on disk and shrinks oversized images into new JPEG files.
 * saveDevice packs the device id and auth token into a JSON object and hands the text to
 * writeDeviceFile, which encrypts and writes it on a background task. getDeviceId reads and
 * decrypts the same file, and deleteDeviceFile removes it. All three build the same path from
 * getStorageDir, a fixed subfolder, the device.jsh name and fileSuffix, so staging and production
 * installs keep separate records.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.request.RequestOptions;
import com.mingle.global.token.BitmapCapture;
import com.mingle.global.token.ErrorLogger;
import com.mingle.global.token.FileChecker;
import com.mingle.global.token.NetworkUtils;
import com.mingle.twine.StagingFlags;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import se.simbio.encryption.Encryption;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFileUtils extends FileChecker {

  // Suffix appended to the device file name; empty when the flag is set
  public static final String fileSuffix = StagingFlags.IS_STAGING_FLAG.booleanValue() ? "" : "_prod";
  private static final byte[] noSalt = {};

  /**
   * Uses the same path as readDeviceFile and writeDeviceFile, and does nothing when the file is
   * absent.
   */
  public static void deleteDeviceFile(Context context) {
    String folder = getStorageDir(context) + "/UKCupid";
    File file = new File(folder + "/device.jsh" + fileSuffix);
    if (file.exists()) {
      file.delete();
    }
  }

  /**
   * Returns the whole decrypted JSON text written by saveDevice, holding both device_id and
   * auth_token, not just the id. Returns an empty string when no file exists.
   */
  public static String getDeviceId(Context context) {
    return readDeviceFile(context);
  }

  private static String getStorageDir(Context context) {
    String path;
    // Prefers the app-specific external files directory. The second getExternalFilesDir result is
    // checked for null on its own, and any null falls back to the internal files directory.
    if (NetworkUtils.isExternalStorageAvailable() && context.getExternalFilesDir(null) != null) {
      File externalFilesDir = context.getExternalFilesDir(null);
      if (externalFilesDir != null) {
        path = externalFilesDir.getPath();
      } else {
        path = context.getFilesDir().getPath();
      }
    } else {
      path = context.getFilesDir().getPath();
    }

    return path;
  }

  private static String readDeviceFile(Context context) {

    // Stays empty when the file is missing or reading throws before the content is assigned.
    String ret = "";
    try {
      String folder = getStorageDir(context) + "/UKCupid";
      File file = new File(folder + "/device.jsh" + fileSuffix);
      if (!file.exists()) {
        return "";
      }
      InputStream inputStream = new FileInputStream(file);

      InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
      String receiveString = "";
      StringBuilder stringBuilder = new StringBuilder();
      // Lines are joined without separators. writeDeviceFile writes the encrypted text with no
      // newline of its own, so the payload normally arrives as one line.
      while ((receiveString = bufferedReader.readLine()) != null) {
        stringBuilder.append(receiveString);
      }
      inputStream.close();
      ret = stringBuilder.toString();

      // Must use the same arguments as the encryptOrNull call in writeDeviceFile, or the stored
      // text cannot be recovered.
      ret = Encryption.getDefault("ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_SALT_PLACEHOLDER", noSalt).decryptOrNull(ret);
    } catch (FileNotFoundException e) {
      ErrorLogger.error("login activity", "File not found: " + e.toString());
    } catch (IOException e) {
      ErrorLogger.error("login activity", "Can not read file: " + e.toString());
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }

    return ret;
  }

  /**
   * Returns the path of a new JPEG in the external files dir, scaled to fit within maxWidth by
   * maxHeight with the aspect ratio kept. Returns null when the image already fits or when any
   * step throws. The first decode reads only the bounds, so no full bitmap is loaded just to
   * measure the image. The Glide submit().get() call blocks until the scaled bitmap is ready.
   */
  public static String resizeImageFile(Context context, String input_uri, int maxWidth, int maxHeight) {
    try {
      BitmapFactory.Options bmOptions = new BitmapFactory.Options();
      bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;
      bmOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(input_uri, bmOptions);
      int degree = BitmapCapture.getExifRotation(input_uri);
      float srcWidth;
      float srcHeight;
      // An EXIF rotation of 90 or 270 swaps width and height, so the limits apply to the image as
      // displayed. For example, a 4000x3000 file rotated 90 is measured as 3000x4000.
      if (degree == 90 || degree == 270) {
        srcWidth = bmOptions.outHeight;
        srcHeight = bmOptions.outWidth;
      } else {
        srcWidth = bmOptions.outWidth;
        srcHeight = bmOptions.outHeight;
      }

      if (srcWidth > maxWidth || srcHeight > maxHeight) {
        // srcWidth and srcHeight are floats, so these divisions are not truncated to whole
        // numbers.
        float rx = maxWidth / srcWidth;
        float ry = maxHeight / srcHeight;

        // The smaller ratio keeps both sides inside the box. For example, 3000x4000 with a
        // 1280x1280 limit gives rx 0.4267 and ry 0.32, so the ratio is 0.32 and the target is
        // 960x1280.
        float ratio = Math.min(rx, ry);

        Bitmap bitmap = GlideApp.with(context)
                .asBitmap()
                .load(new File(input_uri))
                .apply(new RequestOptions().override((int) (srcWidth * ratio), (int) (srcHeight * ratio)))
                .dontAnimate()
                .submit()
                .get();

        String outFilename = generateFileName() + ".jpg";

        File outFile = new File(context.getExternalFilesDir(null), outFilename);
        saveBitmap(bitmap, outFile.getAbsolutePath());
        return outFile.getAbsolutePath();
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  /**
   * The write happens on a background task, so the file may not exist yet, or may still hold the
   * previous record, when this method returns.
   */
  public static void saveDevice(Context context, String deviceId, String authToken) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("device_id", deviceId);
      jsonObject.put("auth_token", authToken);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    writeDeviceFile(context, jsonObject.toString());
  }

  private static void writeDeviceFile(Context context, final String data) {
    // Runs off the caller's thread. A getDeviceId call made right after saveDevice can still see
    // the old file or none.
    CommonUtils.runInBackground(() -> {
      String folder = getStorageDir(context) + "/UKCupid";

      File file = new File(folder);
      // Creates the subfolder on first use so the output stream can open the file inside it.
      if (!file.exists()) {
        file.mkdirs();
      }
      file = new File(file, "device.jsh" + fileSuffix);
      if (file.exists()) {
        file.delete();
      }
      try {
        FileOutputStream fileOutputStream =
                new FileOutputStream(folder + "/device.jsh" + fileSuffix);

        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
        // Encrypted with the same arguments readDeviceFile uses to decrypt.
        String encoded = Encryption.getDefault("ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_SALT_PLACEHOLDER", noSalt)
                .encryptOrNull(data);

        outputStreamWriter.write(encoded);
        outputStreamWriter.close();
      } catch (IOException e) {
        ErrorLogger.error("Exception", "File write failed: " + e.toString());
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    });
  }
}
