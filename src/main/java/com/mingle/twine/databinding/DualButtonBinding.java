/*
 * Abstract data-binding base for a layout with two buttons, a warning icon and two text views; the
 * constructor hands the common arguments to ViewDataBinding and keeps the two buttons as public
 * final fields.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DualButtonBinding extends ViewDataBinding {

    public final Button positiveButton;
    public final Button negativeButton;

    protected DualButtonBinding(Object bindingComponent, View root, int localFieldCount
            , Button positiveButton, Button negativeButton, ImageView warningIcon, TextView tvTitle
            , TextView tvMessage) {
        super(bindingComponent, root, localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }


}
