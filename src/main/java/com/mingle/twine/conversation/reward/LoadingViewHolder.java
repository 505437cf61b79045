/*
 * Holds a loading row whose Lottie animation is found and started once, in the constructor, with
 * no per-item binding afterwards.
 */
package com.mingle.twine.conversation.reward;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.mingle.UKCupid.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    LottieAnimationView loadingAnimation;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        loadingAnimation = itemView.findViewById(R.id.loadingAnimDot);
        loadingAnimation.playAnimation();
    }

}
