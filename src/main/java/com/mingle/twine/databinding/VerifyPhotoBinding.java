package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class VerifyPhotoBinding extends ViewDataBinding {
    // UI elements
    @NonNull
    public final android.widget.Button primaryButton;
    @NonNull
    public final android.widget.Button secondaryButton;
    @NonNull
    public final androidx.cardview.widget.CardView firstCard;
    @NonNull
    public final androidx.cardview.widget.CardView secondCard;
    @NonNull
    public final androidx.cardview.widget.CardView thirdCard;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView firstImage;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView secondImage;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout firstLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout secondLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView footerText;

    protected VerifyPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button primaryButton
            , android.widget.Button secondaryButton
            , androidx.cardview.widget.CardView firstCard
            , androidx.cardview.widget.CardView secondCard
            , androidx.cardview.widget.CardView thirdCard
            , androidx.constraintlayout.widget.Guideline guidelinePreview
            , com.makeramen.roundedimageview.RoundedImageView firstImage
            , com.makeramen.roundedimageview.RoundedImageView secondImage
            , android.widget.ImageView icon
            , android.widget.ImageView icon2
            , androidx.constraintlayout.widget.ConstraintLayout firstLayout
            , androidx.constraintlayout.widget.ConstraintLayout secondLayout
            , android.widget.TextView text1
            , android.widget.TextView titleText
            , android.widget.TextView text3
            , android.widget.TextView text4
            , android.widget.TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.icon = icon;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.titleText = titleText;
        this.footerText = footerText;
    }


    @NonNull
    public static VerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (VerifyPhotoBinding) inflateInternal(inflater, R.layout.fragment_verify_photo, root, attachToRoot, bindingComponent);
    }

}
