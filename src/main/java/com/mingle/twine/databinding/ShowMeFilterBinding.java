/*
 * Abstract binding for the show-me filter screen. It keeps the gender, age and distance sections
 * with their radio buttons, radio group, age-range and distance seek bars, segmented group and
 * labels. Static inflate helpers build the fragment_show_me_filter layout. The three-argument
 * helper uses the default DataBindingComponent and forwards to the four-argument one, which calls
 * ViewDataBinding.inflateInternal.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.twine.views.customviews.AgeRangeSeekBar;
import com.mingle.twine.views.customviews.DistanceSeekbarView;

import info.hoang8f.android.segmented.SegmentedGroup;

public abstract class ShowMeFilterBinding extends ViewDataBinding {
    public final LinearLayout genderLayout;
    public final LinearLayout ageLayout;
    public final LinearLayout distanceLayout;
    public final AppCompatRadioButton firstRadioButton;
    public final AppCompatRadioButton secondRadioButton;
    public final RadioGroup radioGroup;
    public final AgeRangeSeekBar ageRangeSeekBar;
    public final DistanceSeekbarView distanceSeekBar;
    public final SegmentedGroup segmentedGroup;
    public final TextView ageLabel;
    public final TextView distanceLabel;
    public final TextView titleLabel;

    /**
     * Parameter order differs from field order: titleLabel comes after firstTextView and
     * secondTextView, so subclasses must pass it in that position.
     */
    protected ShowMeFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout headerLayout
            , LinearLayout genderHeaderLayout
            , RelativeLayout distanceHeaderLayout
            , LinearLayout genderLayout
            , LinearLayout ageLayout
            , LinearLayout distanceLayout
            , AppCompatRadioButton firstRadioButton
            , AppCompatRadioButton secondRadioButton
            , RadioGroup radioGroup
            , AgeRangeSeekBar ageRangeSeekBar
            , DistanceSeekbarView distanceSeekBar
            , SegmentedGroup segmentedGroup
            , TextView ageLabel
            , TextView distanceLabel
            , TextView firstTextView
            , TextView secondTextView
            , TextView titleLabel
            , TextView thirdTextView
            , TextView fourthTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.genderLayout = genderLayout;
        this.ageLayout = ageLayout;
        this.distanceLayout = distanceLayout;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.radioGroup = radioGroup;
        this.ageRangeSeekBar = ageRangeSeekBar;
        this.distanceSeekBar = distanceSeekBar;
        this.segmentedGroup = segmentedGroup;
        this.ageLabel = ageLabel;
        this.distanceLabel = distanceLabel;
        this.titleLabel = titleLabel;
    }

    /**
     * With a null root the attachToRoot flag has no effect, and the inflated view gets no layout
     * parameters from a parent.
     */
    public static ShowMeFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShowMeFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The result is cast to ShowMeFilterBinding, so the layout must produce a binding of this
        // type.
        return ViewDataBinding.inflateInternal(inflater, com.mingle.UKCupid.R.layout.fragment_show_me_filter, root, attachToRoot, component);
    }
}
