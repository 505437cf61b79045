package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentEditProfileBinding extends ViewDataBinding {

    public final android.widget.EditText etAboutYou

    ;
    public final android.widget.EditText etAge

    ;
    public final android.widget.EditText etEducation

    ;
    public final android.widget.EditText etEmail

    ;
    public final android.widget.EditText etName

    ;
    public final android.widget.EditText etOccupation

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout itemAboutYou

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout itemAge

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout itemEducation

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout itemEmail

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout itemEthnicity

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout itemGender

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout itemISpeak

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout itemName

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout itemOccupation

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout itemReligion

    ;
    public final androidx.constraintlayout.widget.ConstraintLayout itemTags

    ;
    public final android.widget.ImageView ivLocation

    ;
    public final android.widget.LinearLayout tagsContainer

    ;
    public final com.google.android.flexbox.FlexboxLayout layoutSelectedList

    ;
    public final android.view.View divider

    ;
    public final com.mingle.twine.views.customviews.LockableScrollView scrollView

    ;
    public final androidx.appcompat.widget.SwitchCompat swAge

    ;
    public final android.widget.TextView tvAgeNotify

    ;
    public final android.widget.TextView tvEmailNotify

    ;
    public final android.widget.TextView tvEthnicity

    ;
    public final android.widget.TextView tvGender

    ;
    public final android.widget.TextView tvISpeak

    ;
    public final android.widget.TextView tvLocation

    ;
    public final android.widget.TextView tvReligion

    ;
    public final android.widget.TextView tvTag

    ;
    public final android.widget.TextView tvUsernameNotify

    ;
    protected FragmentEditProfileBinding(Object _bindingComponent, android.view.View _root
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
        this.etAboutYou = nameInput;

        this.etAge = bioInput;

        this.etEducation = ageInput;

        this.etEmail = heightInput;

        this.etName = jobInput;

        this.etOccupation = schoolInput;

        this.itemAboutYou = rowName;

        this.itemAge = rowAge;

        this.itemEducation = rowHeight;

        this.itemEmail = rowLocation;

        this.itemEthnicity = rowEducation;

        this.itemGender = rowJob;

        this.itemISpeak = rowReligion;

        this.itemName = rowSmoking;

        this.itemOccupation = rowDrinking;

        this.itemReligion = rowKids;

        this.itemTags = rowPets;

        this.ivLocation = avatarImage;

        this.tagsContainer = tagsContainer;

        this.layoutSelectedList = interestsLayout;

        this.divider = divider;

        this.scrollView = scrollView;

        this.swAge = toggleSwitch;

        this.tvAgeNotify = textView2;

        this.tvEmailNotify = textView4;

        this.tvEthnicity = labelAge;

        this.tvGender = labelHeight;

        this.tvISpeak = labelJob;

        this.tvLocation = labelSchool;

        this.tvReligion = labelTags;

        this.tvTag = labelInterests;

        this.tvUsernameNotify = labelLocation;

    }

    public static FragmentEditProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEditProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentEditProfileBinding)ViewDataBinding.inflateInternal(inflater, com.mingle.UKCupid.R.layout.fragment_edit_profile, root, attachToRoot, component);
    }
}
