package com.syteno.android.Ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syteno.android.AppTvSDK;
import com.syteno.android.core.DLog;

/**
 * The views of a native ad layout, found from the ids of its view binder.
 */
class StaticNativeViewHolder {

    static final StaticNativeViewHolder EMPTY_VIEW_HOLDER = new StaticNativeViewHolder();

    View mainView;
    TextView titleView;
    TextView bodyTextView;
    TextView callToActionView;
    ImageView mainImageView;
    ImageView iconImageView;
    TextView sponsoredTextView;
    RatingBar ratingBarView;

    private StaticNativeViewHolder() {
    }

    /**
     * @return the views, or EMPTY_VIEW_HOLDER when an id names a view of another kind
     */
    static StaticNativeViewHolder fromViewBinder(AppTvSDK.ATVNativeAdViewBinder viewBinder) {
        StaticNativeViewHolder holder = new StaticNativeViewHolder();
        holder.mainView = viewBinder.parentLayout;
        try {
            holder.titleView = (TextView) viewBinder.parentLayout.findViewById(viewBinder.titleId);
            holder.bodyTextView = (TextView) viewBinder.parentLayout.findViewById(viewBinder.bodyTextId);
            holder.callToActionView = (TextView) viewBinder.parentLayout.findViewById(viewBinder.callToActionId);
            holder.mainImageView = (ImageView) viewBinder.parentLayout.findViewById(viewBinder.mainImageId);
            holder.iconImageView = (ImageView) viewBinder.parentLayout.findViewById(viewBinder.iconImageId);
            holder.sponsoredTextView = (TextView) viewBinder.parentLayout.findViewById(viewBinder.sponsoredTextId);
            holder.ratingBarView = (RatingBar) viewBinder.parentLayout.findViewById(viewBinder.ratingBarId);
            return holder;
        } catch (ClassCastException e) {
            DLog.e(DLog.MAIN_TAG, "dbg: ### Could not cast a native ad view: " + e.getMessage() + " ###");
            return EMPTY_VIEW_HOLDER;
        }
    }
}
