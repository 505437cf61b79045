/*
 * Abstract binding base for a layout with a close image, rewarded survey and video ad cards,
 * purchase and free coin sections, a progress bar and a coin count. Its long positional
 * constructor keeps seven of the views it receives, under names that differ from the parameters:
 * back becomes imgClose and price becomes tvCoins. A subclass must supply views in this parameter
 * order, because several neighbouring parameters share a type and a misplaced one would still
 * compile.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class RewardCoinBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final CardView itemRewardedSurvey;
    @NonNull
    public final CardView itemVideoAd;

    @NonNull
    public final LinearLayout layoutPurchase;
    @NonNull
    public final LinearLayout layoutGetFreeCoin;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvCoins;
    protected RewardCoinBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout button, ImageView back, ImageView btnVideo,
                                CardView itemRewardedSurvey, CardView itemVideoAd,LinearLayout layoutPurchase,
                                LinearLayout layoutOr, LinearLayout layoutGetFreeCoin,
                                LinearLayout purchaseSection, ProgressBar progressBar, TextView price,
                                TextView title, TextView rvSub, TextView rvTitle, TextView rvSub2, TextView tvTitle2) {
        super(_bindingComponent, _root, _localFieldCount);

        this.imgClose = back;
        this.itemVideoAd = itemVideoAd;
        this.itemRewardedSurvey = itemRewardedSurvey;

        this.layoutPurchase = layoutPurchase;
        this.layoutGetFreeCoin = layoutGetFreeCoin;
        this.progressBar = progressBar;
        this.tvCoins = price;
    }
}
