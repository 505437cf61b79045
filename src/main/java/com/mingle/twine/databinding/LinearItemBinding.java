/*
 * Holds the container, icon and label views of an item layout, which a concrete binding subclass
 * supplies through the constructor.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    protected LinearItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout item, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        // The constructor's item argument is exposed as container.
        this.container = item;
        this.icon = icon;
        this.label = label;
    }
}
