package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class EditProfileBinding extends ViewDataBinding {

    public final android.widget.EditText nameInput

    ;
    public final android.widget.EditText bioInput

    ;
    public final android.widget.EditText ageInput

    ;
    public final android.widget.EditText heightInput

    ;
    public final android.widget.EditText jobInput

    ;
    public final android.widget.EditText schoolInput

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout rowName

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout rowAge

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout rowHeight

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout rowLocation

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout rowEducation

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout rowJob

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout rowReligion

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout rowSmoking

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout rowDrinking

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout rowKids

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout rowPets

    ;
    public final android.widget.ImageView avatarImage

    ;
    public final android.widget.LinearLayout tagsContainer

    ;
    public final com.google.android.flexbox.FlexboxLayout interestsLayout

    ;
    public final android.view.View divider

    ;
    public final com.mingle.twine.views.customviews.LockableScrollView scrollView

    ;
    public final androidx.appcompat.widget.SwitchCompat toggleSwitch

    ;
    public final android.widget.TextView textView2

    ;
    public final android.widget.TextView textView4

    ;
    public final android.widget.TextView labelAge

    ;
    public final android.widget.TextView labelHeight

    ;
    public final android.widget.TextView labelJob

    ;
    public final android.widget.TextView labelSchool

    ;
    public final android.widget.TextView labelTags

    ;
    public final android.widget.TextView labelInterests

    ;
    public final android.widget.TextView labelLocation

    ;
    protected EditProfileBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , android.widget.EditText nameInput

    , android.widget.EditText bioInput

    , android.widget.EditText ageInput

    , android.widget.EditText heightInput

    , android.widget.EditText jobInput

    , android.widget.EditText schoolInput

    , android.widget.ImageView img1stRow

    , android.widget.ImageView img2ndRow

    , android.widget.ImageView imgCheck

    , android.widget.ImageView imgArrow

    , android.widget.ImageView imgArrowCheck

    , androidx.constraintlayout.widget.ConstraintLayout rowName

    , androidx.constraintlayout.widget.ConstraintLayout rowAge

    , androidx.constraintlayout.widget.ConstraintLayout rowHeight

    , androidx.constraintlayout.widget.ConstraintLayout rowLocation

    , androidx.constraintlayout.widget.ConstraintLayout rowEducation

    , androidx.constraintlayout.widget.ConstraintLayout rowJob

    , androidx.constraintlayout.widget.ConstraintLayout rowReligion

    , androidx.constraintlayout.widget.ConstraintLayout rowCheck

    , androidx.constraintlayout.widget.ConstraintLayout rowSmoking

    , androidx.constraintlayout.widget.ConstraintLayout rowDrinking

    , androidx.constraintlayout.widget.ConstraintLayout rowKids

    , androidx.constraintlayout.widget.ConstraintLayout rowPets

    , android.widget.ImageView avatarImage

    , android.widget.LinearLayout tagsContainer

    , com.google.android.flexbox.FlexboxLayout interestsLayout

    , android.view.View divider

    , com.mingle.twine.views.customviews.LockableScrollView scrollView

    , androidx.appcompat.widget.SwitchCompat toggleSwitch

    , android.widget.TextView textView

    , android.widget.TextView labelName

    , android.widget.TextView textView2

    , android.widget.TextView labelBio

    , android.widget.TextView textView3

    , android.widget.TextView textView4

    , android.widget.TextView labelAge

    , android.widget.TextView textView5

    , android.widget.TextView labelHeight

    , android.widget.TextView textView6

    , android.widget.TextView labelJob

    , android.widget.TextView textView7

    , android.widget.TextView labelSchool

    , android.widget.TextView textView8

    , android.widget.TextView textView9

    , android.widget.TextView textView10

    , android.widget.TextView labelTags

    , android.widget.TextView textView11

    , android.widget.TextView labelInterests

    , android.widget.TextView textView12

    , android.widget.TextView labelLocation

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;

        this.bioInput = bioInput;

        this.ageInput = ageInput;

        this.heightInput = heightInput;

        this.jobInput = jobInput;

        this.schoolInput = schoolInput;

        this.rowName = rowName;

        this.rowAge = rowAge;

        this.rowHeight = rowHeight;

        this.rowLocation = rowLocation;

        this.rowEducation = rowEducation;

        this.rowJob = rowJob;

        this.rowReligion = rowReligion;

        this.rowSmoking = rowSmoking;

        this.rowDrinking = rowDrinking;

        this.rowKids = rowKids;

        this.rowPets = rowPets;

        this.avatarImage = avatarImage;

        this.tagsContainer = tagsContainer;

        this.interestsLayout = interestsLayout;

        this.divider = divider;

        this.scrollView = scrollView;

        this.toggleSwitch = toggleSwitch;

        this.textView2 = textView2;

        this.textView4 = textView4;

        this.labelAge = labelAge;

        this.labelHeight = labelHeight;

        this.labelJob = labelJob;

        this.labelSchool = labelSchool;

        this.labelTags = labelTags;

        this.labelInterests = labelInterests;

        this.labelLocation = labelLocation;

    }

    public static EditProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (EditProfileBinding)ViewDataBinding.inflateInternal(inflater, com.mingle.UKCupid.R.layout.fragment_edit_profile, root, attachToRoot, component);
    }
}
