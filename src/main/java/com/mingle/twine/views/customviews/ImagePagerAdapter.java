package com.mingle.twine.views.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.mingle.twine.utils.GlideApp;

import java.util.List;

/** Pages of images loaded from their urls, with a thumbnail shown meanwhile when one is given. */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> imageUrls;
    private final String thumbnailUrl;
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;
    private final ImageView.ScaleType scaleType;

    public ImagePagerAdapter(Context context, List<String> imageUrls, String thumbnailUrl,
                             View.OnClickListener clickListener, View.OnLongClickListener longClickListener,
                             ImageView.ScaleType scaleType) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.thumbnailUrl = thumbnailUrl;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.scaleType = scaleType;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(scaleType);
        imageView.setOnClickListener(clickListener);
        imageView.setOnLongClickListener(longClickListener);
        if (TextUtils.isEmpty(thumbnailUrl)) {
            GlideApp.with(context).load(imageUrls.get(position)).into(imageView);
        } else {
            GlideApp.with(context).load(imageUrls.get(position))
                    .thumbnail(GlideApp.with(context).load(thumbnailUrl)).into(imageView);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
