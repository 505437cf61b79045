/*
 * Abstract binding base for a layout of tag icons and titles. Its constructor receives every view
 * in the layout but only forwards the binding component, root and observed-field count to
 * ViewDataBinding.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public abstract class FlexTagsBinding extends ViewDataBinding {

    /**
     * _localFieldCount sets how many observed fields or included bindings ViewDataBinding keeps
     * listener slots for. The views are matched by position.
     */
    protected FlexTagsBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout flexTags, ImageView iconReading, ImageView iconPets, ImageView iconMusic, ImageView iconMovies, ImageView iconFood, ImageView iconExercise, ImageView iconDog, ImageView iconCat, FlexboxLayout rightFlexbox, Barrier barrierJobTag, TextView textViewTitleAbout, TextView titleReading, TextView titleAboutme, TextView titleFamily, TextView titleEducation, TextView titleLookingFor, TextView textViewCat, TextView textViewVideoGames, TextView textViewEducation, TextView textViewEducationDegree, TextView textViewLooking, TextView textViewPets, TextView textViewDog, TextView textViewJobTitle, TextView textViewReading) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
