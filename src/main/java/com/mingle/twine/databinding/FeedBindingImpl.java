/*
 * Concrete binding for a feed screen that wraps an included layout and a view stub that is
 * inflated later. The constructor maps six slots, wraps the stub in a ViewStubProxy, links both
 * the stub and the included binding to this binding as their parent, and marks everything dirty.
 * The dirty flags use two bits: 0x2 for a full invalidate and 0x1 for a change reported by the
 * included binding. executeBindings clears both bits and then runs the bindings of the included
 * layout and, once it is inflated, of the stub.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class FeedBindingImpl extends WhoOnlineFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // Slot 0, the root, contains one included layout whose binding is stored in slot 1. The
        // array length matches the six binding slots.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(0, new String[]{"layout_blurry_unpublic_profile"}, new int[]{1}, new int[]{R.layout.layout_blurry_unpublic_profile});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.refreshLayout, 2);
        VIEW_IDS.put(R.id.feed_view_stub, 3);
        VIEW_IDS.put(R.id.layoutEmpty, 4);
        VIEW_IDS.put(R.id.btnChangeFilter, 5);
    }

    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FeedBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private FeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, which onFieldChange routes to the
        // included binding.
        super(bindingComponent, root, 1,
                (android.widget.Button) bindings[5],
                new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3]),
                (com.mingle.twine.databinding.ButtonRelativeBinding) bindings[1],
                (android.widget.LinearLayout) bindings[4],
                (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]);
        // Makes this binding the parent of whatever binding the stub produces when it is inflated
        // later.
        this.includes.setContainingBinding(this);
        // Registers the included binding as a child, so its rebind requests are passed up through
        // this binding.
        setContainedBinding(this.blurryProfile);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own flags, so it has to be invalidated as well.
        this.blurryProfile.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included binding counts as pending here too.
        if (this.blurryProfile.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBlurryProfile((com.mingle.twine.databinding.ButtonRelativeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBlurryProfile(com.mingle.twine.databinding.ButtonRelativeBinding BlurryProfile, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized (this) {
                // Records the change in bit 0x1. Returning true lets ViewDataBinding request a
                // rebind. For example, 0x2 after invalidateAll becomes 0x3 here, and
                // executeBindings resets it to 0.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.blurryProfile);
        // The stub's binding is null until the stub has been inflated, so it is only executed
        // after that.
        if (includes.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(includes.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as set, without storing anything or requesting a rebind.
        boolean variableSet = true;
        return variableSet;
    }
}
