/*
 * Gives typed access to the views of the say-hi confirmation dialog and inflates that layout. The
 * inflate overloads go through ViewDataBinding.inflateInternal. That call picks the concrete
 * binding registered for dialog_say_hi_confirm and returns it cast to this type, with the public
 * fields already filled by the constructor.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.customviews.TextViewWithImages;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DialogSayHiConfirmBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final Button confirmButton;
    public final CircleImageView avatarImage;
    public final TextViewWithImages messageText;
    public final TextView titleText;

    /**
     * Arguments are matched by position. Note that confirmButton comes before cancelButton here,
     * even though the fields are declared the other way round.
     */
    protected DialogSayHiConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirmButton, Button cancelButton, CircleImageView avatarImage, ImageView giftIconImage, Space giftSpace, TextViewWithImages messageText, TextView textGiftPrice, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.avatarImage = avatarImage;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    public static DialogSayHiConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSayHiConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // If attachToRoot is true, the inflated view is added to root. Otherwise root only
        // supplies layout parameters.
        return (DialogSayHiConfirmBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_say_hi_confirm, root, attachToRoot, component);
    }
}
