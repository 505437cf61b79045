/*
 * Abstract binding for a grid page. It keeps an included toolbar binding, a content layout, a
 * coordinator root and an asymmetric recycler grid. The constructor takes six views in a fixed
 * order and stores four of them.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.felipecsl.asymmetricgridview.AsymmetricRecyclerView;

public abstract class GridPageBinding extends ViewDataBinding
{
    public final ToolbarBinding2 header;
    public final LinearLayout layoutContent;
    public final CoordinatorLayout coordinatorRoot;
    public final AsymmetricRecyclerView gridList;
    protected GridPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToolbarBinding2 header
        , ConstraintLayout layoutContent
        , LinearLayout layoutContent2
        , CoordinatorLayout coordinatorRoot
        , android.widget.ImageView imgLoading
        , AsymmetricRecyclerView gridList
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        // The field takes the LinearLayout argument, which matches its declared type. The
        // ConstraintLayout argument is not kept.
        this.layoutContent = layoutContent2;
        this.coordinatorRoot = coordinatorRoot;
        this.gridList = gridList;
    }
}
