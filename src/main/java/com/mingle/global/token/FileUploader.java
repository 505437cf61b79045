package com.mingle.global.token;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts files on the S3-style storage server, path style: PUT {endpoint}/{bucket}/{dir}/{name},
 * signed S3 (v2) fashion with credentials "accessKeyId:secret". Answers "successful" or "error".
 */
public class FileUploader {

    public static final String SUCCESSFUL = "successful";
    public static final String ERROR = "error";

    // the storage server; startup or tests point it at this machine
    public static String endpoint = System.getProperty("storage.endpoint", "https://storage.example");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public static String upload(String bucket, String localPath, String fileName, String dir, String credentials) {
        if (localPath == null || !new File(localPath).isFile()) {
            return ERROR;
        }
        MediaType type = MediaType.parse(contentType(fileName));
        return put(bucket, dir, fileName, RequestBody.create(type, new File(localPath)), type.toString(), credentials);
    }

    public static String uploadPhoto(String bucket, String localPath, String fileName, String dir, String credentials) {
        return upload(bucket, localPath, fileName, dir, credentials);
    }

    public static String uploadAudio(String bucket, String localPath, String fileName, String dir, String credentials) {
        return upload(bucket, localPath, fileName, dir, credentials);
    }

    public static String uploadVideo(Context context, String bucket, String localPath, String fileName, String dir,
                                     String credentials) {
        return upload(bucket, localPath, fileName, dir, credentials);
    }

    public static String uploadWithContext(Context context, String bucket, String localPath, String fileName,
                                           String dir, String credentials) {
        return upload(bucket, localPath, fileName, dir, credentials);
    }

    // the bitmap as a JPEG
    public static String uploadImage(String bucket, Bitmap bitmap, String fileName, String dir, String credentials) {
        if (bitmap == null) {
            return ERROR;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return put(bucket, dir, fileName, RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()),
                "image/jpeg", credentials);
    }

    public static String uploadBitmap(String bucket, Bitmap bitmap, String fileName, String dir, String credentials) {
        return uploadImage(bucket, bitmap, fileName, dir, credentials);
    }

    private static String put(String bucket, String dir, String fileName, RequestBody body, String contentType,
                              String credentials) {
        try {
            String resource = "/" + bucket + "/" + dir + "/" + fileName;
            SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = httpDate.format(new Date());

            // -Dstorage.key / -Dstorage.secret: the credentials of the storage server the endpoint points at
            if (System.getProperty("storage.key") != null) {
                credentials = System.getProperty("storage.key") + ":" + System.getProperty("storage.secret", "");
            }
            int sep = credentials.indexOf(':');
            String accessKeyId = sep > 0 ? credentials.substring(0, sep) : "";
            String secret = credentials.substring(sep + 1);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String toSign = "PUT\n\n" + contentType + "\n" + date + "\n" + resource;
            String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

            Request request = new Request.Builder()
                    .url(endpoint + resource)
                    .header("Date", date)
                    .header("Authorization", "AWS " + accessKeyId + ":" + signature)
                    .put(body)
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    return SUCCESSFUL;
                }
                ErrorLogger.logError("FileUploader", "PUT " + resource + " answered " + response.code());
                return ERROR;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return ERROR;
        }
    }

    private static String contentType(String fileName) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        String type = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US)) : null;
        return type != null ? type : "application/octet-stream";
    }
}
