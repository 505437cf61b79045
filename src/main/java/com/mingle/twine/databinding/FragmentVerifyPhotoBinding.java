package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class FragmentVerifyPhotoBinding extends ViewDataBinding {
    // UI elements
    @NonNull
    public final android.widget.Button primaryButton;
    @NonNull
    public final android.widget.Button btnVerify;
    @NonNull
    public final androidx.cardview.widget.CardView cvSamplePhoto;
    @NonNull
    public final androidx.cardview.widget.CardView cvSamplePhoto2;
    @NonNull
    public final androidx.cardview.widget.CardView cvTakenPhoto;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView firstImage;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView secondImage;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutApproved;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutVerify;
    @NonNull
    public final android.widget.TextView tvMessage;
    @NonNull
    public final android.widget.TextView tvVerifyStatus;

    protected FragmentVerifyPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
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
        this.btnVerify = secondaryButton;
        this.cvSamplePhoto = firstCard;
        this.cvSamplePhoto2 = secondCard;
        this.cvTakenPhoto = thirdCard;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.icon = icon;
        this.layoutApproved = firstLayout;
        this.layoutVerify = secondLayout;
        this.tvMessage = titleText;
        this.tvVerifyStatus = footerText;
    }


    @NonNull
    public static FragmentVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentVerifyPhotoBinding) inflateInternal(inflater, R.layout.fragment_verify_photo, root, attachToRoot, bindingComponent);
    }

}
