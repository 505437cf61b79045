package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.mingle.twine.views.customviews.TextViewWithImages;

public abstract class DialogRemindInfoBinding extends ViewDataBinding {
    public final TextViewWithImages tvTitle;
    public final AppCompatCheckBox cbAskAgain;
    public final LinearLayout itemLayout;

    public final Button actionButton;

    protected DialogRemindInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button actionButton
            , AppCompatCheckBox checkBox
            , LinearLayout itemLayout
            , TextView verifiedValue
            , TextViewWithImages textWithImages
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.cbAskAgain = checkBox;
        this.itemLayout = itemLayout;
        this.tvTitle = textWithImages;
    }
}
