/*
 * Binds a profile layout whose root is a SwipeRefreshLayout holding a frame with an included
 * blurry profile layout, a vertical pager, info and control areas, action buttons, animations, an
 * empty state and a progress bar. The constructor maps 24 slots, registers the included binding as
 * contained, clears mapping tags and requests a first rebind. Invalidating this binding also
 * invalidates the included one. A binding pass clears the flags and runs the included binding's
 * pending work, and a whole-object change reported by the included binding marks bit 0.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mingle.UKCupid.R;
import com.mingle.twine.views.customviews.VerticalViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileBinding extends LayoutVideosFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 24 slots. The include sits inside the view at slot 1, and its binding,
        // built from layout_blurry_unpublic_profile, is stored at slot 2.
        sIncludes =
            new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1
            , new String[] {"layout_blurry_unpublic_profile"}
            , new int[] {2}
            , new int[] {R.layout.layout_blurry_unpublic_profile});
        // Ids take slots 3 to 23, after the root at 0, the hosting frame at 1 and the include at
        // 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 3);
        sViewsWithIds.put(R.id.layoutContent, 4);
        sViewsWithIds.put(R.id.viewHoverBottom, 5);
        sViewsWithIds.put(R.id.layoutInfoContent, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.tvLocation, 8);
        sViewsWithIds.put(R.id.layoutControls, 9);
        sViewsWithIds.put(R.id.fabMessage, 10);
        sViewsWithIds.put(R.id.fabHi, 11);
        sViewsWithIds.put(R.id.fabLike, 12);
        sViewsWithIds.put(R.id.imageViewProfile, 13);
        sViewsWithIds.put(R.id.imgVerified, 14);
        sViewsWithIds.put(R.id.fabUpload, 15);
        sViewsWithIds.put(R.id.text_tutorial_upload, 16);
        sViewsWithIds.put(R.id.btnMoreAction, 17);
        sViewsWithIds.put(R.id.lottieHiAnimation, 18);
        sViewsWithIds.put(R.id.hi_animation_parent, 19);
        sViewsWithIds.put(R.id.ic_hi_animation, 20);
        sViewsWithIds.put(R.id.layoutEmpty, 21);
        sViewsWithIds.put(R.id.btnUpload, 22);
        sViewsWithIds.put(R.id.progress, 23);
    }
    // bit 0: included blurry profile changed, bit 1: full invalidation
    private long dirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;

    public ProfileBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 24, sIncludes, sViewsWithIds));
    }
    private ProfileBinding(DataBindingComponent component, View view, Object[] os) {
        // One local field is observed, the included binding, which onFieldChange sees as
        // localFieldId 0. Slot 0, the root, is passed as the SwipeRefreshLayout and slot 2 as the
        // ButtonRelativeBinding; the order follows the superclass parameters, not slot order.
        super(component, view, 1
            , (ImageView) os[17]
            , (Button) os[22]
            , (FloatingActionButton) os[11]
            , (FloatingActionButton) os[12]
            , (FloatingActionButton) os[10]
            , (ImageButton) os[15]
            , (FrameLayout) os[19]
            , (ImageView) os[20]
            , (CircleImageView) os[13]
            , (ImageView) os[14]
            , (ButtonRelativeBinding) os[2]
            , (ConstraintLayout) os[4]
            , (ConstraintLayout) os[9]
            , (LinearLayout) os[21]
            , (LinearLayout) os[6]
            , (LottieAnimationView) os[18]
            , (ProgressBar) os[23]
            , (SwipeRefreshLayout) os[0]
            , (TextView) os[16]
            , (TextView) os[8]
            , (TextView) os[7]
            , (View) os[5]
            , (VerticalViewPager) os[3]
            );
        // Makes this binding the container of the included one, so rebinds the included binding
        // requests are routed through this binding.
        setContainedBinding(this.layoutBlurry);
        // Slot 1 is the frame that hosts the include; it is kept in a private field.
        this.mboundView0 = (FrameLayout) os[1];
        this.mboundView0.setTag(null);
        // The root is reached through the inherited swipeLayout field; both it and the hosting
        // frame lose their mapping tags before the root is tagged with this binding.
        this.swipeLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
        // Runs outside the lock; the included binding clears its own flags and rebinds its views.
        ViewDataBinding.executeBindingsOn(this.layoutBlurry);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one, even when this
        // binding's own flags are clear.
        if (layoutBlurry.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1 and clears bit 0, which onChangeBlurryProfile sets again when
                // the included binding reports a change.
                dirtyFlags = 2;
        }
        // Invalidating the included binding before requesting the rebind marks it dirty as well,
        // so executeBindingsOn has work to run on it in the scheduled pass.
        layoutBlurry.invalidateAll();
        requestRebind();
    }

    private boolean onChangeBlurryProfile(ButtonRelativeBinding BlurryProfile, int fieldId) {
        // fieldId 0 means the whole included binding changed. Any other field id leaves the flags
        // untouched and returns false, so no rebind is triggered for it.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0, the included binding, is handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBlurryProfile((ButtonRelativeBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
