/*
 * Abstract binding for a simple list item. It keeps the container LinearLayout passed by a
 * subclass, after ViewDataBinding is set up with the given field count.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleListItemBinding extends ViewDataBinding {
    public final LinearLayout containerLayout;

    /**
     * containerLayout is the second argument; the leading layout comes first.
     */
    protected SimpleListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout leadingLayout
            , LinearLayout containerLayout
            , TextView textLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
    }
}
