/*
 * Connects the views of the conversation row layout to the typed fields of
 * ViewConversationItemBinding. The public constructor has mapBindings walk the inflated tree into
 * a 14-slot array, using sViewsWithIds to put each view with an id at a fixed index. The private
 * constructor then casts those slots to the parent's view types. The layout has no variables or
 * observed fields, so the only binding state is one dirty flag: invalidateAll sets it and
 * schedules a rebind, hasPendingBindings reports it, and executeBindings clears it without writing
 * to any view.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class ConversationItemBindingImpl extends ViewConversationItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the bindings array. Slot 0 holds the root and is not
     * listed here. Listed slots run up to 13, which is why 14 is the array size passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeLayoutContent, 1);
        sViewsWithIds.put(R.id.avatarView, 2);
        sViewsWithIds.put(R.id.imgVerified, 3);
        sViewsWithIds.put(R.id.midAvatarView, 4);
        sViewsWithIds.put(R.id.tv_friend_user_name, 5);
        sViewsWithIds.put(R.id.iv_message_type, 6);
        sViewsWithIds.put(R.id.tv_message, 7);
        sViewsWithIds.put(R.id.tv_time_description, 8);
        sViewsWithIds.put(R.id.tv_new_message_count, 9);
        sViewsWithIds.put(R.id.swipeLayoutRight, 10);
        sViewsWithIds.put(R.id.tv_block_unblock, 11);
        sViewsWithIds.put(R.id.tv_leave, 12);
        sViewsWithIds.put(R.id.tv_delete, 13);
    }

    private long mDirtyFlags = -1L;

    public ConversationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings must run before the private constructor because the parent constructor needs
        // every view at once. The three-argument form exists only to receive that finished array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ConversationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match sViewsWithIds. For example, R.id.avatarView maps to 2, so
        // bindings[2] becomes the first CircleImageView argument. Changing only one side hands the
        // parent the wrong view or throws ClassCastException.
        super(bindingComponent, root, 0,
                (de.hdodenhof.circleimageview.CircleImageView) bindings[2],
                (de.hdodenhof.circleimageview.CircleImageView) bindings[3],
                (android.widget.ImageView) bindings[6],
                (android.view.View) bindings[4],
                (com.mingle.global.widgets.swipelayout.view.SwipeHorizontalLayout) bindings[0],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[10],
                (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[12],
                (androidx.emoji.widget.EmojiAppCompatTextView) bindings[7],
                (android.widget.TextView) bindings[9],
                (android.widget.TextView) bindings[8]
        );
        // Slot 0 is the root, so swipeLayout and root are the same view here. Clearing its tag
        // must come before setRootTag, or it would erase the binding tag that lets
        // DataBindingUtil.getBinding find this object.
        this.swipeLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single set bit marks the whole binding stale. The lock pairs with the one in
            // executeBindings, so the set and the clear cannot interleave.
            mDirtyFlags = 1L;
        }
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
        // The super call passes 0 local fields, so nothing is ever observed and no change is
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, because no view in this layout is driven by a variable.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and answers true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }
}
