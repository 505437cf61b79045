/*
 * Holds the camera screen's views as final fields: the CameraView and its container, the capture
 * FloatingActionButton, several ImageViews, the FrameLayout and ConstraintLayout containers, a
 * progress bar, a RecyclerView and the title text. A concrete subclass supplies all views
 * positionally through the protected constructor, which copies each kept view into the field of
 * the same name. Callers obtain an instance through inflate on R.layout.fragment_camera, using
 * either the default component or one they pass in.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mingle.UKCupid.R;
import com.otaliastudios.cameraview.CameraView;

public abstract class FragmentCameraBinding extends ViewDataBinding {

    public final android.widget.ImageView imageViewOne;
    public final android.widget.ImageView imageViewTwo;
    public final CameraView cameraView;
    public final android.widget.FrameLayout cameraContainer;
    public final FloatingActionButton captureButton;
    public final android.widget.ImageView imageViewThree;
    public final android.widget.FrameLayout overlayContainer;
    public final android.widget.ImageView imageViewFour;
    public final android.widget.ImageView imageViewFive;
    public final android.widget.FrameLayout bottomContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout controlsLayout;
    public final android.widget.FrameLayout topContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final TextView titleText;

    /**
     * The argument order is the contract with subclasses. Many arguments share the ImageView,
     * FrameLayout or ConstraintLayout types, so swapping overlayContainer and bottomContainer, for
     * example, would compile and attach each field to the other view. The two Guideline arguments
     * sit between captureButton and imageViewThree and must still be passed to keep later
     * positions aligned.
     */
    protected FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView imageViewOne,
            android.widget.ImageView imageViewTwo,
            com.otaliastudios.cameraview.CameraView cameraView,
            android.widget.FrameLayout cameraContainer,
            com.google.android.material.floatingactionbutton.FloatingActionButton captureButton,
            androidx.constraintlayout.widget.Guideline guidelineOne,
            androidx.constraintlayout.widget.Guideline guidelineTwo,
            android.widget.ImageView imageViewThree,
            android.widget.FrameLayout overlayContainer,
            android.widget.ImageView imageViewFour,
            android.widget.ImageView imageViewFive,
            android.widget.FrameLayout bottomContainer,
            androidx.constraintlayout.widget.ConstraintLayout controlsLayout,
            android.widget.FrameLayout topContainer,
            androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            android.widget.ProgressBar progressBar,
            androidx.recyclerview.widget.RecyclerView recyclerView,
            TextView titleText
    ) {
        // The base class uses _localFieldCount to size its tracking of observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.cameraView = cameraView;
        this.cameraContainer = cameraContainer;
        this.captureButton = captureButton;
        this.imageViewThree = imageViewThree;
        this.overlayContainer = overlayContainer;
        this.imageViewFour = imageViewFour;
        this.imageViewFive = imageViewFive;
        this.bottomContainer = bottomContainer;
        this.controlsLayout = controlsLayout;
        this.topContainer = topContainer;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    public static FragmentCameraBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCameraBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the binding built for fragment_camera is not this
        // type. The inflated view is added to root only when attachToRoot is true.
        return (FragmentCameraBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.fragment_camera, root, attachToRoot, component);
    }

}
