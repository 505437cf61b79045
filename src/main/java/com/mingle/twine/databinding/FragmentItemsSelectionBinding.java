/*
 * Gives typed access to the single list of an item-selection screen and inflates
 * fragment_items_selection. The short inflate overload fills in DataBindingUtil's default
 * component and delegates to the long one, which inflates through ViewDataBinding.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class FragmentItemsSelectionBinding extends ViewDataBinding {

    public final ListView itemList;

    protected FragmentItemsSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, ListView itemList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
    }

    public static FragmentItemsSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentItemsSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only while the concrete binding registered for this layout extends this
        // class.
        return (FragmentItemsSelectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_items_selection, root, attachToRoot, component);
    }
}
