/*
 * Binds the feedback screen's title text to the credits LiveData of a FansViewModel. setViewModel
 * and LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears the flags under the lock, fetches the current LiveData, re-registers it in observed
 * slot 0 and writes its value into feedbackTitle. Bit 1 marks a LiveData change, bit 2 a new view
 * model and bit 4 a full invalidation.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.mingle.twine.viewmodel.FansViewModel;

public class FeedbackFragmentBindingImpl extends FeedbackFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 and 2 have no entry here. mapBindings finds the title text and the inner
        // LinearLayout by their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.mingle.UKCupid.R.id.toolbar, 3);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.tw_feedback_title, 4);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.layoutCoins, 5);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.layoutContent, 6);
    }

    private final CoordinatorLayout rootLayout;
    private final LinearLayout contentLayout;
    private long mDirtyFlags;

    public FeedbackFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots, 0 to 6, matching the highest index cast in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FeedbackFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The 1 reserves one observed slot, index 0, which holds the credits LiveData.
        super(bindingComponent, root, 1
                , (LinearLayout) objects[5]
                , (FrameLayout) objects[6]
                , (Toolbar) objects[3]
                , (TextView) objects[1]
                , (TextView) objects[4]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (CoordinatorLayout) objects[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) objects[2];
        this.contentLayout.setTag(null);
        // The title is a tagged view, so its tag is also cleared after mapping.
        this.feedbackTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 1 and returns true, which tells the base class to request a rebind. Any other
     * fieldId leaves the flags alone and returns false.
     */
    private boolean onTitleChanged(LiveData<String> credits, int fieldId) {
        // field id 0 stands for a change of the whole value
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other index reports no change.
        switch (i) {
            case 0:
                return onTitleChanged((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(FansViewModel viewModel) {
        // The model is stored before the flag is set, so a rebind that runs after the lock is
        // released sees the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes executeBindings re-read credits from the new model.
            mDirtyFlags |= 0x2L;
        }
        // property id of the view model
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Takes a snapshot and clears the flags under one lock. Changes that arrive during the
            // pass set fresh bits and need another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        FansViewModel viewModel = this.viewModel;
        String titleGetValue = null;

        // Mask 0x7 covers all three bits, so any one of them refreshes the text. For example,
        // after setViewModel alone the flags are 2, and 2 & 7 = 2 triggers the update.
        long dirtyFlagsWrap1 = dirtyFlags & 0x7L;
        if (dirtyFlagsWrap1 != 0) {
            // A null model gives a null LiveData. That clears slot 0's registration and sets the
            // title text to null.
            LiveData<String> credits = viewModel != null ? viewModel.getCredits() : null;
            // Registering on every pass moves the observer from an old LiveData to the current
            // one.
            updateLiveDataRegistration(0, credits);
            if (credits != null) {
                titleGetValue = credits.getValue();
            }
        }
        if (dirtyFlagsWrap1 != 0) {
            TextViewBindingAdapter.setText(this.feedbackTitle, titleGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone still passes the 0x7 mask, so a full invalidation refreshes the title.
            this.mDirtyFlags = 4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 4 is the same id passed to notifyPropertyChanged. Any other id returns false.
        if (4 == variableId) {
            setViewModel((FansViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
