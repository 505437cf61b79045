/*
 * Concrete binding for a match card. It maps twenty-two view slots, with the card as the root,
 * passes the views to ProfileHeaderBinding2 and keeps only a dirty flag. The constructor clears
 * the root's marker tag, stores this binding on the root and invalidates. Because no variables or
 * observed fields are bound, executeBindings only resets the flag, and setVariable stores nothing.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class MatchCardBindingImpl extends ProfileHeaderBinding2 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slots 1 to 21 are assigned here by id. Slot 0 has no entry because it is the root card.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.imgFeed, 1);
        VIEW_IDS.put(R.id.matchPercentView, 2);
        VIEW_IDS.put(R.id.tvPercent, 3);
        VIEW_IDS.put(R.id.matchIcon, 4);
        VIEW_IDS.put(R.id.online_view, 5);
        VIEW_IDS.put(R.id.tvLocation, 6);
        VIEW_IDS.put(R.id.tvName, 7);
        VIEW_IDS.put(R.id.imgVerified, 8);
        VIEW_IDS.put(R.id.lottieHiAnimation, 9);
        VIEW_IDS.put(R.id.hi_animation_parent, 10);
        VIEW_IDS.put(R.id.ic_hi_animation, 11);
        VIEW_IDS.put(R.id.matched_animation_parent, 12);
        VIEW_IDS.put(R.id.tvMeetScore, 13);
        VIEW_IDS.put(R.id.layoutFeedBottom, 14);
        VIEW_IDS.put(R.id.imgSayHi, 15);
        VIEW_IDS.put(R.id.barrier_bottom, 16);
        VIEW_IDS.put(R.id.imgLike, 17);
        VIEW_IDS.put(R.id.imgMessage, 18);
        VIEW_IDS.put(R.id.layoutPeopleILike, 19);
        VIEW_IDS.put(R.id.tvStatus, 20);
        VIEW_IDS.put(R.id.imgRemind, 21);
    }

    /**
     * Starts with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public MatchCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 22 covers slot 0 for the root and slots 1 to 21 from VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, INCLUDES, VIEW_IDS));
    }

    private MatchCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ProfileHeaderBinding2 takes the views in its own parameter order, not in slot order. For
        // example, slot 16 (R.id.barrier_bottom) is passed first and the root card in slot 0
        // second.
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.Barrier) bindings[16],
                (androidx.cardview.widget.CardView) bindings[0],
                (android.widget.FrameLayout) bindings[10],
                (android.widget.ImageView) bindings[11],
                (com.mingle.twine.views.customviews.SquareImageView) bindings[1],
                (android.widget.ImageView) bindings[17],
                (android.widget.ImageView) bindings[18],
                (android.widget.ImageView) bindings[21],
                (android.widget.ImageView) bindings[15],
                (android.widget.ImageView) bindings[8],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[14],
                (androidx.cardview.widget.CardView) bindings[19],
                (com.airbnb.lottie.LottieAnimationView) bindings[9],
                (android.widget.ImageView) bindings[4],
                (android.widget.LinearLayout) bindings[2],
                (android.widget.FrameLayout) bindings[12],
                (android.view.View) bindings[5],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[20]);
        // cardView is the inherited root field. Clearing its tag removes the marker that
        // mapBindings used.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is all the binding does, and hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as set without storing it.
        boolean variableSet = true;
        return variableSet;
    }
}
