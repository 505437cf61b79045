package com.mingle.sticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GridViewBindingImpl extends GridViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1L;

    public GridViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    @Override
    protected void k() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean u() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void w() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        E();
    }
    @Override
    protected boolean A(int id, Object component, int contentReference ) {
        return false;
    }
    private GridViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (GridView) bindings[0]
            );
        this.gridView.setTag(null);
        H(root);
        w();
    }

}
