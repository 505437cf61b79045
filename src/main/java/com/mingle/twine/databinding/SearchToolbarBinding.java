/*
 * Abstract data-binding base for a toolbar layout with a text input, a flexbox, a list and title
 * texts; the constructor forwards the common arguments to ViewDataBinding and keeps six of the
 * views as public final fields.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class SearchToolbarBinding extends ViewDataBinding {

    public final EditText editText;
    public final FlexboxLayout flexboxLayout;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final Toolbar toolbar;
    public final TextView subtitleView;

    /**
     * Views are matched by position. appBarLayout follows editText and toggleView follows
     * titleView, so callers must pass them in this exact order.
     */
    protected SearchToolbarBinding(Object bindingComponent, View root, int localFieldCount, EditText editText, AppBarLayout appBarLayout
            , FlexboxLayout flexboxLayout, RecyclerView recyclerView, TextView titleView, TextView toggleView
            , Toolbar toolbar, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.flexboxLayout = flexboxLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.subtitleView = subtitleView;
    }
}
