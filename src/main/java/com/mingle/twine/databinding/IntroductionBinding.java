/*
 * Binds a small layout made of an introduction text and an OK container, with a LinearLayout root
 * in slot 0 that is passed to the parent along with the other two views. The constructor maps
 * three slots, clears the root's tag through the parent's containerLayout field, and registers
 * this binding on the root. Binding work is only the dirty flag, since there are no variables.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class IntroductionBinding extends SimpleListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tv_introduction, 1);
        viewIdMap.put(R.id.btn_ok, 2);
    }

    private long mDirtyFlags = -1;

    public IntroductionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private IntroductionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The OK entry, slot 2, is cast to LinearLayout, so btn_ok must be a LinearLayout in this
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
        );
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id; the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }
}
