package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class CoinItemBinding extends PurchaseItemDialogBinding {

    private static final ViewDataBinding.g_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemPurchase, 1);
        sViewsWithIds.put(R.id.imgItemCoin, 2);
        sViewsWithIds.put(R.id.tvCoins, 3);
        sViewsWithIds.put(R.id.tvLabel, 4);
        sViewsWithIds.put(R.id.priceGroup, 5);
        sViewsWithIds.put(R.id.tvPrice, 6);
        sViewsWithIds.put(R.id.tvOriginalPrice, 7);
    }

    // views
    private final CardView mboundView0;

    private long mDirtyFlags = -1L;

    public CoinItemBinding(androidx.databinding.d bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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

    private CoinItemBinding(androidx.databinding.d bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[1]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
        );
        mboundView0 = (CardView) bindings[0];
        mboundView0.setTag(null);
        H(root);
        w();
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
