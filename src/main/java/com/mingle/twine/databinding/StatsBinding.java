/*
 * Abstract binding for a stats view that exposes a ConstraintLayout root and four text views:
 * count, label, total and value. The constructor also takes a LinearLayout and a secondary text
 * view, which it does not store, so callers can reach only the five fields.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class StatsBinding extends ViewDataBinding
{
    public final ConstraintLayout rootLayout;
    public final TextView tvCount;
    public final TextView tvLabel;
    public final TextView tvTotal;
    public final TextView tvValue;
    protected StatsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , LinearLayout rootLayout2
        , TextView tvCount
        , TextView tvLabel
        , TextView tvTotal
        , TextView tvSecondary
        , TextView tvValue
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tvCount = tvCount;
        this.tvLabel = tvLabel;
        this.tvTotal = tvTotal;
        this.tvValue = tvValue;
    }
}
