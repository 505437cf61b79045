package com.mingle.twine.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityGetCoinsBinding extends ViewDataBinding {

    public final android.widget.Button buttonOne;
    public final android.widget.Button buttonTwo;
    public final android.widget.Button buttonThree;
    public final android.widget.Button buttonFour;
    public final android.widget.Button buttonFive;
    public final android.widget.Button buttonSix;
    public final android.widget.Button buttonSeven;
    public final android.widget.Button buttonEight;
    public final android.widget.Button buttonNine;
    public final android.widget.Button buttonTen;
    public final androidx.percentlayout.widget.PercentRelativeLayout percentLayoutOne;
    public final androidx.percentlayout.widget.PercentRelativeLayout percentLayoutTwo;
    public final androidx.percentlayout.widget.PercentRelativeLayout percentLayoutThree;
    public final androidx.percentlayout.widget.PercentRelativeLayout percentLayoutFour;
    public final androidx.percentlayout.widget.PercentRelativeLayout percentLayoutFive;
    public final LinearLayout linearLayoutOne;
    public final LinearLayout linearLayoutTwo;
    public final LinearLayout linearLayoutThree;
    public final CoordinatorLayout coordinatorLayout;
    public final View viewOne;
    public final View viewTwo;
    public final View viewThree;
    public final View viewFour;
    public final View viewFive;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final TextView textViewOne;
    public final TextView textViewTwo;
    public final TextView textViewThree;
    public final TextView textViewFour;
    public final View viewSix;
    public final View viewSeven;
    public final View viewEight;
    public final View viewNine;
    public final View viewTen;

    protected ActivityGetCoinsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button buttonOne,
            android.widget.Button buttonTwo,
            android.widget.Button buttonThree,
            android.widget.Button buttonFour,
            android.widget.Button buttonFive,
            android.widget.Button buttonSix,
            android.widget.Button buttonSeven,
            android.widget.Button buttonEight,
            android.widget.Button buttonNine,
            android.widget.Button buttonTen,
            android.widget.ImageView imageViewLeftOne,
            android.widget.ImageView imageViewRightOne,
            android.widget.ImageView imageViewLeftTwo,
            android.widget.ImageView imageViewRightTwo,
            android.widget.ImageView imageViewRightThree,
            androidx.percentlayout.widget.PercentRelativeLayout percentLayoutOne,
            androidx.percentlayout.widget.PercentRelativeLayout percentLayoutTwo,
            androidx.percentlayout.widget.PercentRelativeLayout percentLayoutThree,
            androidx.percentlayout.widget.PercentRelativeLayout percentLayoutFour,
            androidx.percentlayout.widget.PercentRelativeLayout percentLayoutFive,
            LinearLayout linearLayoutOne,
            LinearLayout linearLayoutTwo,
            LinearLayout linearLayoutThree,
            androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
            View viewOne,
            View viewTwo,
            View viewThree,
            View viewFour,
            View viewFive,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView textViewFive,
            android.widget.TextView textViewOne,
            android.widget.TextView textViewTwo,
            android.widget.TextView textViewSix,
            android.widget.TextView textViewSeven,
            android.widget.TextView textViewThree,
            android.widget.TextView textViewEight,
            android.widget.TextView textViewFour,
            android.widget.TextView textViewNine,
            View viewSix,
            View viewSeven,
            View viewEight,
            View viewNine,
            View viewTen
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonSix = buttonSix;
        this.buttonSeven = buttonSeven;
        this.buttonEight = buttonEight;
        this.buttonNine = buttonNine;
        this.buttonTen = buttonTen;
        this.percentLayoutOne = percentLayoutOne;
        this.percentLayoutTwo = percentLayoutTwo;
        this.percentLayoutThree = percentLayoutThree;
        this.percentLayoutFour = percentLayoutFour;
        this.percentLayoutFive = percentLayoutFive;
        this.linearLayoutOne = linearLayoutOne;
        this.linearLayoutTwo = linearLayoutTwo;
        this.linearLayoutThree = linearLayoutThree;
        this.coordinatorLayout = coordinatorLayout;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
        this.toolbar = toolbar;
        this.textViewOne = textViewOne;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
        this.viewSix = viewSix;
        this.viewSeven = viewSeven;
        this.viewEight = viewEight;
        this.viewNine = viewNine;
        this.viewTen = viewTen;
    }
}
