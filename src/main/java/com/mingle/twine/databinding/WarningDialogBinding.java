/*
 * Binds a warning dialog with an icon, title, description and ok button in a constraint-layout
 * root, passing the four views to ButtonMessageBinding and keeping the root privately. Five slots
 * are mapped, the root's tag is cleared, and a first bind is queued. That bind only resets a dirty
 * flag, because the layout has no variables or observable fields.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class WarningDialogBinding extends ButtonMessageBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slot 0 is the root; these four ids fill slots 1 to 4.
        viewIds.put(R.id.warningIcon, 1);
        viewIds.put(com.facebook.R.id.title, 2);
        viewIds.put(R.id.description, 3);
        viewIds.put(R.id.btn_ok, 4);
    }
    // views
    private final ConstraintLayout rootLayout;

    /**
     * -1 keeps it dirty until invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1;
    public WarningDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private WarningDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in reverse slot order, from the button (slot 4) down to the icon (slot 1),
        // to match ButtonMessageBinding.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        // The root is not in the superclass, so it is stored here to clear its mapping tag.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No values are computed for the views; only the flag resets.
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
            dirtyFlags = 0x1L;
        }
        // Queues the rebind; until it runs, hasPendingBindings is true.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables; the id is ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }
}
