/*
 * Abstract binding base that holds an included app bar binding, an image view and a bindable title
 * string. Subclasses store the title in mTitle through setTitle and decide how it reaches the
 * views.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TitledIconBinding extends ViewDataBinding {

    @NonNull
    public final ToolbarBinding2 appBar;
    @NonNull
    public final ImageView icon;
    @Bindable
    protected String mTitle;
    protected TitledIconBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding2 appBar, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.icon = icon;
    }

    public abstract void setTitle(@Nullable String title);
}
