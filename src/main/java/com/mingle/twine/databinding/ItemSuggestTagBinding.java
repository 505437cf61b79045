/*
 * Gives typed access to a suggested-tag item. It binds to a view that is already inflated instead
 * of inflating one itself.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class ItemSuggestTagBinding extends ViewDataBinding {

    public final FrameLayout rootFrame;
    public final TextView tagText;

    protected ItemSuggestTagBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout rootFrame, TextView tagText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
        this.tagText = tagText;
    }

    public static ItemSuggestTagBinding bind(View view) {
        // Uses the process-wide default component held by DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSuggestTagBinding bind(View view, Object component) {
        // The view is expected to be the root of item_suggest_tag_layout as inflated with data
        // binding.
        return (ItemSuggestTagBinding) ViewDataBinding.bind(component, view, R.layout.item_suggest_tag_layout);
    }
}
