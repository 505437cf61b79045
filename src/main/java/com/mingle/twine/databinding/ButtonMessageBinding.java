/*
 * Abstract binding base that keeps a primary Button and a message TextView, taken from the views a
 * concrete subclass passes in. It has no bind or inflate helpers of its own.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonMessageBinding extends ViewDataBinding {
    public final Button primaryButton;
    public final TextView messageView;

    protected ButtonMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, Button primaryButton, TextView textView, TextView secondaryText, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.messageView = textView;
    }
}
