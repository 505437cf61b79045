/*
 * Holds one native ad and the views of its card, and fills those views from the ad when a binder
 * resolves it. The binders write the package-private view fields and null them again on unbind, so
 * bindView treats every view as optional. bindView hides the like and close images and copies the
 * title, rating, call-to-action and description text. It then attaches each present view to the
 * matching slot of the NativeAdView and finally registers the ad on it. onSwipeHead only reaches
 * the callback.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class MeetNativeCard {
    NativeAdView nativeAdsMasterView;

    FrameLayout nativeProvider;

    NativeIconView imageIcon;

    TextView textAppName;

    RatingBar nativeRatingBar;

    Button nativeBtnGo;

    NativeMediaView imageBackground;

    TextView textAppDescription;


    ImageView swipeLikeImage;
    ImageView swipeCloseImage;
    private SwipePlaceHolderView swipeView;

    private NativeAd nativeAd;

    private MeetCardCallback callback;

    public MeetNativeCard(SwipePlaceHolderView swipeView, NativeAd nativeAd, MeetCardCallback callback) {
        this.swipeView = swipeView;
        this.nativeAd = nativeAd;
        this.callback = callback;
    }

    private void bindView() {
        // The like and close images are hidden before the ad checks. As a result, even a card with
        // no ad or no ad view shows neither image.
        if (swipeLikeImage != null)
            swipeLikeImage.setVisibility(View.GONE);

        if (swipeCloseImage != null)
            swipeCloseImage.setVisibility(View.GONE);

        // Without an ad or a master ad view, nothing further is bound and the ad view is never
        // registered.
        if (nativeAd == null) return;

        if (nativeAdsMasterView == null)
            return;

        Context context = nativeAdsMasterView.getContext();

        nativeAdsMasterView.setVisibility(View.VISIBLE);

        if (textAppName != null) {
            textAppName.setText(nativeAd.getTitle());
            nativeAdsMasterView.setTitleView(textAppName);
        }

        if (nativeRatingBar != null) {
            // Ads without a rating get a default one
            if (nativeAd.getRating() == 0.0f) {
                nativeRatingBar.setVisibility(View.VISIBLE);
                nativeRatingBar.setRating(4.5f);
                nativeRatingBar.setStepSize(0.1f);

            } else {
                nativeRatingBar.setVisibility(View.VISIBLE);
                nativeRatingBar.setRating(nativeAd.getRating());
                nativeRatingBar.setStepSize(0.1f);

            }
            nativeAdsMasterView.setRatingView(nativeRatingBar);
        }

        if (nativeBtnGo != null) {
            nativeBtnGo.setText(nativeAd.getCallToAction());
            nativeAdsMasterView.setCallToActionView(nativeBtnGo);
        }

        if (imageIcon != null) {
            nativeAdsMasterView.setNativeIconView(imageIcon);
        }

        if (imageBackground != null) {
            nativeAdsMasterView.setNativeMediaView(imageBackground);
        }

        if (textAppDescription != null) {
            textAppDescription.setText(nativeAd.getDescription());
            nativeAdsMasterView.setDescriptionView(textAppDescription);
        }

        if (nativeProvider != null) {
            // The provider view comes from the ad, so it may still sit in a container from an
            // earlier bind. The check below moves it into this card.
            View providerView = nativeAd.getProviderView(context);
            if (providerView != null) {
                // Detach the provider view from any previous parent before adding it here
                if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) providerView.getParent();
                    parent.removeView(providerView);
                }
                nativeProvider.setVisibility(View.VISIBLE);
                nativeProvider.addView(providerView);
            } else {
                // When there is no provider view, the container is hidden but is still passed to
                // setProviderView below.
                nativeProvider.setVisibility(View.GONE);
            }
            nativeAdsMasterView.setProviderView(nativeProvider);
        }
        // Runs only once the ad and the ad view are known to be non-null, and after every
        // available slot has been assigned.
        nativeAdsMasterView.registerView(nativeAd);
    }

    public void onResolve() {
        bindView();
    }

    public void onSwipeHead() {
        // Passes null as the event. With no callback, the head event is dropped.
        if (callback != null)
            callback.onCardEvent(null);
    }
}
