package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ViewNotificationItemBinding extends ViewDataBinding {

    public final CircleImageView avatar;

    public final ImageView badge;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvTime;

    protected ViewNotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircleImageView avatar, ImageView badge, TextView nameText, TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;

        this.badge = badge;
        this.tvMessage = nameText;
        this.tvTime = timeText;
    }

    @NonNull
    public static ViewNotificationItemBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewNotificationItemBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_notification_item
                , root, attachToRoot, component);
    }
}
