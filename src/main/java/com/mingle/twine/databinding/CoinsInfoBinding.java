/*
 * Abstract binding for a coins info view that holds its root layout and three text views. Static
 * inflate helpers create it from the view_get_coins layout. The three-argument inflate supplies
 * the default binding component and delegates to the four-argument form, which inflates through
 * ViewDataBinding.inflateInternal and casts the result.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class CoinsInfoBinding extends ViewDataBinding
{
    public final LinearLayout rootLayout;
    public final TextView tvAction;
    public final TextView tvCoins;
    public final TextView tvLabel;
    protected CoinsInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , TextView tvAction
        , TextView tvCoins
        , TextView tvLabel
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tvAction = tvAction;
        this.tvCoins = tvCoins;
        this.tvLabel = tvLabel;
    }
    public static CoinsInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        // Uses whatever default component DataBindingUtil currently holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CoinsInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent)
    {
        // The cast holds only if the binding registered for this layout is this class or a
        // subclass of it.
        return (CoinsInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_get_coins, root, attachToRoot, bindingComponent);
    }
}
