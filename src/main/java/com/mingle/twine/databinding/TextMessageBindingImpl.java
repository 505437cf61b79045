/*
 * Binds a single-text message layout to the one field of its LayoutIceBreakItemBinding parent. The
 * public constructor maps the text view and the constraint root into a two-slot array. The private
 * constructor gives slot 1 to the parent and keeps slot 0 as its own root field. Nothing is
 * computed at bind time, so the dirty flag only records whether a rebind is pending.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class TextMessageBindingImpl extends LayoutIceBreakItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        // With the root in slot 0 and text_message in slot 1, the array size passed to mapBindings
        // is 2.
        VIEW_ID_MAP.put(R.id.text_message, 1);
    }

    @NonNull
    private final ConstraintLayout root;

    /**
     * Starts with all bits set, so the binding counts as pending until executeBindings runs.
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
    public TextMessageBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // The private constructor below receives the mapped array.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, NO_INCLUDES, VIEW_ID_MAP));
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        // No fields are observed, since the parent was given a local field count of 0.
        return false;
    }

    private TextMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                   Object[] objects) {
        super(bindingComponent, root, 0,
                (TextView) objects[1]
        );
        this.root = (ConstraintLayout) objects[0];
        // The field root is the ConstraintLayout from slot 0; setRootTag below uses the View
        // parameter of the same name.
        this.root.setTag(null);
        setRootTag(root);
        // Flags the binding dirty and schedules a rebind, whose executeBindings pass sets the flag
        // back to 0.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as set, and the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }
}
