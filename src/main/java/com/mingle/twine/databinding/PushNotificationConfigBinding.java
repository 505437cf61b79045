/*
 * Holds the five notification switches of the push settings screen and inflates
 * fragment_push_notification_config. The protected constructor receives image views and switches
 * in layout order from the concrete binding and keeps the switches as final fields. Callers reach
 * the binding through inflate.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class PushNotificationConfigBinding extends ViewDataBinding {

    public final SwitchCompat notificationsSwitch

    ;
    public final SwitchCompat matchSwitch

    ;
    public final SwitchCompat messageSwitch

    ;
    public final SwitchCompat likeSwitch

    ;
    public final SwitchCompat remindSwitch

    ;
    /**
     * Parameter order must match the concrete binding's call: five ImageViews first, then the
     * switches for all notifications, match, message, like and remind.
     */
    protected PushNotificationConfigBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , android.widget.ImageView imageView

    , android.widget.ImageView imgNotification

    , android.widget.ImageView imgAdMismatch

    , android.widget.ImageView imgMessage

    , android.widget.ImageView imgReminder

    , androidx.appcompat.widget.SwitchCompat notificationsSwitch

    , androidx.appcompat.widget.SwitchCompat matchSwitch

    , androidx.appcompat.widget.SwitchCompat messageSwitch

    , androidx.appcompat.widget.SwitchCompat likeSwitch

    , androidx.appcompat.widget.SwitchCompat remindSwitch

    ) {

        super(_bindingComponent, _root, _localFieldCount);
        this.notificationsSwitch = notificationsSwitch;

        this.matchSwitch = matchSwitch;

        this.messageSwitch = messageSwitch;

        this.likeSwitch = likeSwitch;

        this.remindSwitch = remindSwitch;

    }

    public static PushNotificationConfigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil, so plain callers need not pass one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PushNotificationConfigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal builds the binding for this layout, and the cast assumes that binding
        // extends this class.
        return (PushNotificationConfigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_push_notification_config, root, attachToRoot, component);
    }
}
