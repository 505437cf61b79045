/*
 * Concrete binding for the simple dialog. mapBindings gathers the ConstraintLayout root and three
 * id-tagged views into four slots. The constructor passes the views to the parent in reverse slot
 * order. As the layout has no variables, the dirty-flag cycle only records and clears a pending
 * rebind.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.mingle.UKCupid.R;

public class SimpleDialogBindingImpl extends SimpleDialogBinding2
{
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static
    {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_message, 2);
        sViewsWithIds.put(R.id.btn_ok, 3);
    }
    private long dirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    public SimpleDialogBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        // Four slots: the root at 0, the title at 1, the message at 2 and the OK button at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SimpleDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slots 3, 2 and 1 map to the button, message and title, matching the parent's parameters.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            // Stays true from invalidateAll until executeBindings resets the flags to 0.
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings()
    {
        synchronized(this)
        {
            dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observed fields exist, so every change is ignored.
        switch (localFieldId)
        {
            default:
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
