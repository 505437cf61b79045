/*
 * Abstract binding for a layout with a Lottie animation view, two circular avatars and a
 * constraint container. It holds the two avatars and the container as public final fields. The
 * animation view is accepted by the constructor but not kept, and no inflate method is provided
 * here.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LottieAvatarBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView firstAvatar;
    @NonNull
    public final CircleImageView secondAvatar;
    @NonNull
    public final ConstraintLayout layout;

    /**
     * Constructor
     *
     * @param localFieldCount The number of fields to hold including those in correctly included layouts
     * @param view            The view at the root of the layout.
     */
    protected LottieAvatarBinding(@Nullable Object bindingComponent,
                                  @NonNull View view,
                                  int localFieldCount,
                                  @NonNull LottieAnimationView anim,
                                  @NonNull CircleImageView firstAvatar,
                                  @NonNull CircleImageView secondAvatar,
                                  @NonNull ConstraintLayout layout) {
        // view is the root of the layout, and localFieldCount goes to the base class unchanged.
        super(bindingComponent, view, localFieldCount);
        // anim is not stored, so the animation view has no field on this binding.
        this.firstAvatar = firstAvatar;
        this.secondAvatar = secondAvatar;
        this.layout = layout;
    }
}
