/*
 * Abstract binding for a profile card layout, holding final references to its views. These are two
 * ConstraintLayouts, two circular avatar images, a verification image, four text views and one
 * emoji-capable text view. The constructor hands setup to ViewDataBinding and then stores each
 * view it is given. Subclasses must map and pass every view in the parameter order shown.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileCardBinding extends ViewDataBinding {
    public final TextView titleText;
    public final ConstraintLayout cardLayout;
    public final CircleImageView avatarImage;
    public final ImageView verifiedImage;
    public final CircleImageView secondAvatarImage;
    public final ConstraintLayout secondCardLayout;
    public final TextView subtitleText;
    public final TextView detailText;
    public final EmojiAppCompatTextView emojiBioText;
    public final TextView footerText;

    /**
     * Arguments are assigned field for field. Swapping two of the same type, such as the two
     * CircleImageViews, compiles but binds the wrong view.
     */
    protected ProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
            , ConstraintLayout cardLayout
            , CircleImageView avatarImage
            , ImageView verifiedImage
            , CircleImageView secondAvatarImage
            , ConstraintLayout secondCardLayout
            , TextView subtitleText
            , TextView detailText
            , EmojiAppCompatTextView emojiBioText
            , TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.cardLayout = cardLayout;
        this.avatarImage = avatarImage;
        this.verifiedImage = verifiedImage;
        this.secondAvatarImage = secondAvatarImage;
        this.secondCardLayout = secondCardLayout;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.emojiBioText = emojiBioText;
        this.footerText = footerText;
    }
}
