/*
 * Binds a chat-item layout to the view fields of its RandomRewardBinding parent, with no variables
 * or expressions to evaluate. The layout has a frame root, two images, a circular avatar and an
 * emoji text view. The public constructor gathers the views by id, and the private one hands them
 * to the parent and calls invalidateAll. From then on the dirty flag is the only state, and
 * executeBindings only resets it.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.mingle.UKCupid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatItemBindingImpl extends RandomRewardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        // Each id is paired with its slot in the array mapBindings returns. Slot 0 holds the root,
        // so these four ids plus the root give the array size of 5 used below.
        VIEW_ID_MAP.put(R.id.iv_background, 1);
        VIEW_ID_MAP.put(R.id.iv_user_avatar, 2);
        VIEW_ID_MAP.put(R.id.imgTriangle, 3);
        VIEW_ID_MAP.put(R.id.tv_message, 4);
    }

    @NonNull
    private final FrameLayout container;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings call sets it to zero.
     */
    private long dirtyFlags = -1;

    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * Constructor
     */
    public ChatItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                               @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, NO_INCLUDES, VIEW_ID_MAP));
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Sets the flag under the lock before asking for a rebind, so the scheduled pass sees pending
     * work.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        // Returns false for every field because the parent was built with a local field count of
        // 0, so nothing is observed.
        return false;
    }

    private ChatItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] objects) {
        // The slots are reordered into the parent's parameter order. For example, slot 3
        // (imgTriangle) comes first and slot 1 (iv_background) second; a wrong index passes the
        // wrong view or fails the cast.
        super(bindingComponent, root, 0,
                (ImageView) objects[3],
                (ImageView) objects[1],
                (CircleImageView) objects[2],
                (EmojiAppCompatTextView) objects[4]
        );
        this.container = (FrameLayout) objects[0];
        // Clears the tag on the frame root. setRootTag then records this binding on the root view
        // so it can be found from that view later.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
