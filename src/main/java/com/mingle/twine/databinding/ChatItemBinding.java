/*
 * Gives direct access to the views of a chat item layout. A subclass passes every view of the row
 * to the protected constructor, and the four that callers need are kept in public final fields
 * after ViewDataBinding sets up its shared state.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.twine.views.customviews.TextViewWithImages;

public abstract class ChatItemBinding extends ViewDataBinding {

    public final Button actionButton;
    public final LinearLayout contentLayout;
    public final ImageView iconImage;
    public final TextViewWithImages textWithImages;

    /**
     * Views are matched by position, not by name, so a subclass must keep this order. For example,
     * the sixth view argument becomes actionButton.
     */
    protected ChatItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView photoImage, ImageView iconImage, TextView textTime, LinearLayout contentLayout, LinearLayout leftEndLayout, Button actionButton, TextViewWithImages textWithImages, TextView textMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.textWithImages = textWithImages;
    }
}
