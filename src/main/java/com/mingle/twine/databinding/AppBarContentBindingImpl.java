/*
 * Concrete binding for the app-bar layout. It maps the inflated view tree into an array by view id
 * and hands those views to the abstract parent. It then tracks a single dirty bit. With no
 * variables or observed fields, a rebind only clears the flags, so invalidateAll,
 * hasPendingBindings and executeBindings make up the whole update cycle.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.mingle.UKCupid.R;

public class AppBarContentBindingImpl extends AppBarContentBinding3
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so these ids fill
     * slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static
    {
        sViewsWithIds.put(R.id.layoutAppBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.container, 4);
    }
    /**
     * Nonzero means a rebind is pending. It starts at -1, with all bits set, until the
     * constructor's invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1;
    private final LinearLayout mboundView0;

    public AppBarContentBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        // mapBindings fills a 5-element array: the root plus the four ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AppBarContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slot 4 is the frame, 1 the app bar, 2 the toolbar and 3 the title, in the parent's
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once the bindings are mapped.
        this.mboundView0.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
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
            // There are no expressions to evaluate, so binding just marks everything clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            default:
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and reports it as set, although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
