/*
 * Binds a friend-message list row: an avatar, a verified mark, an unviewed badge, a name, the
 * message text, a time label and a coin-reward group with an icon and a value. The constructor
 * maps ten slots, with the root ConstraintLayout at slot 0, and passes them to the parent in the
 * parent's own argument order. After that, the tag on the parent's cardLayout field is cleared.
 * With no variables, the binding's state is one dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.mingle.UKCupid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendMessageItemBinding extends ProfileCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 1 and 2 are both cast to CircleImageView, so the avatar and the verified views
        // must both be that class in the layout.
        viewIdMap.put(R.id.iv_friend_user_avatar, 1);
        viewIdMap.put(R.id.imgVerified, 2);
        viewIdMap.put(R.id.badge_unviewed_hi, 3);
        viewIdMap.put(R.id.tv_friend_user_name, 4);
        viewIdMap.put(R.id.tv_message, 5);
        viewIdMap.put(R.id.tv_time_description, 6);
        viewIdMap.put(R.id.layoutCoinReward, 7);
        viewIdMap.put(R.id.iv_coin_reward, 8);
        viewIdMap.put(R.id.tv_coin_reward_value, 9);
    }

    private long mDirtyFlags = -1;

    public FriendMessageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    private FriendMessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ. Slot 3, the badge, is the first argument, and
        // slot 1, the avatar, is the fifth, so a reordered parent constructor must be matched
        // here.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (CircleImageView) bindings[2]
            , (ImageView) bindings[8]
            , (CircleImageView) bindings[1]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (EmojiAppCompatTextView) bindings[5]
            , (TextView) bindings[6]
        );
        this.cardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Returns true from construction until the first executeBindings, because the flag starts at
     * -1 and invalidateAll then sets it to 1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
