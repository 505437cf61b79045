/*
 * Binds a reward card to TextImageBinding: an image, a title, a description and a claim control
 * under a ConstraintLayout root. mapBindings fills five slots, with the root in slot 0 and four
 * ids in slots 1 to 4. The private constructor passes the four views up and keeps the root to
 * itself. The dirty flag is set on invalidateAll and cleared on executeBindings.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class RewardBinding extends TextImageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Four ids plus the root give the count of 5 passed to mapBindings.
        sViewsWithIds.put(R.id.imgReward, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
        sViewsWithIds.put(R.id.btnClaim, 4);
    }
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;
    public RewardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RewardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is claim control (4), image (1), description (3), title (2). The claim slot is
        // cast to TextView, so the view in the layout must be a TextView or a subclass of it.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Slot 0 is kept here because the superclass takes no root argument.
        this.rootLayout = (ConstraintLayout) bindings[0] ;
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, with the flag at 1.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Only the flag is cleared; no view properties are set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
