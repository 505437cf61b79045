/*
 * Abstract data-binding base for a layout with two buttons and two text views; its constructor
 * passes the binding component, root view and field count to ViewDataBinding.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonPairBinding extends ViewDataBinding {

    protected ButtonPairBinding(Object bindingComponent, View root, int localFieldCount
            , Button positiveButton, Button negativeButton, TextView tvTitle
            , TextView tvMessage) {
        super(bindingComponent, root, localFieldCount);
    }
}
