/*
 * Binds a list row whose ConstraintLayout root holds a circular avatar, a small image and two text
 * views, and hands those views to BlockedUserItemBinding. It binds no variables and observes no
 * fields, so its binding work is only dirty-flag bookkeeping. The constructor and invalidateAll
 * set the flag and request a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is still set.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class BlockedUserItemBinding2 extends BlockedUserItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings returns. For example, the
        // avatar id goes to slot 1, which the private constructor casts to CircleImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.mingle.UKCupid.R.id.iv_friend_user_avatar, 1);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.imgVerified, 2);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.tv_friend_user_name, 3);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.tv_unblock, 4);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;
    public BlockedUserItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for five slots. Slot 0 is the root, found by its tag, and slots 1 to 4
        // come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Casts the mapped slots in the order the superclass constructor takes them, so slot 2 is
     * passed before slot 1. The 0 reserves no observed fields.
     */
    private BlockedUserItemBinding2(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (ImageView) objects[2]
                , (CircleImageView) objects[1]
                , (TextView) objects[3]
                , (TextView) objects[4]
        );
        // Starts with every bit set. invalidateAll, called a few lines below, narrows this to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) objects[0];
        // Clears the root's tag once mapBindings has used it to find the view.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Nothing is written to views here. The pass only marks the pending work as done, so
        // hasPendingBindings returns false afterwards.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock used by every write to mDirtyFlags.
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
            this.mDirtyFlags = 1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
