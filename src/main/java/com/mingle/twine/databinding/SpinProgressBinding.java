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

public abstract class SpinProgressBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final SpinView spinView;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RelativeLayout leftPanel;
    @NonNull
    public final RelativeLayout rightPanel;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final View dividerBottom;


    protected SpinProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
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
        this.actionButton = actionButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.spinView = spinView;
        this.footerLayout = footerLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.progressBar = progressBar;
        this.dividerTop = dividerTop;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.dividerBottom = dividerBottom;
    }

}
