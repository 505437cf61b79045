/*
 * Binds the hi list item, whose root is a RelativeLayout, and passes its icon, two texts and a
 * marker view up to TextAndDividerBinding. mapBindings fills five slots: the root plus four ids.
 * The private constructor casts and reorders them, clears the root's tag, registers itself on the
 * root and requests a first bind. executeBindings then only clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class HiItemBinding extends TextAndDividerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_hi, 1);
        sViewsWithIds.put(R.id.view_mark, 2);
        sViewsWithIds.put(R.id.tv_hi, 3);
        sViewsWithIds.put(R.id.tv_unread_his_count, 4);
    }

    // views
    private final RelativeLayout mboundView0;

    /**
     * Field initializers run before the private constructor's body, so this is already -1 when
     * invalidateAll is first called.
     */
    private long mDirtyFlags = -1L;

    public HiItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that guards its writes. A non-volatile long read
        // without that lock could see a torn value.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private HiItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slots 1, 3, 4 and 2 in that order to match the superclass's parameters: iv_hi,
        // tv_hi, tv_unread_his_count, and then view_mark as a plain View.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (View) bindings[2]
        );
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is stored, and every id, known or not, returns true.
        boolean variableSet = true;
        return variableSet;
    }
}
