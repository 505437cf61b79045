/*
 * Binds one Appodeal native ad into a recycler row built from a generated view binding. The
 * constructor stores the binding and a pixel height for the call-to-action button. bindAd copies
 * the ad's title, description, rating and call-to-action text into the row's views and hands each
 * filled view to the native ad view. It then moves the provider's own view into the container.
 * registerView is called last, after every asset view has been attached, so the ad view registers
 * with its full set of views.
 */
package com.mingle.twine.conversation.reward;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.mingle.twine.databinding.NativeAdBinding3;

public class NativeAdViewHolder2 extends RecyclerView.ViewHolder {

    public NativeAdBinding3 binding;
    /**
     * Layout height in pixels, written into the call-to-action button's layout params on every
     * bind.
     */
    int buttonHeight;

    public NativeAdViewHolder2(NativeAdBinding3 binding, int buttonHeight) {
        super(binding.getRoot());
        this.binding = binding;
        this.buttonHeight = buttonHeight;
    }

    public void bindAd(NativeAd nativeAd) {
        // The provider view is created from the ad view's context, so it lives in the same window
        // as the row.
        Context context = binding.nativeAdView.getContext();
        binding.nativeAdView.setVisibility(View.VISIBLE);

        TextView nativeAdTitle = binding.titleView;
        if (nativeAdTitle != null) {
            nativeAdTitle.setText(nativeAd.getTitle());
            binding.nativeAdView.setTitleView(nativeAdTitle);
        }

        TextView nativeAdDescription = binding.subtitleView;
        if (nativeAdDescription != null) {
            nativeAdDescription.setText(nativeAd.getDescription());
        }

        RatingBar ratingBar = binding.ratingBar;
        if (ratingBar != null) {
            // A zero rating still shows the bar, with a default of 4.5, so the bar is visible in
            // both branches. A step of 0.1 lets fractional ratings such as 4.5 or 3.7 be drawn as
            // they are, not rounded to whole stars.
            if (nativeAd.getRating() == 0) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(4.5F);
                ratingBar.setStepSize(0.1F);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(nativeAd.getRating());
                ratingBar.setStepSize(0.1F);
            }
            binding.nativeAdView.setRatingView(ratingBar);
        }

        Button nativeAdCallToAction = binding.ctaButton;
        if (nativeAdCallToAction != null) {
            // The height is changed on the existing params object and then set again so the button
            // re-lays out with it.
            ViewGroup.LayoutParams layoutParams = nativeAdCallToAction.getLayoutParams();
            layoutParams.height = buttonHeight;
            nativeAdCallToAction.setLayoutParams(layoutParams);
            nativeAdCallToAction.setText(nativeAd.getCallToAction());
            binding.nativeAdView.setCallToActionView(nativeAdCallToAction);
        }

        if (binding.iconView != null) {
            binding.nativeAdView.setNativeIconView(binding.iconView);
        }

        if (binding.container != null) {
            FrameLayout providerView = binding.container;
            // A recycled holder may still hold the previous ad's provider view, so the container
            // is emptied before the new one is added.
            providerView.removeAllViews();
            View providerViewLayout = nativeAd.getProviderView(context);
            if (providerViewLayout != null) {

                // A View can have only one parent, and addView throws IllegalStateException if it
                // is still attached elsewhere, so it is detached first.
                ViewParent parent = providerViewLayout.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) providerViewLayout.getParent()).removeView(providerViewLayout);
                }

                providerView.setVisibility(View.VISIBLE);
                providerView.addView(providerViewLayout);

            } else {
                // With no provider view the container is hidden, but it is still passed to
                // setProviderView below.
                providerView.setVisibility(View.GONE);
            }
            binding.nativeAdView.setProviderView(providerView);
        }

        binding.nativeAdView.registerView(nativeAd);
    }
}
