/*
 * Holds the views of a screen built from an included toolbar, a coordinator, a frame container, a
 * linear container and a recycler list. The fields are final and come from a subclass constructor,
 * which must pass them in the declared parameter order, including an image view between
 * linearContainer and recyclerView.
 */
package com.mingle.twine.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerContainerBinding extends ViewDataBinding {

    /**
     * appBar is a nested binding rather than a view, and the toolbar's views are reached through
     * it.
     */
    public final ToolbarBinding2 appBar;

    public final CoordinatorLayout coordinator

    ;
    public final FrameLayout fragmentContainer

    ;
    public final LinearLayout linearContainer

    ;
    public final RecyclerView recyclerView

    ;
    protected RecyclerContainerBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , ToolbarBinding2 appBar

    , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator

    , android.widget.FrameLayout fragmentContainer

    , android.widget.LinearLayout linearContainer

    , android.widget.ImageView imageView

    , androidx.recyclerview.widget.RecyclerView recyclerView

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;

        this.coordinator = coordinator;

        this.fragmentContainer = fragmentContainer;

        this.linearContainer = linearContainer;

        this.recyclerView = recyclerView;

    }
}
