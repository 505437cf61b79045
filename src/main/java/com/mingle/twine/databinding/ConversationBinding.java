/*
 * Abstract binding that exposes the views of R.layout.fragment_inbox_conversation as public
 * fields. These are a message list and a second list, an input card with send, attach and emoji
 * controls, a sticker keyboard, a reply panel, a preview card, header text views and two view stub
 * proxies. Subclasses pass every view into the protected constructor. The two inflate methods are
 * the entry points: the short one supplies DataBindingUtil's default component, and the other
 * hands the layout id to ViewDataBinding.inflateInternal, which inflates it and returns the
 * binding created for it.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mingle.UKCupid.R;
import com.mingle.sticker.widget.StickersKeyboardLayout;

public abstract class ConversationBinding extends ViewDataBinding {

    public final AppCompatButton btnSend;

    public final CardView cardInput, cardPreview;

    public final FloatingActionButton fabScrollDown;

    public final ImageView imgAttach, imgEmoji;

    public final FrameLayout layoutSticker;

    public final LinearLayout layoutInput;

    public final RelativeLayout layoutReply;

    public final ConstraintLayout layoutConstraint;

    @NonNull
    public final FrameLayout layoutFrame;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final RecyclerView recyclerIceBreaker, rvMessages;

    @NonNull
    public final StickersKeyboardLayout stickersKeyboard;

    public final View divider;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvHint;


    /**
     * Wraps a ViewStub, so its layout exists only after the stub has been inflated. isInflated
     * tells whether that has happened.
     */
    public final ViewStubProxy includeLoading;

    public final ViewStubProxy includeError;


    /**
     * The arguments are positional and don't follow the field order. subtitle comes between tvName
     * and tvTime and is stored as tvSubtitle, and imgReplyImage sits between layoutSticker and
     * layoutInput, so a subclass must pass its views in exactly this order.
     */
    protected ConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppCompatButton btnSend, CardView cardInput, CardView cardPreview, FloatingActionButton fabScrollDown, ImageView imgAttach,
                                  ImageView imgEmoji, FrameLayout layoutSticker, ImageView imgReplyImage,
                                  LinearLayout layoutInput,
                                  RelativeLayout layoutReply, ConstraintLayout layoutConstraint, FrameLayout layoutFrame, LinearLayout layoutBottom, LinearLayout layoutTop, LinearLayout layoutEmpty,
                                  RecyclerView recyclerIceBreaker, RecyclerView rvMessages, StickersKeyboardLayout stickersKeyboard,
                                  View divider, TextView tvName, TextView subtitle, TextView tvTime, TextView
                                          tvStatus, TextView tvHint,
                                  ViewStubProxy includeLoading, ViewStubProxy includeError) {
        super(_bindingComponent, _root, _localFieldCount);

        this.btnSend = btnSend;
        this.cardInput = cardInput;
        this.cardPreview = cardPreview;
        this.fabScrollDown = fabScrollDown;
        this.imgAttach = imgAttach;
        this.imgEmoji = imgEmoji;
        this.layoutSticker = layoutSticker;
        this.layoutInput = layoutInput;
        this.layoutReply = layoutReply;
        this.layoutConstraint = layoutConstraint;
        this.layoutFrame = layoutFrame;
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.layoutEmpty = layoutEmpty;
        this.recyclerIceBreaker = recyclerIceBreaker;
        this.rvMessages = rvMessages;
        this.stickersKeyboard = stickersKeyboard;
        this.divider = divider;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvStatus = tvStatus;
        this.tvSubtitle = subtitle;
        this.tvHint = tvHint;
        this.includeLoading = includeLoading;
        this.includeError = includeError;
    }

    @NonNull
    public static ConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout with the given inflater and returns the binding
        // generated for it, cast to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_inbox_conversation, root, attachToRoot, component);
    }
}
