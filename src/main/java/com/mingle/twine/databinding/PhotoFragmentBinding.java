/*
 * Gives typed access to the views of a photo viewer screen and inflates photo_fragment. The
 * inflate overloads go through ViewDataBinding.inflateInternal, which creates the concrete binding
 * for the layout. That binding's constructor, in turn, fills the public fields from the views it
 * was given.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.gallery.ui.DispatchTouchRecyclerView;
import com.mingle.twine.gallery.ui.widget.DragablePhotoLayout;

public abstract class PhotoFragmentBinding extends ViewDataBinding {

    public final ImageView backImage;
    public final LinearLayout bottomLayout;
    public final TextView counterText;
    public final ImageView closeImage;
    public final DispatchTouchRecyclerView photoRecycler;
    public final DragablePhotoLayout photoLayout;
    public final FrameLayout rootFrame;
    public final View overlayView;

    /**
     * Arguments are matched by position. Several fields take their values from parameters with
     * shorter names: overlay, back and close.
     */
    protected PhotoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout rootFrame, View overlay, ImageView back, ImageView close, RelativeLayout deleteLayout, DragablePhotoLayout photoLayout, LinearLayout bottomLayout, DispatchTouchRecyclerView photoRecycler, TextView counterText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
        // overlayView, backImage and closeImage come from the overlay, back and close arguments.
        this.overlayView = overlay;
        this.backImage = back;
        this.closeImage = close;
        this.photoLayout = photoLayout;
        this.bottomLayout = bottomLayout;
        this.photoRecycler = photoRecycler;
        this.counterText = counterText;
    }

    public static PhotoFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PhotoFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // If attachToRoot is true, the inflated view is added to root. Otherwise root only
        // supplies layout parameters.
        return (PhotoFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.photo_fragment, root, attachToRoot, component);
    }
}
