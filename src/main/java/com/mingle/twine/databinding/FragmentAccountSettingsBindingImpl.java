/*
 * Builds the account settings binding. A static table gives 27 view ids slots 1 to 27, and
 * mapBindings fills a 28-slot array with the NestedScrollView root in slot 0. The constructor
 * casts each slot and passes it to FragmentAccountSettingsBinding in that class's parameter order.
 * No variables or observed fields exist, so after construction the only state is a dirty flag.
 * invalidateAll sets it and executeBindings clears it.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class FragmentAccountSettingsBindingImpl extends FragmentAccountSettingsBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // A new view here needs a new slot number, a larger count in mapBindings and an argument
        // in the constructor call.
        sViewsWithIds = new SparseIntArray();
        // Slot 1 reaches the parent as llMeRoot and is exposed there as layoutMeRoot.
        sViewsWithIds.put(R.id.ll_me_root, 1);
        sViewsWithIds.put(R.id.itemPushNotification, 2);
        sViewsWithIds.put(R.id.imgPushNotification, 3);
        sViewsWithIds.put(R.id.itemEnterKeyToSend, 4);
        sViewsWithIds.put(R.id.swEnterKeyToSend, 5);
        sViewsWithIds.put(R.id.itemVerifyAccount, 6);
        sViewsWithIds.put(R.id.imgVerify, 7);
        sViewsWithIds.put(R.id.lineChangeLanguage, 8);
        sViewsWithIds.put(R.id.itemChangeLanguage, 9);
        sViewsWithIds.put(R.id.tvChangeLanguage, 10);
        sViewsWithIds.put(R.id.imgChangeLanguage, 11);
        sViewsWithIds.put(R.id.itemPrivacyPolicy, 12);
        sViewsWithIds.put(R.id.imgPrivacyPolicy, 13);
        sViewsWithIds.put(R.id.itemTermAndConditions, 14);
        sViewsWithIds.put(R.id.imgTerms, 15);
        sViewsWithIds.put(R.id.lineResetTutorial, 16);
        sViewsWithIds.put(R.id.itemRateUs, 17);
        sViewsWithIds.put(R.id.lineRateUs, 18);
        sViewsWithIds.put(R.id.itemFeedBack, 19);
        sViewsWithIds.put(R.id.lineFeedback, 20);
        sViewsWithIds.put(R.id.itemFaq, 21);
        sViewsWithIds.put(R.id.itemLogOutFB, 22);
        sViewsWithIds.put(R.id.itemLogOutGG, 23);
        sViewsWithIds.put(R.id.itemResetPassword, 24);
        sViewsWithIds.put(R.id.textResetPassword, 25);
        sViewsWithIds.put(R.id.itemLogout, 26);
        sViewsWithIds.put(R.id.itemDeleteAccount, 27);
    }

    /**
     * Minus one sets every bit, so the binding is treated as pending until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1;
    public FragmentAccountSettingsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the highest slot, 27, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentAccountSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is slot 11, imgChangeLanguage, because that is the parent's first
        // view parameter. Every line pairs with a parameter by position the same way. A slot
        // holding the wrong view type fails its cast at construction.
        super(bindingComponent, root, 0
            , (ImageView) bindings[11]
            , (ImageView) bindings[13]
            , (ImageView) bindings[3]
            , (ImageView) bindings[15]
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[9]
            , (LinearLayout) bindings[27]
            , (ConstraintLayout) bindings[4]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[22]
            , (FrameLayout) bindings[23]
            , (FrameLayout) bindings[26]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[2]
            , (LinearLayout) bindings[17]
            , (FrameLayout) bindings[24]
            , (ConstraintLayout) bindings[14]
            , (ConstraintLayout) bindings[6]
            , (View) bindings[8]
            , (View) bindings[20]
            , (View) bindings[18]
            , (View) bindings[16]
            , (ConstraintLayout) bindings[1]
            , (NestedScrollView) bindings[0]
            , (SwitchCompat) bindings[5]
            , (TextView) bindings[25]
            , (TextView) bindings[10]
            );
        // scrollView is the root from slot 0; clearing its tag removes the marker mapBindings used
        // to find it.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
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
        // Returns false because there are no observed fields whose change could require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression writes to these views, so clearing the flag is the whole binding pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
