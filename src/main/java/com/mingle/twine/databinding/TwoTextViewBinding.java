/*
 * Abstract base binding that exposes a primary and a secondary text view and passes the root and
 * local field count to ViewDataBinding.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextViewBinding extends ViewDataBinding {
    public final TextView primaryText;

    public final TextView secondaryText;

    /**
     * Subclasses supply both views after mapping them from their layout.
     */
    protected TwoTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView primaryText, TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}
