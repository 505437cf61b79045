/*
 * Binds a constraint-layout notice with an icon, a title, a message, start and end time texts, and
 * ok and cancel texts, passing them to TextGroupBinding. The root is kept privately in rootLayout.
 * As with the other variable-free bindings, a single dirty bit set by invalidateAll and cleared by
 * executeBindings is the only state.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class MaintenanceBinding extends TextGroupBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slot 0 is the root, so ids run from 1 to 7; eight slots in all.
        viewIds.put(R.id.maintenanceIcon, 1);
        viewIds.put(R.id.maintenanceTitle, 2);
        viewIds.put(R.id.errorMessage, 3);
        viewIds.put(R.id.startTime, 4);
        viewIds.put(R.id.endTime, 5);
        viewIds.put(R.id.btn_ok, 6);
        viewIds.put(R.id.btn_cancel, 7);
    }
    // views
    private final ConstraintLayout rootLayout;

    /**
     * -1 keeps every bit dirty until the constructor narrows it.
     */
    private long dirtyFlags = -1;
    public MaintenanceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    private MaintenanceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order differs from slot order: btn_cancel (slot 7) comes first and the icon
        // (slot 1) comes fifth.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // The root is not passed to TextGroupBinding, so it is held here to clear its mapping tag.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Nothing is bound from expressions; only the pending flag is reset.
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
        // Requests the deferred pass that will call executeBindings.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, any id returns true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
