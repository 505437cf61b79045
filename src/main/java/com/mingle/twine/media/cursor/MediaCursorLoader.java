package com.mingle.twine.media.cursor;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the device's photos and/or videos (videos up to a maximum duration), newest first.
 */
public class MediaCursorLoader extends CursorLoader {
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            "duration"};
    private static final String ORDER_BY = MediaStore.MediaColumns.DATE_ADDED + " DESC";

    private MediaCursorLoader(Context context, String selection, String[] selectionArgs) {
        super(context, MediaStore.Files.getContentUri("external"), PROJECTION, selection, selectionArgs, ORDER_BY);
    }

    public static MediaCursorLoader newInstance(Context context, boolean enablePhoto, boolean enableVideo,
                                                int videoMaxDuration) {
        List<String> clauses = new ArrayList<>();
        List<String> args = new ArrayList<>();
        if (enablePhoto) {
            clauses.add(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        }
        if (enableVideo) {
            clauses.add("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND duration<=?)");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            args.add(String.valueOf(videoMaxDuration));
        }
        if (clauses.isEmpty()) {
            clauses.add("0");
        }
        String selection = "(" + String.join(" OR ", clauses) + ") AND " + MediaStore.MediaColumns.SIZE + ">0";
        return new MediaCursorLoader(context, selection, args.toArray(new String[0]));
    }
}
