/*
 * Binds a coordinator layout that wraps a linear content layout, an included app bar, an ad banner
 * and a frame, and forwards rebinds to the nested app bar binding. The app bar binding is
 * registered as local field 0, so its changes reach onFieldChange and set bit 1 of the dirty
 * flags. invalidateAll sets bit 2 and also invalidates the app bar. executeBindings clears the
 * flags and then runs the app bar's pending bindings, and hasPendingBindings is true if either
 * binding still has work.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.appodeal.ads.BannerView;
import com.mingle.UKCupid.R;

public class BannerAdBindingImpl extends BannerAdBinding {

    
    /**
     * Sized to the five binding slots that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include tagged view_app_bar_layout inside the view in slot 1 is inflated as its own
        // binding and placed in slot 2, which the constructor casts to ToolbarBinding2.
        sIncludes.setIncludes(1, new String[]{"view_app_bar_layout"},
                new int[]{2}, new int[]{R.layout.view_app_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adView, 3);
        sViewsWithIds.put(R.id.layoutContent, 4);
    }

    
    private final CoordinatorLayout coordinator;
    private final LinearLayout layoutContent;
    private long mDirtyFlags = -1L;
    public BannerAdBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BannerAdBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the app bar binding, which
        // setContainedBinding then registers.
        super(bindingComponent, root, 1, (BannerView) bindings[3], (ToolbarBinding2) bindings[2],
                (FrameLayout) bindings[4]);
        setContainedBinding(this.appBar);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.layoutContent = (LinearLayout) bindings[1];
        this.layoutContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeAppBar(ToolbarBinding2 appBar, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAppBar((ToolbarBinding2) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is asked only after this binding's lock has been released.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
