/*
 * Concrete binding for a ConstraintLayout-rooted layout with an icon, a title, a message and two
 * buttons, built on RetryDialogBinding. The public constructor collects the root and five id'd
 * views into a six-slot array. The private constructor passes slots 1 to 5 to the superclass in
 * its own order and keeps the root itself. With no variables or observed fields, a pass only
 * clears dirtyFlags.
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

import com.mingle.UKCupid.R;

public class ErrorDialogBinding extends RetryDialogBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.warningIcon, 1);
        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.tv_message, 3);
        viewIds.put(R.id.btn_cancel, 4);
        viewIds.put(R.id.btn_retry, 5);
    }

    /**
     * Root view from slot 0, kept here because the superclass is given only the five child views.
     */
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ErrorDialogBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots: the root at 0, then ids 1 to 5 from viewIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Sets dirtyFlags to 1 and requests a pass, which resets it to 0.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ErrorDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: cancel (4) and retry (5) come first, then
        // message (3), title (2) and icon (1).
        super(bindingComponent, root, 0
                , (Button) bindings[4], (Button) bindings[5], (TextView) bindings[3], (TextView) bindings[2]
                , (ImageView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after setRootTag, so the first pass is queued once the binding is registered on its
        // root.
        invalidateAll();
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
