/*
 * Binds a native ad layout to NativeAdBinding4, using the NativeAdView as root. The root goes up
 * as a superclass field instead of being kept here. mapBindings fills ten slots: the root in slot
 * 0 and nine ids in slots 1 to 9. The private constructor casts each slot to its widget or
 * ad-library view and passes it in the superclass's order. The dirty flag only records whether a
 * rebind is pending.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.mingle.UKCupid.R;

public class NativeAdBinding5 extends NativeAdBinding4        {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids must keep these indices, because the constructor reads bindings[1] as the media
        // view, bindings[4] as the icon view, and so on. Nine ids plus the root give the count of
        // 10.
        sViewsWithIds.put(R.id.imageBackground, 1);
        sViewsWithIds.put(R.id.nativeProvider, 2);
        sViewsWithIds.put(R.id.layout_icon, 3);
        sViewsWithIds.put(R.id.imageIcon, 4);
        sViewsWithIds.put(R.id.nativeRatingBar, 5);
        sViewsWithIds.put(R.id.textAd, 6);
        sViewsWithIds.put(R.id.textAppName, 7);
        sViewsWithIds.put(R.id.textAppDescription, 8);
        sViewsWithIds.put(R.id.nativeBtnGo, 9);
    }
    private long mDirtyFlags = -1L;
    public NativeAdBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NativeAdBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is media view (1), icon view (4), icon card (3), root ad view (0), go button (9),
        // provider frame (2), rating bar (5), then ad text (6), description (8), app name (7).
        super(bindingComponent, root, 0
                , (NativeMediaView) bindings[1]
                , (NativeIconView) bindings[4]
                , (CardView) bindings[3]
                , (NativeAdView) bindings[0]
                , (Button) bindings[9]
                , (FrameLayout) bindings[2]
                , (RatingBar) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
        );
        // Slot 0 reached the superclass as nativeAdView, so the root's tag is cleared through that
        // field before setRootTag stores this binding on the root.
        this.nativeAdView.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 with a rebind requested.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Clears the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
