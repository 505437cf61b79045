package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.mingle.twine.views.customviews.ClickableViewPager;
import com.mingle.twine.views.customviews.LockableScrollView;

public abstract class FragmentMeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final ImageView imgThumbnail;
    @NonNull
    public final ImageView imgVerified;
    @NonNull
    public final ConstraintLayout profileCard;
    @NonNull
    public final ConstraintLayout coinsLayout;
    @NonNull
    public final ImageView coinImage;
    @NonNull
    public final ConstraintLayout settingsLayout;
    @NonNull
    public final ConstraintLayout itemLimitMessage;
    @NonNull
    public final ConstraintLayout premiumLayout;
    @NonNull
    public final ConstraintLayout photoLayout;
    @NonNull
    public final ConstraintLayout infoLayout;
    @NonNull
    public final CardView itemVerifyPhoto;
    @NonNull
    public final ConstraintLayout mainLayout;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final View separatorTop;
    @NonNull
    public final View separatorBottom;
    @NonNull
    public final LockableScrollView scrollView;
    @NonNull
    public final SwitchCompat swLimitMessage;
    @NonNull
    public final SwitchCompat swPublicProfile;
    @NonNull
    public final TextView tvAskVerifyTitle;
    @NonNull
    public final TextView tvEarnBadge;
    @NonNull
    public final TextView tvLimitMessageDesc;
    @NonNull
    public final TextView tvLuckySpinBadge;
    @NonNull
    public final TextView tvPADescription;
    @NonNull
    public final TextView tvPAExpired;
    @NonNull
    public final TextView tvProfileAge;
    @NonNull
    public final TextView tvProfileAgeLocation;
    @NonNull
    public final TextView tvProfileName;
    @NonNull
    public final TextView tvSaleEventCountDown;
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public final TextView tvVersionCode;
    @NonNull
    public final TextView tvVersionName;
    @NonNull
    public final ClickableViewPager vpProfile;

    /**
     * Constructor
     *
     * @param localFieldCount The number of fields to hold including those in correctly included layouts
     * @param root            The view at the root of the layout.
     */
    protected FragmentMeBinding(@Nullable Object bindingComponent,
                                @NonNull View root,
                                int localFieldCount,
                                @NonNull ImageView avatarBackground,
                                @NonNull ImageView avatarBorder,
                                @NonNull ImageView avatarFrame,
                                @NonNull ImageView avatarPlaceholder,
                                @NonNull ImageView avatar,
                                @NonNull ImageView avatarImage,
                                @NonNull ImageView background,
                                @NonNull ImageView imgEarnIcon,
                                @NonNull ImageView coinBackground,
                                @NonNull ImageView imgEditProfileIcon,
                                @NonNull ImageView editBackground,
                                @NonNull ImageView profileBackground,
                                @NonNull ImageView arrowImage,
                                @NonNull ImageView editImage,
                                @NonNull ImageView profileImage,
                                @NonNull ConstraintLayout profileCard,
                                @NonNull ConstraintLayout coinsLayout,
                                @NonNull ConstraintLayout settingsLayout,
                                @NonNull ConstraintLayout verifyLayout,
                                @NonNull ConstraintLayout premiumLayout,
                                @NonNull ConstraintLayout photoLayout,
                                @NonNull ConstraintLayout infoLayout,
                                @NonNull ConstraintLayout layoutName,
                                @NonNull CardView headerCard,
                                @NonNull ConstraintLayout mainLayout,
                                @NonNull FrameLayout fragmentContainer,
                                @NonNull LinearLayout photoCard,
                                @NonNull LinearLayout profileCardContent,
                                @NonNull View separatorTop,
                                @NonNull View separatorBottom,
                                @NonNull ConstraintLayout settingsCard,
                                @NonNull LockableScrollView scrollView,
                                @NonNull Guideline settingsGuide,
                                @NonNull SwitchCompat notifySwitch,
                                @NonNull SwitchCompat visibleSwitch,
                                @NonNull TextView ageLabel,
                                @NonNull TextView nameText,
                                @NonNull TextView ageText,
                                @NonNull TextView bioLabel,
                                @NonNull TextView locationText,
                                @NonNull TextView heightLabel,
                                @NonNull TextView bioText,
                                @NonNull TextView jobLabel,
                                @NonNull TextView heightText,
                                @NonNull TextView jobText,
                                @NonNull TextView educationLabel,
                                @NonNull TextView educationText,
                                @NonNull TextView religionText,
                                @NonNull TextView smokingText,
                                @NonNull TextView religionLabel,
                                @NonNull TextView smokingLabel,
                                @NonNull TextView drinkingText,
                                @NonNull TextView titleText,
                                @NonNull TextView subtitleText,
                                @NonNull TextView statusText,
                                @NonNull ClickableViewPager photoPager) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.arrowImage = arrowImage;
        this.imgThumbnail = editImage;
        this.imgVerified = profileImage;
        this.profileCard = profileCard;
        this.coinsLayout = coinsLayout;
        this.coinImage = imgEarnIcon;
        this.settingsLayout = settingsLayout;
        this.itemLimitMessage = verifyLayout;
        this.premiumLayout = premiumLayout;
        this.photoLayout = photoLayout;
        this.infoLayout = infoLayout;
        this.itemVerifyPhoto = headerCard;
        this.mainLayout = mainLayout;
        this.fragmentContainer = fragmentContainer;
        this.separatorTop = separatorTop;
        this.separatorBottom = separatorBottom;
        this.scrollView = scrollView;
        this.swLimitMessage = notifySwitch;
        this.swPublicProfile = visibleSwitch;
        this.tvAskVerifyTitle = nameText;
        this.tvEarnBadge = ageText;
        this.tvLimitMessageDesc = locationText;
        this.tvLuckySpinBadge = bioText;
        this.tvPADescription = heightText;
        this.tvPAExpired = jobText;
        this.tvProfileAge = educationText;
        this.tvProfileAgeLocation = religionText;
        this.tvProfileName = smokingText;
        this.tvSaleEventCountDown = drinkingText;
        this.tvTotal = titleText;
        this.tvVersionCode = subtitleText;
        this.tvVersionName = statusText;
        this.vpProfile = photoPager;
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root,
                                            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root,
                                            boolean attachToRoot,
                                            @Nullable Object bindingComponent) {
        return (FragmentMeBinding) ViewDataBinding.inflateInternal(inflater,
                com.mingle.UKCupid.R.layout.fragment_me, root, attachToRoot, bindingComponent);
    }
}
