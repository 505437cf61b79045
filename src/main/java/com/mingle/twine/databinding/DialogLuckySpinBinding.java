package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.twine.views.customviews.SpinView;

public abstract class DialogLuckySpinBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton btnSpin;
    @NonNull
    public final ImageView imgAnchor;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final ImageView imgShowUntilTomorrowApply;
    @NonNull
    public final SpinView imgSpin;
    @NonNull
    public final LinearLayout layoutShowUntilTomorrow;
    @NonNull
    public final RelativeLayout layoutPoint;
    @NonNull
    public final RelativeLayout layoutPointDescription;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final TextView tvNextSpin;
    @NonNull
    public final TextView tvPoint;
    @NonNull
    public final TextView tvShowUntilTomorrowApply;
    @NonNull
    public final View viewTouch;


    protected DialogLuckySpinBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton actionButton
        , ImageView iconOne
        , ImageView imgCheckOne
        , ImageView iconTwo
        , ImageView imgCheckTwo
        , ImageView iconThree
        , SpinView spinView
        , LinearLayout footerLayout
        , RelativeLayout leftPanel
        , RelativeLayout rightPanel
        , ConstraintLayout topLayout
        , ProgressBar progressBar
        , View dividerTop
        , TextView titleText
        , TextView subtitleText
        , TextView detailText
        , ImageView imgDetailIcon
        , View dividerBottom
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSpin = actionButton;
        this.imgAnchor = iconOne;
        this.imgClose = iconTwo;
        this.imgShowUntilTomorrowApply = iconThree;
        this.imgSpin = spinView;
        this.layoutShowUntilTomorrow = footerLayout;
        this.layoutPoint = leftPanel;
        this.layoutPointDescription = rightPanel;
        this.progress = progressBar;
        this.dividerTop = dividerTop;
        this.tvNextSpin = titleText;
        this.tvPoint = subtitleText;
        this.tvShowUntilTomorrowApply = detailText;
        this.viewTouch = dividerBottom;
    }

}
