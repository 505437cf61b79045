/*
 * Binds a coin-price item layout to the view fields of its ViewPurchaseItemBinding parent, with
 * nothing to compute at bind time. The views are a coin image, coin and label texts, a price group
 * with current and original prices, and a constraint root. The public constructor finds them
 * through mapBindings, and the private one casts each slot into the parent's constructor. The long
 * dirty flag is the only state; invalidateAll sets it and executeBindings clears it.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class CoinPriceItemBindingImpl extends ViewPurchaseItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        // Six ids fill slots 1 to 6, and slot 0 is the root, which is why mapBindings is asked for
        // 7 slots.
        VIEW_ID_MAP.put(R.id.imgItemCoin, 1);
        VIEW_ID_MAP.put(R.id.tvCoins, 2);
        VIEW_ID_MAP.put(R.id.tvLabel, 3);
        VIEW_ID_MAP.put(R.id.priceGroup, 4);
        VIEW_ID_MAP.put(R.id.tvPrice, 5);
        VIEW_ID_MAP.put(R.id.tvOriginalPrice, 6);
    }

    /**
     * All bits start set, so a new binding counts as pending until its first executeBindings.
     */
    private long dirtyFlags = -1;

    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * Constructor
     */
    public CoinPriceItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, NO_INCLUDES, VIEW_ID_MAP));
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that executeBindings and invalidateAll write it
            // under.
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        return false;
    }

    private CoinPriceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                     Object[] objects) {
        // Slot 0, the ConstraintLayout root, goes to the parent's second parameter, which the
        // parent exposes as rootLayout. Slots 1 to 6 go to the other parameters in the parent's
        // order, not the slot order.
        super(bindingComponent, root, 0,
                (ImageView) objects[1],
                (ConstraintLayout) objects[0],
                (LinearLayout) objects[4],
                (TextView) objects[3],
                (TextView) objects[5],
                (TextView) objects[2],
                (TextView) objects[6]
        );
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }
}
