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

public abstract class FragmentNotificationsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final RecyclerView rcNotifications;
    @NonNull
    public final ViewStubProxy vsSaleEvent;
    protected FragmentNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LinearLayout layoutRoot, RecyclerView rvFlirts, ViewStubProxy viewStub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutEmpty = layoutRoot;
        this.rcNotifications = rvFlirts;
        this.vsSaleEvent = viewStub;
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notifications, root, attachToRoot, component);
    }
}
