/*
 * Concrete binding for the fans screen that also owns a child binding for an included content
 * layout. mapBindings fills seven slots, placing the included layout's binding at slot 1, and the
 * constructor registers it as a contained binding. Each update call forwards to the child:
 * invalidateAll invalidates it, hasPendingBindings checks it, and executeBindings runs it after
 * clearing this binding's flags. A change reported for the child sets dirty bit 0x1.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.mingle.UKCupid.R;

public class MyFansBindingImpl extends MyFansBinding
{
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        // Sized for seven slots, matching the count passed to mapBindings.
        sIncludes = new IncludedLayouts(7);
        // Includes view_content_main inside the root at index 0 and puts its binding in slot 1,
        // ahead of the id-tagged views in slots 2 to 6.
        sIncludes.setIncludes(0
            , new String[] {"view_content_main"}
            , new int[] {1}
            , new int[] {R.layout.view_content_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvMyFansTitle, 3);
        sViewsWithIds.put(R.id.imgLogo, 4);
        sViewsWithIds.put(R.id.layoutCoins, 5);
        sViewsWithIds.put(R.id.tvCoinNumber, 6);
    }
    private long dirtyFlags = -1;

    public MyFansBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MyFansBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // A local field count of 1 reserves one observed-field slot, which onFieldChange handles
        // as id 0 for the child.
        super(bindingComponent, root, 1
            , (com.mingle.twine.databinding.ActivityBottomNavBinding) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Makes this binding the child's container, so a rebind the child requests is routed
        // through this binding.
        this.setContainedBinding(this.contentMain);
        this.coordinatorRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            // Bit 0x2 marks a full rebind and bit 0x1 is set for child changes, so the two never
            // overlap.
            dirtyFlags = 0x2L;
        }
        // Invalidates the child too, since the child is rebound as part of this binding's rebind.
        contentMain.invalidateAll();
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
        // A clean parent still counts as pending if the child has unexecuted bindings.
        if (contentMain.hasPendingBindings())
        {
            return true;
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
        // Runs the child's bindings after this binding's flags are cleared.
        executeBindingsOn(contentMain);
    }
    /**
     * For field id 0, sets bit 0x1 and reports the change as handled. Any other field id is
     * ignored and returns false.
     */
    private boolean onChangeContentMain(ActivityBottomNavBinding ContentMain, int fieldId)
    {
        switch (fieldId)
        {
            case 0:
        {
            synchronized(this)
            {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            // Local field 0 is the child binding. Every other id returns false.
            case 0 :
                return onChangeContentMain((ActivityBottomNavBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
