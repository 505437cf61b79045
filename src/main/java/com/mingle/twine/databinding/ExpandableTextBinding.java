/*
 * Concrete binding for a LinearLayout-rooted layout holding two text views and an image, built on
 * AvatarBinding. mapBindings fills a four-slot array, with the root in slot 0 and the three id'd
 * views in slots 1 to 3. The private constructor casts these for the superclass and keeps the
 * root. Binding passes only reset dirtyFlags, because nothing is bound.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class ExpandableTextBinding extends AvatarBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.tv_expand, 1);
        viewIds.put(R.id.tv_see_more, 2);
        viewIds.put(R.id.iv_see_more, 3);
    }

    /**
     * Slot 0, which must be a LinearLayout or the cast throws.
     */
    private final LinearLayout rootLayout;
    /**
     * Starts as -1, so hasPendingBindings is true until the first pass sets it to 0.
     */
    private long dirtyFlags = -1L;

    public ExpandableTextBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: the root plus tv_expand, tv_see_more and iv_see_more at 1, 2 and 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes,
                viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ExpandableTextBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passes the image from slot 3 first, then the texts from slots 1 and 2.
        super(bindingComponent, view, 0
                , (ImageView) bindings[3], (TextView) bindings[1]
                , (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings relied on, then registers this binding on the root and queues
        // the first pass.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
