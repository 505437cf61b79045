/*
 * Connects the views of an inflated notification-settings screen to PushNotificationConfigBinding.
 * The screen has five icon and switch pairs under a NestedScrollView root, eleven slots in all.
 * The public constructor fills the slot array from the id map, and the private one casts each slot
 * into the matching superclass field. State is one dirty flag under this object's lock.
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it; without
 * variables or observed fields there is nothing else to bind.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class NotificationSettingsBinding extends PushNotificationConfigBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Icons take the odd slots 1, 3, 5, 7 and 9, and each switch takes the even slot after its
        // icon.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_hi, 1);
        sViewsWithIds.put(R.id.switchSayHi, 2);
        sViewsWithIds.put(R.id.img_like, 3);
        sViewsWithIds.put(R.id.switchLike, 4);
        sViewsWithIds.put(R.id.img_messages, 5);
        sViewsWithIds.put(R.id.switchMessage, 6);
        sViewsWithIds.put(R.id.img_view, 7);
        sViewsWithIds.put(R.id.switchPromotion, 8);
        sViewsWithIds.put(R.id.img_lucky_spin, 9);
        sViewsWithIds.put(R.id.switchLuckSpin, 10);
    }

    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootLayout;

    /**
     * Starts at -1 so it reads as dirty until invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;

    public NotificationSettingsBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the five icons first and then the five switches, each group in its
        // own parameter order rather than slot order. For example switchSayHi from slot 2 is the
        // last argument, after switchPromotion from slot 8. Keep each cast paired with the right
        // slot, because the slot number alone decides which view lands in which field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            );
        this.rootLayout = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's tag after lookup, and setRootTag then attaches this binding to the
        // root.
        this.rootLayout.setTag(null);


        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero flag means a rebind is owed; executeBindings is the only method shown
            // that resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so changes never request a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
