/*
 * Abstract binding base that holds a single FrameLayout, contentFrame, which a concrete subclass
 * supplies through the constructor.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SingleFrameBinding3 extends ViewDataBinding {
    public final FrameLayout contentFrame;

    protected SingleFrameBinding3(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contentFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
    }
}
