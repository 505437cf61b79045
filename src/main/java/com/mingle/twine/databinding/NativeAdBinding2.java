/*
 * Binds a native ad layout whose root is a NativeAdView holding an icon card, an icon, a title, a
 * subtitle, a rating bar, an action button and a provider frame. The constructor maps the tree
 * into eight slots and passes the views to NativeAdBinding. It then clears the root's mapping tag,
 * tags the root for lookup and requests a first rebind. With no variables or observed fields, a
 * binding pass only resets the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.mingle.UKCupid.R;

public class NativeAdBinding2 extends NativeAdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Values are array slots; slot 0 is the root NativeAdView, so these seven ids take slots 1
        // to 7 and mapBindings is sized 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_icon, 1);
        sViewsWithIds.put(R.id.iconImage, 2);
        sViewsWithIds.put(R.id.nativeTitle, 3);
        sViewsWithIds.put(R.id.nativeSubtitle, 4);
        sViewsWithIds.put(R.id.nativeRatingBar, 5);
        sViewsWithIds.put(R.id.btn_action, 6);
        sViewsWithIds.put(R.id.nativeProvider, 7);
    }
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll
     * narrows it to 1.
     */
    private long dirtyFlags = -1L;

    public NativeAdBinding2(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }
    private NativeAdBinding2(DataBindingComponent component, View view, Object[] os) {
        // The root at slot 0 is passed as the NativeAdView argument. The order is the superclass
        // parameter order, not slot order, so slot 6, the action button, comes first.
        super(component, view, 0
                , (Button) os[6]
                , (NativeIconView) os[2]
                , (CardView) os[1]
                , (NativeAdView) os[0]
                , (FrameLayout) os[7]
                , (RatingBar) os[5]
                , (TextView) os[4]
                , (TextView) os[3]
                );
        // The root is reached through the inherited nativeAdView field, and its mapping tag is
        // cleared before the root is tagged with this binding.
        this.nativeAdView.setTag(null);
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
        // Reports every variable id as set while storing nothing; this binding has no variable
        // fields to update.
        boolean variableSet = true;
        return variableSet;
    }
}
