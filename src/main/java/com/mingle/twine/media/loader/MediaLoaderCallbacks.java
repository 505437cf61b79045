/*
 * Loads a media cursor through the activity's LoaderManager and passes each result to a listener.
 * attach must run first: it holds the activity weakly and keeps its LoaderManager and the
 * listener. startLoading packs the photo and video flags and a duration limit into a Bundle and
 * restarts loader 1. onCreateLoader reads those values back to build a MediaCursorLoader. detach
 * destroys that loader and drops the listener.
 */
package com.mingle.twine.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.mingle.twine.media.cursor.MediaCursorLoader;

import androidx.loader.content.Loader;

import java.lang.ref.WeakReference;

public class MediaLoaderCallbacks implements androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> {

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        Context context = contextRef.get();
        // Once the activity has been collected, no loader is created.
        if (context == null) return null;
        // Absent keys fall back to photos and videos both enabled and a limit of 11000.
        return MediaCursorLoader.newInstance(
                context,
                args.getBoolean(ARGS_ENABLE_PHOTO, true),
                args.getBoolean(ARGS_ENABLE_VIDEO, true),
                args.getInt(ARGS_VIDEO_MAX_DURATION, 11000)
        );
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        Context context = contextRef.get();
        if (context == null) return;

        // Each cursor is handed on: the loader closes the one before it.
        callbacks.onCursorLoaded(data);
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        Context context = contextRef.get();
        if (context == null) return;

        callbacks.onCursorReset();
    }

    private static final String ARGS_ENABLE_PHOTO = "ARGS_ENABLE_PHOTO";
    private static final String ARGS_ENABLE_VIDEO = "ARGS_ENABLE_VIDEO";
    private static final String ARGS_VIDEO_MAX_DURATION = "ARGS_VIDEO_MAX_DURATION";

    private WeakReference<Context> contextRef;
    private androidx.loader.app.LoaderManager loaderManager;

    private Callbacks callbacks;

    public void startLoading(boolean enablePhoto, boolean enableVideo, int videoLengthLimits) {
        Bundle args = new Bundle();
        args.putBoolean(ARGS_ENABLE_PHOTO, enablePhoto);
        args.putBoolean(ARGS_ENABLE_VIDEO, enableVideo);
        args.putInt(ARGS_VIDEO_MAX_DURATION, videoLengthLimits);
        // restartLoader replaces any running loader 1 with one built from these args, so each call
        // starts a fresh query.
        loaderManager.restartLoader(1, args, this);
    }

    public void attach(FragmentActivity activity, Callbacks callbacks) {
        contextRef = new WeakReference<>(activity);
        this.loaderManager = androidx.loader.app.LoaderManager.getInstance(activity);
        this.callbacks = callbacks;
    }

    public void detach() {
        if (loaderManager != null) {
            // Uses id 1, the same id startLoading restarts, so its loader is the one stopped here.
            loaderManager.destroyLoader(1);
        }
        callbacks = null;
    }

    public interface Callbacks {

        void onCursorLoaded(Cursor data);

        void onCursorReset();
    }
}
