/*
 * Binds a profile screen whose root is a LockableScrollView. It holds a photo pager with a
 * thumbnail and camera image, name, age and location texts, a verify card, option rows with icons,
 * arrows, badges and two switches, and texts at the bottom. mapBindings fills a 56-slot array:
 * slot 0 holds the root and slots 1 to 55 come from the static id table. The private constructor
 * casts each slot to its view type and passes the views in the superclass parameter order. There
 * are no data variables; dirtyFlags, guarded by the instance lock, only records whether a rebind
 * is pending.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.customviews.ClickableViewPager;
import com.mingle.twine.views.customviews.LockableScrollView;

public class ProfileBinding2 extends FragmentMeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        // Slot numbers run from 1 to 55 without gaps. Adding an id needs a new slot and a larger
        // array size in the public constructor.
        sViewsWithIds.put(R.id.ll_me_root, 1);
        sViewsWithIds.put(R.id.layoutImageProfile, 2);
        // Slot 3 is cast to ClickableViewPager, so the view with this id must be that pager type,
        // or construction fails with a ClassCastException.
        sViewsWithIds.put(R.id.vpProfile, 3);
        sViewsWithIds.put(R.id.imgThumbnail, 4);
        sViewsWithIds.put(R.id.imgCamera, 5);
        sViewsWithIds.put(R.id.tvTotal, 6);
        // Slot 7 must be a Guideline, slot 12 a CardView and slot 23 a FrameLayout, to match the
        // casts in the private constructor.
        sViewsWithIds.put(R.id.mid_height_guideline, 7);
        sViewsWithIds.put(R.id.tv_profile_name, 8);
        sViewsWithIds.put(R.id.tv_profile_age, 9);
        sViewsWithIds.put(R.id.tv_profile_age_location, 10);
        sViewsWithIds.put(R.id.imgVerified, 11);
        sViewsWithIds.put(R.id.itemVerifyPhoto, 12);
        sViewsWithIds.put(R.id.tvAskVerifyTitle, 13);
        sViewsWithIds.put(R.id.layoutProfileTopOptions, 14);
        sViewsWithIds.put(R.id.itemEarnCoins, 15);
        sViewsWithIds.put(R.id.imgEarnIcon, 16);
        sViewsWithIds.put(R.id.tvEarnBadge, 17);
        sViewsWithIds.put(R.id.imgEarnArrow, 18);
        sViewsWithIds.put(R.id.linePlusAccount, 19);
        sViewsWithIds.put(R.id.itemPlusAccount, 20);
        sViewsWithIds.put(R.id.imgPlusIcon, 21);
        sViewsWithIds.put(R.id.tvPA, 22);
        sViewsWithIds.put(R.id.layoutPATime, 23);
        sViewsWithIds.put(R.id.tvPAExpired, 24);
        sViewsWithIds.put(R.id.tvSaleEventCountDown, 25);
        sViewsWithIds.put(R.id.tvPADescription, 26);
        sViewsWithIds.put(R.id.imgArrowPA, 27);
        sViewsWithIds.put(R.id.itemLuckySpin, 28);
        sViewsWithIds.put(R.id.imgLuckySpinIcon, 29);
        sViewsWithIds.put(R.id.tvLuckySpin, 30);
        sViewsWithIds.put(R.id.tvLuckySpinBadge, 31);
        sViewsWithIds.put(R.id.imgArrowLuckySpin, 32);
        sViewsWithIds.put(R.id.itemPeopleILiked, 33);
        sViewsWithIds.put(R.id.imgPeopleILikedIcon, 34);
        sViewsWithIds.put(R.id.tvPeopleILiked, 35);
        sViewsWithIds.put(R.id.imgArrowPeopleILiked, 36);
        sViewsWithIds.put(R.id.itemLimitMessage, 37);
        sViewsWithIds.put(R.id.tvLimitMessage, 38);
        // Slots 39 and 43 are the two entries cast to SwitchCompat in the private constructor.
        sViewsWithIds.put(R.id.swLimitMessage, 39);
        sViewsWithIds.put(R.id.tvLimitMessageDesc, 40);
        sViewsWithIds.put(R.id.itemPublicProfile, 41);
        sViewsWithIds.put(R.id.tvPublicProfile, 42);
        sViewsWithIds.put(R.id.swPublicProfile, 43);
        sViewsWithIds.put(R.id.tvPublicProfileDescription, 44);
        sViewsWithIds.put(R.id.layoutProfileMiddleOptions, 45);
        sViewsWithIds.put(R.id.itemEditProfile, 46);
        sViewsWithIds.put(R.id.imgEditProfileIcon, 47);
        sViewsWithIds.put(R.id.imgEditProfileArrow, 48);
        sViewsWithIds.put(R.id.lineEditProfile, 49);
        sViewsWithIds.put(R.id.itemAccountSettings, 50);
        sViewsWithIds.put(R.id.imgAccountSettingsIcon, 51);
        sViewsWithIds.put(R.id.imgAccountSettingsArrow, 52);
        sViewsWithIds.put(R.id.tvAppUrl, 53);
        sViewsWithIds.put(R.id.tvVersionName, 54);
        sViewsWithIds.put(R.id.tvVersionCode, 55);
    }

    public ProfileBinding2(DataBindingComponent bindingComponent, View root) {
        // 56 slots: the root at 0 plus the 55 table entries. A table entry at slot 56 or above
        // would fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here, so this only clears the pending flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so no field change needs a
        // rebind.
        return false;
    }

    private ProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: the first is slot 52 and the last is
        // slot 3. Neighbouring arguments of the same type, such as the fifteen leading ImageViews,
        // would compile in any order, so a swap silently wires the wrong view.
        super(bindingComponent, root, 0, (ImageView) bindings[52], (ImageView) bindings[51], (ImageView) bindings[32], (ImageView) bindings[27], (ImageView) bindings[36], (ImageView) bindings[5], (ImageView) bindings[18], (ImageView) bindings[16], (ImageView) bindings[48], (ImageView) bindings[47], (ImageView) bindings[29], (ImageView) bindings[34], (ImageView) bindings[21], (ImageView) bindings[4], (ImageView) bindings[11], (ConstraintLayout) bindings[50], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[46], (ConstraintLayout) bindings[37], (ConstraintLayout) bindings[28], (ConstraintLayout) bindings[33], (ConstraintLayout) bindings[20], (ConstraintLayout) bindings[41], (CardView) bindings[12], (ConstraintLayout) bindings[2], (FrameLayout) bindings[23], (LinearLayout) bindings[45], (LinearLayout) bindings[14], (View) bindings[49], (View) bindings[19], (ConstraintLayout) bindings[1], (LockableScrollView) bindings[0], (Guideline) bindings[7], (SwitchCompat) bindings[39], (SwitchCompat) bindings[43], (TextView) bindings[53], (TextView) bindings[13], (TextView) bindings[17], (TextView) bindings[38], (TextView) bindings[40], (TextView) bindings[30], (TextView) bindings[31], (TextView) bindings[22], (TextView) bindings[26], (TextView) bindings[24], (TextView) bindings[35], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[42], (TextView) bindings[44], (TextView) bindings[25], (TextView) bindings[6], (TextView) bindings[55], (TextView) bindings[54], (ClickableViewPager) bindings[3]);
        // This class keeps no root field of its own. The superclass's scrollView is slot 0, and
        // its tag is cleared here.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first frame after construction runs executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
