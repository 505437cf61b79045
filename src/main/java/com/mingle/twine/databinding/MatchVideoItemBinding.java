/*
 * Binds a video match card layout that has no variables or observed fields, so its only work is
 * mapping views. The constructor walks the inflated tree into 25 slots, hands each one to
 * VideoPlayerBinding in the order that constructor expects, and then marks itself dirty.
 * executeBindings merely clears that mark, so hasPendingBindings is true from construction until
 * the first pass.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class MatchVideoItemBinding extends VideoPlayerBinding {

    /**
     * There are no included layouts, so every slot except the root is located by view id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to a fixed slot from 1 to 24, and slot 0 is the root card, found by its
        // tag. Changing an index here requires changing the matching cast in the constructor.
        sViewsWithIds.put(R.id.video_card, 1);
        sViewsWithIds.put(R.id.videoPlayer, 2);
        sViewsWithIds.put(R.id.thumbnail, 3);
        sViewsWithIds.put(R.id.matchPercentView, 4);
        sViewsWithIds.put(R.id.tvPercent, 5);
        sViewsWithIds.put(R.id.matchIcon, 6);
        sViewsWithIds.put(R.id.lottieHiAnimation, 7);
        sViewsWithIds.put(R.id.hi_animation_parent, 8);
        sViewsWithIds.put(R.id.ic_hi_animation, 9);
        sViewsWithIds.put(R.id.matched_animation_parent, 10);
        sViewsWithIds.put(R.id.tvMeetScore, 11);
        sViewsWithIds.put(R.id.imgPlay, 12);
        sViewsWithIds.put(R.id.tvLocation, 13);
        sViewsWithIds.put(R.id.tvName, 14);
        sViewsWithIds.put(R.id.imgVerified, 15);
        sViewsWithIds.put(R.id.online_view, 16);
        sViewsWithIds.put(R.id.layoutFeedBottom, 17);
        sViewsWithIds.put(R.id.imgSayHi, 18);
        sViewsWithIds.put(R.id.barrier_bottom, 19);
        sViewsWithIds.put(R.id.imgLike, 20);
        sViewsWithIds.put(R.id.imgMessage, 21);
        sViewsWithIds.put(R.id.layoutPeopleILike, 22);
        sViewsWithIds.put(R.id.tvStatus, 23);
        sViewsWithIds.put(R.id.imgRemind, 24);
    }
    /**
     * Starts at -1, with all bits set, so the binding counts as pending before its first pass.
     * After that only bit 0x1 is used.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // reset
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that guards the writes in executeBindings and invalidateAll.
        synchronized(this) {
            // check if mDirtyFlags != 0
            return mDirtyFlags != 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the single invalidate-all flag listed in the flag mapping below.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public MatchVideoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 25 is the slot count: the root plus the 24 ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private MatchVideoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so nothing is observed. Arguments are cast by slot: slot 19
        // (barrier_bottom) goes first as a Barrier and slot 0 goes second as the root CardView. A
        // slot cast to a view type it does not have throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[2]
            );
        // Clears the tag that identified the root card during mapping.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observed fields exist, so no change notification can trigger a rebind.
        return false;
    }
    /* flag mapping
    flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
