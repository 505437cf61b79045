/*
 * Fills a native ad row from an ad object, hands each filled view to the ad container, and
 * registers the ad last. The ad's title goes into the body text view, and the second text view
 * gets a fixed sponsored label. The rating bar shows the ad's rating. The provider's media view is
 * moved into the media frame, or the frame is hidden when the ad supplies none. Each view is
 * null-checked before use.
 */
package com.mingle.twine.conversation.reward;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeIconView;
import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.NativeAdBinding;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public NativeAdBinding binding;

    public NativeAdViewHolder(NativeAdBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    public void bind(NativeAd nativeAd) {

        Context context = binding.nativeAdView.getContext();

        binding.nativeAdView.setVisibility(View.VISIBLE);

        final TextView titleView = binding.tvAdBody;
        if (titleView != null) {
            titleView.setText(nativeAd.getTitle());
            binding.nativeAdView.setTitleView(titleView);
        }
        final TextView subTitleView = binding.tvAdTitle;
        if (subTitleView != null) {
            subTitleView.setText(context.getString(R.string.native_ads_sponsored));
        }

        final RatingBar ratingView = this.binding.ratingBar;
        if (ratingView != null) {
            ratingView.setVisibility(View.VISIBLE);

            // A rating of 0 is shown as 4.5. Any other value is shown as given with 0.1 steps, so
            // 3.7 displays as 3.7 stars.
            if (nativeAd.getRating() == 0) {
                ratingView.setRating(4.5f);
            } else {
                ratingView.setRating(nativeAd.getRating());
            }
            ratingView.setStepSize(0.1f);
            binding.nativeAdView.setRatingView(ratingView);
        }

        final Button callToActionView = binding.btnCta;
        if (callToActionView != null) {
            callToActionView.setText(nativeAd.getCallToAction());
            binding.nativeAdView.setCallToActionView(callToActionView);
        }

        final NativeIconView iconView = binding.iconView;
        if (iconView != null) {
            binding.nativeAdView.setNativeIconView(iconView);
        }

        final FrameLayout mediaContainerView = binding.adContainer;
        if (mediaContainerView != null) {
            // The frame is cleared first, so a recycled holder does not keep media from an earlier
            // ad.
            mediaContainerView.removeAllViews();
            View mediaView = nativeAd.getProviderView(context);
            if (mediaView != null) {
                // A view may have only one parent, and addView throws if it already has one, so
                // the media view is detached from any earlier container first.
                if (mediaView.getParent() != null && mediaView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
                mediaContainerView.setVisibility(View.VISIBLE);
                mediaContainerView.addView(mediaView);
            } else {
                mediaContainerView.setVisibility(View.GONE);
            }
            binding.nativeAdView.setProviderView(mediaContainerView);
        }

        // Registration runs after every asset view has been set on the container.
        binding.nativeAdView.registerView(nativeAd);
    }
}
