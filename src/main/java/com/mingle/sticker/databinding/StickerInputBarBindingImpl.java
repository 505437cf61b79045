package com.mingle.sticker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.sticker.IdRes;
import com.mingle.sticker.widget.StickerInputBar;

public class StickerInputBarBindingImpl extends StickerInputBarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(IdRes.stickerInputBar, 1);
    }
    // views
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public StickerInputBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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
    private StickerInputBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (StickerInputBar) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        H(root);
        w();
    }

}
