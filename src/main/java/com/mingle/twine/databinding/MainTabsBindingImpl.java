/*
 * Binds a tabbed layout: a CoordinatorLayout root with a tab indicator, two badge TextViews and a
 * swipe-aware ViewPager. There are no variables or observables, so the class keeps only a dirty
 * flag. invalidateAll sets it to 1 and executeBindings resets it to 0. hasPendingBindings simply
 * reports whether the flag is non-zero.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class MainTabsBindingImpl extends InboxBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids map to slots 1 to 4 in listed order; slot 0 is the root.
        sViewsWithIds.put(R.id.tabRedesign, 1);
        sViewsWithIds.put(R.id.text_message_badge, 2);
        sViewsWithIds.put(R.id.text_sayhi_badge, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    public MainTabsBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Five slots: one for the root plus four id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MainTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to the tab indicator and slot 4 to the ViewPager, so the casts fail at
        // construction if those views change type in the layout.
        super(bindingComponent, root, 0
            , (com.mingle.global.widgets.AnimatedTabBarIndicator) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.mingle.global.widgets.swipelayout.view.SupportSwipeLayoutViewPager) bindings[4]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass; the flag already starts at -1, so the binding counts as
        // pending even before this.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
