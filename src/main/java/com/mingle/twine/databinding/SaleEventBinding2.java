package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.d;

import com.mingle.UKCupid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SaleEventBinding2 extends CircleProfileItemBinding {

    private static final ViewDataBinding.g_2 sIncludes = null;
    // view id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.civ_sale_event, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.tv_count_down, 3);
    }

    public SaleEventBinding2(d databindingComponent, View root) {
        this(databindingComponent, root, ViewDataBinding.z(databindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SaleEventBinding2(d databindingComponent, View root, Object[] bindings) {
        super(databindingComponent, root, 0
                , (CircleImageView) bindings[1] // civ_sale_event
                , (TextView) bindings[2] // tv_content
                , (TextView) bindings[3] // tv_count_down
        );
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        H(root);
        w();
    }

    @Override
    protected void k() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean u() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void w() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        E();
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        return false;
    }


}
