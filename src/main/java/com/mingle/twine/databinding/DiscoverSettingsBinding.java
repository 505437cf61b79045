/*
 * Binds a scrolling settings screen with gender, age, distance, country and limited-country
 * sections, built from rows, seek bars, segmented groups, radio buttons and labels. The public
 * constructor runs mapBindings over the inflated tree with a twenty-slot array, placing each view
 * by the id table. The private constructor casts every slot to its widget type and passes the
 * views in the parent's argument order. There are no variables or observed fields, so binding work
 * comes down to the dirty flag: invalidateAll sets it and schedules a rebind, and executeBindings
 * clears it.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.customviews.AgeRangeSeekBar;
import com.mingle.twine.views.customviews.DistanceSeekbarView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class DiscoverSettingsBinding extends ShowMeFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.itemGender, 1);
        viewIdMap.put(R.id.segmentGender, 2);
        viewIdMap.put(R.id.itemAge, 3);
        viewIdMap.put(R.id.tvAgeRange, 4);
        viewIdMap.put(R.id.seekBarAge, 5);
        viewIdMap.put(R.id.itemDistance, 6);
        viewIdMap.put(R.id.tvDistance, 7);
        viewIdMap.put(R.id.tvDistanceValue, 8);
        viewIdMap.put(R.id.segmentDistance, 9);
        viewIdMap.put(R.id.itemCountry, 10);
        viewIdMap.put(R.id.tvCountryTitle, 11);
        viewIdMap.put(R.id.layoutCountry, 12);
        viewIdMap.put(R.id.tvCountry, 13);
        viewIdMap.put(R.id.itemLimitedCountry, 14);
        viewIdMap.put(R.id.tvLimitedCountryConfirm, 15);
        viewIdMap.put(R.id.tvLimitedCountrySeeAround, 16);
        viewIdMap.put(R.id.rgLimitedCountry, 17);
        viewIdMap.put(R.id.rbLimitedCountryNo, 18);
        viewIdMap.put(R.id.rbLimitedCountryYes, 19);
    }

    @NonNull
    private final NestedScrollView mRootView;

    private long mDirtyFlags = -1;

    public DiscoverSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includes, viewIdMap));
    }

    private DiscoverSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's real class in the layout, or construction fails with
        // ClassCastException; for example, slot 5 (seekBarAge) must be an AgeRangeSeekBar. The
        // parent constructor sets the argument order, not the slot numbers.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[3]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[6]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[12]
            , (AppCompatRadioButton) bindings[18]
            , (AppCompatRadioButton) bindings[19]
            , (RadioGroup) bindings[17]
            , (AgeRangeSeekBar) bindings[5]
            , (DistanceSeekbarView) bindings[9]
            , (SegmentedGroup) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
        );
        mRootView = (NestedScrollView) bindings[0];
        mRootView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
