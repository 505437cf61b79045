/*
 * Binds a message dialog layout made of an image, a title text, a message text and an OK button,
 * with no data variables. mapBindings fills a five-slot array from the root and the static id
 * table. The private constructor hands the four child views to the superclass in that class's
 * parameter order and keeps the ConstraintLayout root. invalidateAll, executeBindings and
 * hasPendingBindings share dirtyFlags under the instance lock.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.R;

public class MessageDialogBinding2 extends DialogChangePasswordSuccessBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        // Ids come from different resource classes; only their integer values matter for the slot
        // lookup.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.tv_title, 2);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.tv_message, 3);
        sViewsWithIds.put(com.mingle.UKCupid.R.id.btn_ok, 4);
    }

    public MessageDialogBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private MessageDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (the button) goes first and slot 2 (the title) goes last. The superclass
        // parameter order, not the slot order, decides which field each view lands in.
        super(bindingComponent, root, 0, (Button) bindings[4], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
