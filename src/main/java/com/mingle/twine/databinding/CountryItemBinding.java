/*
 * Abstract binding for a checkable country list item. It wraps a view that is already inflated
 * rather than inflating one. bind looks up the view's binding for the tw_checkable_country_item
 * layout and casts it, and the single-argument form fills in the default binding component.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class CountryItemBinding extends ViewDataBinding
{
    public final FrameLayout frameRoot;
    public final TextView tvSubtitle;
    public final TextView tvTitle;
    protected CountryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameRoot
        , TextView tvSubtitle
        , TextView tvTitle
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameRoot = frameRoot;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }
    public static CountryItemBinding bind(View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CountryItemBinding bind(View view, Object bindingComponent)
    {
        // Binds an existing view, which must come from this layout for the cast to succeed.
        return (CountryItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.tw_checkable_country_item);
    }
}
