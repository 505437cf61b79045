/*
 * Declares the views of a notification layout as public final fields: a round avatar, an image, a
 * frame, plain text and emoji text. It inflates them from fragment_notification. A subclass passes
 * the located views to the constructor, and the shorter inflate supplies DataBindingUtil's default
 * component to the deprecated one, which calls inflateInternal.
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

public abstract class NotificationFragmentBinding extends ViewDataBinding {
    // UI elements
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final androidx.emoji.widget.EmojiAppCompatTextView emojiText;

    /**
     * Each view is stored in the field of the same name as given; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected NotificationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , de.hdodenhof.circleimageview.CircleImageView avatarImage
            , android.widget.ImageView imageView
            , android.widget.FrameLayout frameLayout
            , android.widget.TextView textView
            , androidx.emoji.widget.EmojiAppCompatTextView emojiText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.textView = textView;
        this.emojiText = emojiText;
    }


    @NonNull
    public static NotificationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Callers that have no binding component get the default one here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NotificationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException unless the inflated layout's binding is this type or
        // a subclass.
        return (NotificationFragmentBinding) inflateInternal(inflater, R.layout.fragment_notification, root, attachToRoot, bindingComponent);
    }

}
