package com.mingle.twine.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Glide API entry point.
 *
 * <p>Its {@code with()} methods return {@link GlideRequests}, which gives access to
 * {@link GlideRequest} and {@link GlideOptions}.
 */
public final class GlideApp {
    /**
     * Each overload casts Glide.with's RequestManager. The cast holds only while Glide builds
     * GlideRequests, otherwise it throws ClassCastException.
     */
    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
