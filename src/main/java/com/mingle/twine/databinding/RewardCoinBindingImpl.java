/*
 * Binds a constraint layout root with sixteen views found by id, and passes them to the base class
 * constructor in its positional order. No fields are observed and no variables are bound, so
 * mDirtyFlags only records whether a rebind was requested. The constructor sets it to 1 through
 * invalidateAll, and executeBindings clears it to 0 without changing any view. hasPendingBindings
 * is true only between those two calls.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class RewardCoinBindingImpl extends RewardCoinBinding {

  
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, found by its layout tag. Slots 1 to 16 come from these ids, so
        // mapBindings is asked for 17 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgClose, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
        sViewsWithIds.put(R.id.layoutPurchase, 4);
        // This id comes from another library's R class, so the progress bar in the layout must
        // carry that id for slot 5 to be filled.
        sViewsWithIds.put(com.smaato.sdk.R.id.progressBar, 5);
        sViewsWithIds.put(R.id.layoutGetFreeCoin, 6);
        sViewsWithIds.put(R.id.layoutOr, 7);
        sViewsWithIds.put(R.id.itemVideoAd, 8);
        sViewsWithIds.put(R.id.imgItemCoin, 9);
        sViewsWithIds.put(R.id.tvCoins, 10);
        sViewsWithIds.put(R.id.priceGroup, 11);
        sViewsWithIds.put(R.id.tvPrice, 12);
        sViewsWithIds.put(R.id.itemRewardedSurvey, 13);
        sViewsWithIds.put(R.id.tvRewardedSurvey, 14);
        sViewsWithIds.put(R.id.tvRewardedSurveyBenefit, 15);
        sViewsWithIds.put(R.id.btnCompleteSurvey, 16);
    }

    @NonNull
    private final ConstraintLayout layoutRoot;
    private long mDirtyFlags = -1L;

    public RewardCoinBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private RewardCoinBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root, Object[] bindings) {
        // Each cast picks a slot from the id table. For example, slot 1 (imgClose) goes to the
        // back parameter and becomes the imgClose field. Slot 10 (tvCoins) goes to price and
        // becomes tvCoins, and slot 16 (btnCompleteSurvey) goes to the first view parameter.
        super(bindingComponent, root, 0, (LinearLayout) bindings[16], (ImageView) bindings[1],
                (ImageView) bindings[9],
                (CardView) bindings[13],
                (CardView) bindings[8],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[7],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[11],
                ( ProgressBar)bindings[5],(TextView) bindings[10],(TextView) bindings[3],(TextView)bindings[12],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[2]);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
