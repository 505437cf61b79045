/*
 * Holds a button and a relative-layout container from an inflated layout as final fields, set once
 * by the protected constructor that subclasses call with the views they have located.
 */
package com.mingle.twine.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonRelativeBinding extends ViewDataBinding {

    public final Button button

    ;
    public final RelativeLayout container

    ;
    protected ButtonRelativeBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , Button button

    , android.widget.RelativeLayout container

    , android.widget.TextView title

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;

        this.container = container;

    }
}
