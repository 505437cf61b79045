/*
 * Holds an AppCompatImageView and a LottieAnimationView for one layout. Unlike most bindings here,
 * it has no inflate helper, so instances come only from a subclass calling the protected
 * constructor.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieAnimationBinding extends ViewDataBinding {

    public final AppCompatImageView imageView;
    public final LottieAnimationView animationView;

    protected LottieAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatImageView imageView,
            com.airbnb.lottie.LottieAnimationView animationView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.animationView = animationView;
    }

}
