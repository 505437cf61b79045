/*
 * Concrete binding for a photo card whose root is a CardView, built on ProfileItemBinding.
 * mapBindings collects the root and five id-tagged views into six slots, and the constructor
 * passes those five views to the parent in its parameter order. The dirty-flag methods keep one
 * bit and evaluate nothing, since no variables are declared.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.mingle.UKCupid.R;

public class PhotoCardBindingImpl extends ProfileItemBinding
{
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static
    {
        // Slots 1 and 3, the profile image and the play icon, are cast to square image views
        // below.
        sViewsWithIds.put(R.id.imgProfile, 1);
        sViewsWithIds.put(R.id.frForeground, 2);
        sViewsWithIds.put(R.id.playIcon, 3);
        sViewsWithIds.put(R.id.imgProblem, 4);
        sViewsWithIds.put(R.id.imgSelected, 5);
    }
    private long dirtyFlags = -1;
    private final CardView mboundView0;

    public PhotoCardBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        // Six slots: the card root at 0 plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PhotoCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The order is frForeground (2), imgProblem (4), imgProfile (1), imgSelected (5), playIcon
        // (3). Changing a slot would break a cast at runtime.
        super(bindingComponent, root, 0
            , (com.mingle.twine.views.customviews.SquareLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.mingle.twine.views.customviews.SquareImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (com.mingle.twine.views.customviews.SquareImageView) bindings[3]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the card's tag once mapping has read it.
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
            // Clearing the flags is the whole rebind here.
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
        boolean variableSet = true;
        return variableSet;
    }
}
