package com.mingle.twine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LayoutNewfaceItemBinding extends ViewDataBinding {

    public final CircleImageView avatar

    ;
    protected LayoutNewfaceItemBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , de.hdodenhof.circleimageview.CircleImageView avatar

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;

    }

    public static LayoutNewfaceItemBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutNewfaceItemBinding bind(View view, Object component) {
        return (LayoutNewfaceItemBinding)ViewDataBinding.bind(component, view, R.layout.layout_newface_item);
    }
}
