package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;

public abstract class NotificationsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final RecyclerView rvNotifications;
    @NonNull
    public final ViewStubProxy viewStubEmpty;
    protected NotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LinearLayout layoutRoot, RecyclerView rvFlirts, ViewStubProxy viewStub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.rvNotifications = rvFlirts;
        this.viewStubEmpty = viewStub;
    }

    @NonNull
    public static NotificationsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NotificationsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notifications, root, attachToRoot, component);
    }
}
