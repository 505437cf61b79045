package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPurchaseItemBinding extends ViewDataBinding
{
    public final ImageView imgAvatar;
    public final ConstraintLayout rootLayout;
    public final TextView tvAge;
    public final TextView tvDistance;
    public final TextView tvName;
    public final TextView tvStatus;
    protected ViewPurchaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgAvatar
        , ConstraintLayout rootLayout
        , LinearLayout rootLayout2
        , TextView tvAge
        , TextView tvDistance
        , TextView tvName
        , TextView tvStatus
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAvatar = imgAvatar;
        this.rootLayout = rootLayout;
        this.tvAge = tvAge;
        this.tvDistance = tvDistance;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
    }
}
