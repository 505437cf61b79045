/*
 * Abstract binding for a screenshot-review screen. It holds three RelativeLayout buttons, a
 * content frame, the CoordinatorLayout, a toolbar and an instruction text view. Subclasses map the
 * views and pass them to the constructor, which stores them after ViewDataBinding is set up.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ScreenshotReviewBinding extends ViewDataBinding {
    public final RelativeLayout btnRateReviewUs;
    public final RelativeLayout btnTakeAScreenShot;
    public final RelativeLayout btnUploadReviewScreenShot;
    public final FrameLayout layoutContent;
    public final CoordinatorLayout coordinatorLayout;
    public final Toolbar toolbar;
    public final TextView tvHowToTakeAScreenShot;

    /**
     * tvHowToTakeAScreenShot is filled from the textView2 argument, so the order of the two
     * trailing text views matters.
     */
    protected ScreenshotReviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout btnRateReviewUs
            , RelativeLayout btnTakeAScreenShot
            , RelativeLayout btnUploadReviewScreenShot
            , FrameLayout layoutContent
            , CoordinatorLayout coordinatorLayout
            , Toolbar toolbar
            , TextView textView2
            , TextView textView11
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRateReviewUs = btnRateReviewUs;
        this.btnTakeAScreenShot = btnTakeAScreenShot;
        this.btnUploadReviewScreenShot = btnUploadReviewScreenShot;
        this.layoutContent = layoutContent;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.tvHowToTakeAScreenShot = textView2;
    }
}
