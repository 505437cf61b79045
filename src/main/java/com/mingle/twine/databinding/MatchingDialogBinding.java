/*
 * Exposes the buttons, avatars, animation view, text views, divider and separator of the matching
 * dialog layout as final fields, and inflates that layout. The static inflate overloads build the
 * binding for dialog_matching and cast it to this abstract type. The concrete subclass therefore
 * fills each field through the protected constructor.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mingle.UKCupid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MatchingDialogBinding extends ViewDataBinding {

    public final Button positiveButton

    ;
    public final Button negativeButton

    ;
    /**
     * This is an ordinary field named root; the getRoot() accessor inherited from ViewDataBinding
     * is a separate member.
     */
    public final ConstraintLayout root

    ;
    public final View divider

    ;
    public final View separator

    ;
    public final TextView titleText

    ;
    public final LottieAnimationView animationView

    ;
    public final CircleImageView leftAvatar

    ;
    public final CircleImageView rightAvatar

    ;
    public final TextView messageText

    ;
    /**
     * Arguments arrive in the order the concrete binding supplies them, and each kept view is
     * stored once and never reassigned.
     */
    protected MatchingDialogBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , Button positiveButton

    , Button negativeButton

    , androidx.constraintlayout.widget.ConstraintLayout root

    , androidx.constraintlayout.widget.Guideline guideline

    , android.view.View divider

    , android.view.View separator

    , android.widget.TextView titleText

    , com.airbnb.lottie.LottieAnimationView animationView

    , de.hdodenhof.circleimageview.CircleImageView leftAvatar

    , de.hdodenhof.circleimageview.CircleImageView rightAvatar

    , android.widget.TextView messageText

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;

        this.negativeButton = negativeButton;

        this.root = root;

        this.divider = divider;

        this.separator = separator;

        this.titleText = titleText;

        this.animationView = animationView;

        this.leftAvatar = leftAvatar;

        this.rightAvatar = rightAvatar;

        this.messageText = messageText;

    }

    public static MatchingDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MatchingDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only while dialog_matching is bound to a subclass of this type.
        // attachToRoot decides whether the inflated views join root.
        return (MatchingDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_matching, root, attachToRoot, component);
    }
}
