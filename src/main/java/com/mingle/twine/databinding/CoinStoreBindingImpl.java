/*
 * Binds a 45-slot screen made of a toolbar, text views and five repeated item groups, each with an
 * item layout, an image, a marker view, a divider view and a pair of buttons. The constructor
 * casts slot 0 and slots 2 to 44 into the parent binding in the parent's own parameter order, and
 * keeps slot 1 as a local LinearLayout. It then clears the tags on the parent's coordinatorLayout
 * and that LinearLayout. No variables are bound, so the rebind cycle only sets and clears a dirty
 * flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.mingle.UKCupid.R;

public class CoinStoreBindingImpl extends ActivityGetCoinsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 2 because slots 0 and 1 are not in this table. Those two are filled
        // from the layout's own binding tags and read below as the CoordinatorLayout and the
        // LinearLayout.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvCoinNumber, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.layoutBuyCoins, 5);
        sViewsWithIds.put(R.id.tvBuyCoins, 6);
        sViewsWithIds.put(R.id.layoutPurchase, 7);
        sViewsWithIds.put(R.id.tvGetFreeCoins, 8);
        sViewsWithIds.put(R.id.layoutFreeCoins, 9);
        sViewsWithIds.put(R.id.lineUploadVideo, 10);
        sViewsWithIds.put(R.id.itemUploadVideo, 11);
        sViewsWithIds.put(R.id.imgUploadVideo, 12);
        sViewsWithIds.put(R.id.viewActiveUploadVideo, 13);
        sViewsWithIds.put(R.id.btnUploadVideo, 14);
        sViewsWithIds.put(R.id.btnUploadVideoInActive, 15);
        sViewsWithIds.put(R.id.lineReviewUs, 16);
        sViewsWithIds.put(R.id.itemReviewUs, 17);
        sViewsWithIds.put(R.id.imgReviewUs, 18);
        sViewsWithIds.put(R.id.viewActiveReviewUs, 19);
        sViewsWithIds.put(R.id.btnReviewUs, 20);
        sViewsWithIds.put(R.id.btnReviewUsInActive, 21);
        sViewsWithIds.put(R.id.lineInviteFriend, 22);
        sViewsWithIds.put(R.id.itemInviteFriend, 23);
        sViewsWithIds.put(R.id.imgInviteFriend, 24);
        sViewsWithIds.put(R.id.viewActiveInviteFriend, 25);
        sViewsWithIds.put(R.id.tvInviteFriend, 26);
        sViewsWithIds.put(R.id.btnInviteFriend, 27);
        sViewsWithIds.put(R.id.btnInviteFriendInActive, 28);
        sViewsWithIds.put(R.id.lineRewardVideo, 29);
        sViewsWithIds.put(R.id.itemRewardVideo, 30);
        sViewsWithIds.put(R.id.imgRewardVideo, 31);
        sViewsWithIds.put(R.id.viewActiveRewardVideo, 32);
        sViewsWithIds.put(R.id.tvRewardVideo, 33);
        sViewsWithIds.put(R.id.tvRewardVideoCountDown, 34);
        sViewsWithIds.put(R.id.btnRewardVideo, 35);
        sViewsWithIds.put(R.id.btnRewardVideoInactive, 36);
        sViewsWithIds.put(R.id.lineRewardedSurvey, 37);
        sViewsWithIds.put(R.id.itemRewardedSurvey, 38);
        sViewsWithIds.put(R.id.imgRewardedSurvey, 39);
        sViewsWithIds.put(R.id.viewActiveRewardedSurvey, 40);
        sViewsWithIds.put(R.id.tvRewardedSurvey, 41);
        sViewsWithIds.put(R.id.tvRewardedSurveyNote, 42);
        sViewsWithIds.put(R.id.btnRewardedSurvey, 43);
        sViewsWithIds.put(R.id.btnRewardedSurveyInactive, 44);
    }
    // views
    @NonNull
    private final LinearLayout boundLayout;

    /**
     * All bits stay set until the constructor's invalidateAll narrows the flag to 0x1. Any nonzero
     * value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public CoinStoreBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // 45 covers slots 0 through 44.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private CoinStoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order groups views by type, so the slot numbers jump around: the first
        // button is slot 27 and the last view is slot 13. Swapping two casts of different types
        // throws ClassCastException here. Swapping two of the same type binds the wrong view to a
        // field without any error.
        super(bindingComponent, root, 0
            , (Button) bindings[27]
            , (Button) bindings[28]
            , (Button) bindings[20]
            , (Button) bindings[21]
            , (Button) bindings[35]
            , (Button) bindings[36]
            , (Button) bindings[43]
            , (Button) bindings[44]
            , (Button) bindings[14]
            , (Button) bindings[15]
            , (ImageView) bindings[24]
            , (ImageView) bindings[18]
            , (ImageView) bindings[31]
            , (ImageView) bindings[39]
            , (ImageView) bindings[12]
            , (PercentRelativeLayout) bindings[23]
            , (PercentRelativeLayout) bindings[17]
            , (PercentRelativeLayout) bindings[30]
            , (PercentRelativeLayout) bindings[38]
            , (PercentRelativeLayout) bindings[11]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[7]
            , (CoordinatorLayout) bindings[0]
            , (View) bindings[22]
            , (View) bindings[16]
            , (View) bindings[29]
            , (View) bindings[37]
            , (View) bindings[10]
            , (Toolbar) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[26]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[41]
            , (TextView) bindings[42]
            , (TextView) bindings[4]
            , (View) bindings[25]
            , (View) bindings[19]
            , (View) bindings[32]
            , (View) bindings[40]
            , (View) bindings[13]
        );
        // coordinatorLayout is a parent field. Its tag is cleared, like boundLayout's below, so
        // neither view keeps the layout's marker after mapping.
        this.coordinatorLayout.setTag(null);
        // Slot 1 is not passed to the parent, so this subclass keeps its own reference to it.
        this.boundLayout = (LinearLayout) bindings[1];
        this.boundLayout.setTag(null);
        // Stores this binding on the root view, where DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind runs outside the lock and only schedules executeBindings. The flag
        // therefore stays set until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, since no view values are bound. After this, hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any variable id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
}
