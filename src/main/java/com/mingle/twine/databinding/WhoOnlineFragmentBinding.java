/*
 * Exposes the views of the fragment_who_online layout: an action button, a view stub proxy, an
 * included blurry profile binding, a content layout and a refresh layout. It also offers inflate
 * methods that build the layout and return this binding type. The three-argument inflate uses the
 * default binding component and delegates to the four-argument one.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mingle.UKCupid.R;

public abstract class WhoOnlineFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    /**
     * Wraps a ViewStub, so the stubbed layout exists only after it is inflated; the proxy arrives
     * as the intro argument.
     */
    @NonNull
    public final ViewStubProxy includes;
    /**
     * An included binding rather than a view, and nullable, so callers check it before use.
     */
    @Nullable
    public final ButtonRelativeBinding blurryProfile;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;


    protected WhoOnlineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , ViewStubProxy intro
        , ButtonRelativeBinding blurryProfile
        , LinearLayout contentLayout
        , SwipeRefreshLayout refreshLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.includes = intro;
        this.blurryProfile = blurryProfile;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
    }

    public static WhoOnlineFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the created binding, so a layout whose binding is another type throws
     * ClassCastException; with attachToRoot true the view is also added to root.
     */
    @Deprecated
    public static WhoOnlineFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (WhoOnlineFragmentBinding)inflateInternal(inflater, R.layout.fragment_who_online, root, attachToRoot, bindingComponent);
    }

}
