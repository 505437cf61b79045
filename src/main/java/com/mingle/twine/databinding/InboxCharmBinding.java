/*
 * Declares the views of the charm inbox list as public final fields: a button, a linear layout, a
 * swipe-capable recycler view and a swipe-to-refresh container. A subclass passes the located
 * views to the constructor. The inflate methods build the binding from the fragment_inbox_charm
 * layout.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class InboxCharmBinding extends ViewDataBinding {
    // UI elements
    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final android.widget.LinearLayout linearLayout;
    @NonNull
    public final com.mingle.global.widgets.swipelayout.view.SupportSwipeLayoutRecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    /**
     * All four views are stored as passed; _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected InboxCharmBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button button
            , android.widget.LinearLayout linearLayout
            , com.mingle.global.widgets.swipelayout.view.SupportSwipeLayoutRecyclerView recyclerView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }


    @NonNull
    public static InboxCharmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component so callers can omit it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InboxCharmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout, and the cast throws ClassCastException if that
        // layout's binding is another type.
        return (InboxCharmBinding) inflateInternal(inflater, R.layout.fragment_inbox_charm, root, attachToRoot, bindingComponent);
    }

}
