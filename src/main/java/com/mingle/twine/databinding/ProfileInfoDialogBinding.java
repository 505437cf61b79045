/*
 * Declares the views of the feed profile info dialog: root and coordinator containers, profile and
 * cover images, a verified badge, action icons (like, close, share, report and block), a tag
 * flexbox, a scroll view, and text views for name, age and profile details. A concrete subclass
 * supplies the views to the constructor, which copies them into public final fields under new
 * names. The static bind helpers attach to a view already inflated from
 * R.layout.fragment_feed_profile_info_dialog.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.flexbox.FlexboxLayout;
import com.mingle.UKCupid.R;

public abstract class ProfileInfoDialogBinding extends ViewDataBinding {
    public final ImageView blockIcon;
    public final TextView bioText;
    public final ImageView closeIcon;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView coverImage;
    public final TextView drinkingText;
    public final TextView educationText;
    public final TextView heightText;
    public final TextView interestsText;
    public final ImageView likeIcon;
    public final TextView lookingForText;
    public final TextView ageText;
    public final TextView childrenText;
    public final TextView jobText;
    public final TextView languageText;
    public final TextView locationText;

    /**
     * Filled from the txtNameAndAge argument.
     */
    public final TextView nameText;
    public final NestedScrollView scrollView;
    public final TextView religionText;
    /**
     * The first view argument, rootLayout, is stored here under the same name.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView shareIcon;
    public final ImageView profileImage;
    public final FlexboxLayout tagsLayout;
    public final TextView smokingText;
    public final TextView zodiacText;
    public final ImageView reportIcon;
    public final ImageView verifiedIcon;

    /**
     * Parameter names differ from field names. The body maps imgProfile to profileImage,
     * imgVerifiedBadge to verifiedIcon, imgLike to likeIcon, and the close, share, report and
     * block buttons to the matching Icon fields. It also maps tagsFlexbox to tagsLayout,
     * mainScrollView to scrollView, txtKids to childrenText and txtSpoken to languageText. Each
     * remaining txt argument goes to the field with the same stem plus Text.
     */
    protected ProfileInfoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ConstraintLayout rootLayout,
                                       CoordinatorLayout coordinatorLayout,
                                       ImageView imgProfile,
                                       ImageView coverImage,
                                       ImageView imgVerifiedBadge,
                                       ImageView imgLike,
                                       ImageView spacer,
                                       ImageView closeButton,
                                       ImageView shareButton,
                                       ImageView reportButton,
                                       ImageView blockButton,
                                       FlexboxLayout tagsFlexbox,
                                       NestedScrollView mainScrollView,
                                       TextView txtNameAndAge,
                                       TextView txtAge,
                                       TextView txtHeight,
                                       TextView txtJob,
                                       TextView txtEducation,
                                       TextView txtLocation,
                                       TextView txtBio,
                                       TextView txtInterest,
                                       TextView txtLookingFor,
                                       TextView txtReligion,
                                       TextView txtDrinking,
                                       TextView txtSmoking,
                                       TextView txtKids,
                                       TextView txtZodiac,
                                       TextView txtSpoken) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.profileImage = imgProfile;
        this.coverImage = coverImage;
        this.verifiedIcon = imgVerifiedBadge;
        this.likeIcon = imgLike;
        this.closeIcon = closeButton;
        this.shareIcon = shareButton;
        this.reportIcon = reportButton;
        this.blockIcon = blockButton;
        this.tagsLayout = tagsFlexbox;
        this.scrollView = mainScrollView;
        this.nameText = txtNameAndAge;
        this.ageText = txtAge;
        this.heightText = txtHeight;
        this.jobText = txtJob;
        this.educationText = txtEducation;
        this.locationText = txtLocation;
        this.bioText = txtBio;
        this.interestsText = txtInterest;
        this.lookingForText = txtLookingFor;
        this.religionText = txtReligion;
        this.drinkingText = txtDrinking;
        this.smokingText = txtSmoking;
        this.childrenText = txtKids;
        this.zodiacText = txtZodiac;
        this.languageText = txtSpoken;
    }

    /**
     * Binds a view that is already inflated, using DataBindingUtil's default component.
     */
    public static ProfileInfoDialogBinding bind(View root) {
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileInfoDialogBinding bindWithComponent(View viewRoot, Object component) {
        // The mapper chooses the binding class from the layout id. The cast throws
        // ClassCastException if that class is not this one.
        return (ProfileInfoDialogBinding) ViewDataBinding.bind(component, viewRoot, R.layout.fragment_feed_profile_info_dialog);
    }
}
