/*
 * Exposes the OK button of the say-hi reward dialog and inflates dialog_say_hi_reward. The
 * concrete binding passes the button, an image and two text views to the protected constructor,
 * and inflate casts that concrete binding to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class SayHiRewardDialogBinding extends ViewDataBinding {

    public final Button okButton

    ;
    protected SayHiRewardDialogBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , Button okButton

    , android.widget.ImageView imageView1

    , android.widget.TextView titleText

    , android.widget.TextView bodyText

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.okButton = okButton;

    }

    public static SayHiRewardDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil when the caller gives none.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SayHiRewardDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (SayHiRewardDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_say_hi_reward, root, attachToRoot, component);
    }
}
