package com.mingle.twine.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extension of {@link RequestOptions} whose methods return {@link GlideOptions},
 * so calls can be chained without casting.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    @Override
    public GlideOptions apply(BaseRequestOptions<?> requestOptions) {
        return (GlideOptions) super.apply(requestOptions);
    }

    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    @Override
    public GlideOptions c() {
        return (GlideOptions) super.c();
    }

    @Override
    public GlideOptions d() {
        return (GlideOptions) super.d();
    }

    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions decode(Class<?> clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    @Override
    public GlideOptions g() {
        return (GlideOptions) super.g();
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideOptions p(int resourceId) {
        return (GlideOptions) super.p(resourceId);
    }

    @Override
    public GlideOptions r(Drawable errorDrawable) {
        return (GlideOptions) super.r(errorDrawable);
    }

    @Override
    public GlideOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public GlideOptions frame(long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    @Override
    public GlideOptions Z() {
        super.Z();
        return this;
    }

    @Override
    public GlideOptions a0() {
        return (GlideOptions) super.a0();
    }

    @Override
    public GlideOptions b0() {
        return (GlideOptions) super.b0();
    }

    @Override
    public GlideOptions c0() {
        return (GlideOptions) super.c0();
    }

    @Override
    public GlideOptions override(int overrideWidth, int overrideHeight) {
        return (GlideOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public GlideOptions g0(int placeholderId) {
        return (GlideOptions) super.g0(placeholderId);
    }

    @Override
    public GlideOptions h0(Drawable placeholderDrawable) {
        return (GlideOptions) super.h0(placeholderDrawable);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public <Y> GlideOptions set(Option<Y> option, Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public GlideOptions format(DecodeFormat decodeFormat) {
        return (GlideOptions) super.format(decodeFormat);
    }

    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideOptions q0(boolean isCacheable) {
        return (GlideOptions) super.q0(isCacheable);
    }

    @Override
    public GlideOptions r0(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.r0(transformation);
    }

    @Override
    public GlideOptions v0(boolean isTransformationAllowed) {
        return (GlideOptions) super.v0(isTransformationAllowed);
    }
}
