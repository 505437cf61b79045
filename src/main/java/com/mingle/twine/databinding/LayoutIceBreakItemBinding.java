package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutIceBreakItemBinding extends ViewDataBinding
{
    public final TextView textMessage;
    protected LayoutIceBreakItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvText
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.textMessage = tvText;
    }
}
