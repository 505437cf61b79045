/*
 * Concrete binding for a native ad card. It maps ten view slots, passes nine of them to
 * NativeAdBinding3 and keeps the root card in its own field. The constructor clears the root's
 * marker tag, stores this binding on the root and invalidates. executeBindings only resets the
 * dirty flag, because nothing is bound from variables or observed fields.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class NativeAdCardBindingImpl extends NativeAdBinding3 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 1 to 9 are assigned by id. Slot 0 is the root card and has no entry.
        VIEW_IDS.put(R.id.nativeAdsMasterView, 1);
        VIEW_IDS.put(R.id.layout_icon, 2);
        VIEW_IDS.put(R.id.nativeIcon, 3);
        VIEW_IDS.put(R.id.nativeRatingBar, 4);
        VIEW_IDS.put(R.id.textAd, 5);
        VIEW_IDS.put(R.id.nativeTitle, 6);
        VIEW_IDS.put(R.id.nativeBtnGo, 7);
        VIEW_IDS.put(R.id.nativeSubtitle, 8);
        VIEW_IDS.put(R.id.nativeProvider, 9);
    }

    /**
     * Holds slot 0, the root card. It is kept here because the superclass constructor does not
     * receive it.
     */
    private final CardView rootLayout;

    private long mDirtyFlags = -1L;

    public NativeAdCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 10 covers the root in slot 0 and the nine id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    private NativeAdCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the superclass's parameter order. Slot 2 (R.id.layout_icon),
        // which is also a CardView, goes first, and the ad view from slot 1 goes second.
        super(bindingComponent, root, 0,
                (androidx.cardview.widget.CardView) bindings[2],
                (com.appodeal.ads.NativeAdView) bindings[1],
                (android.widget.Button) bindings[7],
                (com.appodeal.ads.NativeIconView) bindings[3],
                (android.widget.FrameLayout) bindings[9],
                (android.widget.RatingBar) bindings[4],
                (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[5]);
        this.rootLayout = (androidx.cardview.widget.CardView) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find the root.
        this.rootLayout.setTag(null);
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
        // There are no observed fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
