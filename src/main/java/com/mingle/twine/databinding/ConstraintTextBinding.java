/*
 * Abstract binding base that exposes a ConstraintLayout as rootLayout and a TextView as titleView,
 * both taken from the layout and text arguments a concrete subclass passes.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintTextBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final TextView titleView;

    protected ConstraintTextBinding(Object component, View root, int idx, AppCompatImageView icon, ConstraintLayout layout, TextView text) {
        super(component, root, idx);
        this.rootLayout = layout;
        this.titleView = text;
    }
}
