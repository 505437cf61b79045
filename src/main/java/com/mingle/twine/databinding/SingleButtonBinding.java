/*
 * Abstract binding base that exposes one Button, stored as actionButton from the primaryButton
 * argument a concrete subclass passes.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBinding extends ViewDataBinding {
    public final Button actionButton;

    protected SingleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, Button primaryButton, TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = primaryButton;
    }
}
