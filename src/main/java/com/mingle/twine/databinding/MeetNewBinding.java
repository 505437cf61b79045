/*
 * Holds typed references to the views of layout_meet_new: a button, a FrameLayout, a LinearLayout,
 * a shimmer container, a swipe card view and a proxy for a view stub. It also offers inflate
 * methods that build the concrete binding. The three-argument inflate uses the default binding
 * component and defers to the four-argument form. That form asks inflateInternal for
 * R.layout.layout_meet_new and casts the result to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mingle.UKCupid.R;

public abstract class MeetNewBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final Button btnMeet;
    @androidx.annotation.NonNull
    public final FrameLayout layoutFrame;
    @androidx.annotation.NonNull
    public final LinearLayout layoutLinear;
    @androidx.annotation.NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @androidx.annotation.NonNull
    public final SwipePlaceHolderView placeHolderView;
    /**
     * The proxy gives access to a ViewStub that may not be inflated yet; its view is usable only
     * after the stub inflates.
     */
    @androidx.annotation.NonNull
    public final androidx.databinding.ViewStubProxy viewStubProxy;
    protected MeetNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnMeet, CardView layoutMatch, FrameLayout layoutFrame, LinearLayout layoutLinear
        , ShimmerFrameLayout shimmerLayout, SwipePlaceHolderView placeHolderView
        , androidx.databinding.ViewStubProxy viewStubProxy
        ) {
        // The superclass stores the root view and the count of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMeet = btnMeet;
        this.layoutFrame = layoutFrame;
        this.layoutLinear = layoutLinear;
        this.shimmerLayout = shimmerLayout;
        this.placeHolderView = placeHolderView;
        this.viewStubProxy = viewStubProxy;
    }

    @androidx.annotation.NonNull
    public static MeetNewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // The component passed on is whatever DataBindingUtil holds as its default, which may be
        // null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    @Deprecated
    public static MeetNewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // The cast holds only if the layout is bound to a subclass of this type.
        return ((MeetNewBinding)inflateInternal(inflater, R.layout.layout_meet_new, root, attachToRoot, component));
    }
}
