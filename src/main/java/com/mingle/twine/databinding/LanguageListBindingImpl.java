/*
 * Concrete binding for the language list layout. It maps the root and four id-tagged views in one
 * pass and passes them to the abstract parent. The root here is the parent's rootLayout rather
 * than a separate field, so it is cleared and tagged through that field. The update cycle only
 * toggles one dirty bit because the layout declares no variables.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.mingle.UKCupid.R;

public class LanguageListBindingImpl extends LanguageListBinding
{
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static
    {
        // The header image and text take slots 1 and 2, the list slot 3 and the button slot 4.
        sViewsWithIds.put(R.id.imageHeader, 1);
        sViewsWithIds.put(R.id.textHeader, 2);
        sViewsWithIds.put(R.id.lv_language, 3);
        sViewsWithIds.put(R.id.btn_select, 4);
    }
    private long dirtyFlags = -1;

    public LanguageListBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        // Five slots: the root at 0 and the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LanguageListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slot 0, the root, becomes rootLayout. The other slots are cast to the parent's parameter
        // types in its order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ListView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root came from slot 0, so its tag is cleared through the inherited field.
        this.rootLayout.setTag(null);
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
        // Queues executeBindings to run later rather than immediately.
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
            // Clearing the flags is all a rebind does here.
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
        // Returns true for every variable id even though no variable is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
