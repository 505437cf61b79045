/*
 * Declares the views of a tutorial layout and keeps three image views as public final fields, set
 * once by a subclass through the constructor. The inflate methods build the binding from
 * layout_meet_new_tutorial, and the short form supplies the default binding component.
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

public abstract class MeetNewTutorialBinding extends ViewDataBinding {
    // UI elements
    @NonNull
    public final android.widget.ImageView firstImage;
    @NonNull
    public final android.widget.ImageView secondImage;
    @NonNull
    public final android.widget.ImageView thirdImage;

    /**
     * _localFieldCount passes to ViewDataBinding, which uses it to size its observable-field
     * tracking.
     */
    protected MeetNewTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView imgGlobal
            , android.widget.ImageView icon
            , androidx.cardview.widget.CardView firstLayout
            , android.widget.ImageView firstImage
            , android.widget.ImageView secondImage
            , android.widget.ImageView thirdImage
            , android.widget.ImageView imgShadow
            , android.widget.TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }


    @NonNull
    public static MeetNewTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component so callers can omit it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MeetNewTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout, and the cast throws ClassCastException if its
        // binding is another type.
        return (MeetNewTutorialBinding) inflateInternal(inflater, R.layout.layout_meet_new_tutorial, root, attachToRoot, bindingComponent);
    }

}
