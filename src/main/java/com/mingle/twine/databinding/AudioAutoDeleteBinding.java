/*
 * Binds a layout whose root is a constraint layout holding an image, close and send icons, and an
 * auto-delete group with a check icon. The constructor maps the inflated tree into a six-slot
 * array, hands the views to the superclass, tags the root and schedules a first rebind. No
 * variables or observed fields are bound, so a binding pass only clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class AudioAutoDeleteBinding extends PhotoReviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id's value is its slot in the array built by mapBindings; the root takes slot 0, so
        // these five ids fill slots 1 to 5, giving the count of 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.ivSend, 3);
        sViewsWithIds.put(R.id.audioAutoDeleteGroup, 4);
        sViewsWithIds.put(R.id.checkAutoDelete, 5);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public AudioAutoDeleteBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }
    private AudioAutoDeleteBinding(DataBindingComponent component, View view, Object[] os) {
        // No local fields are observed. The casts must match the view types at those slots, and
        // the order follows the superclass constructor's parameters rather than slot order: slot
        // 2, the close icon, is the fourth view passed.
        super(component, view, 0
                , (LinearLayout) os[4]
                , (ImageView) os[5]
                , (ImageView) os[1]
                , (ImageView) os[2]
                , (ImageView) os[3]
                );
        this.mboundView0 = (ConstraintLayout) os[0];
        // Clears the tag the mapping step read on the root layout.
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings reports true until the
        // first binding pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The lock guards dirtyFlags, which invalidateAll can write from another thread while a
        // pass is pending.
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
        boolean variableSet = true;
        return variableSet;
    }
}
