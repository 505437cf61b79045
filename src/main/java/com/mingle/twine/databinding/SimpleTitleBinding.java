/*
 * Abstract binding base that passes the binding component, root and local field count to
 * ViewDataBinding and keeps a single label text view as a public field.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleTitleBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvLabel;

    protected SimpleTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLabel = tvLabel;
    }
}
