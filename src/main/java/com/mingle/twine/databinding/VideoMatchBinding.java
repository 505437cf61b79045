/*
 * Binds a video match card whose root is a CardView. It holds a video card with a thumbnail, match
 * percentage, name, location, score and status text, a verified icon, an online marker, hi and
 * match animations, and a bottom bar of imgSayHi, like, message and remind icons. The constructor
 * maps 24 slots, passes them to CardLayoutBinding, clears the root's mapping tag, tags the root
 * for lookup and requests the first rebind. No variables or observed fields exist, so dirty state
 * is a single flag that a binding pass clears.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mingle.UKCupid.R;

public class VideoMatchBinding extends CardLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root card; these 23 ids take slots 1 to 23, which gives the 24 used by
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_card, 1);
        sViewsWithIds.put(R.id.thumbnail, 2);
        sViewsWithIds.put(R.id.matchPercentView, 3);
        sViewsWithIds.put(R.id.tvPercent, 4);
        sViewsWithIds.put(R.id.matchIcon, 5);
        sViewsWithIds.put(R.id.lottieHiAnimation, 6);
        sViewsWithIds.put(R.id.hi_animation_parent, 7);
        sViewsWithIds.put(R.id.ic_hi_animation, 8);
        sViewsWithIds.put(R.id.matched_animation_parent, 9);
        sViewsWithIds.put(R.id.imgPlay, 10);
        sViewsWithIds.put(R.id.tvMeetScore, 11);
        sViewsWithIds.put(R.id.tvLocation, 12);
        sViewsWithIds.put(R.id.tvName, 13);
        sViewsWithIds.put(R.id.imgVerified, 14);
        sViewsWithIds.put(R.id.online_view, 15);
        sViewsWithIds.put(R.id.layoutFeedBottom, 16);
        sViewsWithIds.put(R.id.imgSayHi, 17);
        sViewsWithIds.put(R.id.barrier_bottom, 18);
        sViewsWithIds.put(R.id.imgLike, 19);
        sViewsWithIds.put(R.id.imgMessage, 20);
        sViewsWithIds.put(R.id.layoutPeopleILike, 21);
        sViewsWithIds.put(R.id.tvStatus, 22);
        sViewsWithIds.put(R.id.imgRemind, 23);
    }
    private long dirtyFlags = -1L;

    public VideoMatchBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 24, sIncludes, sViewsWithIds));
    }
    private VideoMatchBinding(DataBindingComponent component, View view, Object[] os) {
        // Arguments follow the superclass parameter order, not slot order: the Barrier at slot 18
        // comes first and the root CardView at slot 0 second. Three arguments are CardViews, from
        // slots 0, 21 and 1, so swapping any two of them would still compile but bind the wrong
        // view.
        super(component, view, 0
                , (Barrier) os[18]
                , (CardView) os[0]
                , (FrameLayout) os[7]
                , (ImageView) os[8]
                , (ImageView) os[19]
                , (ImageView) os[20]
                , (ImageView) os[10]
                , (ImageView) os[23]
                , (ImageView) os[17]
                , (ImageView) os[14]
                , (ConstraintLayout) os[16]
                , (CardView) os[21]
                , (LottieAnimationView) os[6]
                , (ImageView) os[5]
                , (LinearLayout) os[3]
                , (FrameLayout) os[9]
                , (View) os[15]
                , (ImageView) os[2]
                , (TextView) os[12]
                , (TextView) os[11]
                , (TextView) os[13]
                , (TextView) os[4]
                , (TextView) os[22]
                , (CardView) os[1]
                );
        // The view held by the inherited cardRoot field loses its mapping tag before the root is
        // tagged with this binding.
        this.cardRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // The lock is held only to read the flag; the result is returned outside it.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any id without storing a value; this binding has no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
