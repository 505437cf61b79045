package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.mingle.UKCupid.R;

public class AppBarBinding2 extends com.mingle.twine.databinding.ToolbarBinding2 {

    private static final ViewDataBinding.g_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_app_bar_title, 2);
    }

    // views
    private final AppBarLayout mboundView0;

    private long mDirtyFlags = -1L;

    public AppBarBinding2(androidx.databinding.d bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void k() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean u() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void w() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        E();
    }

    private AppBarBinding2(androidx.databinding.d bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
        );
        mboundView0 = (AppBarLayout) bindings[0];
        mboundView0.setTag(null);
        H(root);
        w();
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
