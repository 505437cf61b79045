/*
 * Binds a message dialog's avatar, info icon, spacer, three text views and two buttons to
 * DialogSayHiConfirmBinding, and keeps the ConstraintLayout root privately. Eight ids in slots 1
 * to 8, plus the root in slot 0, make the nine slots mapBindings is asked for. The private
 * constructor casts each slot and hands them up in the superclass's order. One dirty bit marks a
 * pending rebind.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.customviews.TextViewWithImages;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageDialogBinding extends DialogSayHiConfirmBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The highest index, 8, plus one slot for the root gives the count of 9 passed to
        // mapBindings. Adding an id here requires raising that count.
        sViewsWithIds.put(R.id.iv_info, 1);
        sViewsWithIds.put(R.id.civ_user_avatar, 2);
        sViewsWithIds.put(R.id.space, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_short_message, 5);
        sViewsWithIds.put(R.id.tv_message, 6);
        sViewsWithIds.put(R.id.btn_cancel, 7);
        sViewsWithIds.put(R.id.btn_ok, 8);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public MessageDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MessageDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: cancel (7) and ok (8) first, then avatar (2),
        // info icon (1), space (3), message (6), short message (5), user name (4). The message
        // slot must hold a TextViewWithImages, and the avatar slot a CircleImageView.
        super(bindingComponent, root, 0, (Button) bindings[7], (Button) bindings[8]
                , (CircleImageView) bindings[2]
                , (ImageView) bindings[1]
                , (Space) bindings[3]
                , (TextViewWithImages) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
        );
        // Slot 0 is not passed up, so the root is kept here and its tag is cleared.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the fields are set, because requestRebind can lead to executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
