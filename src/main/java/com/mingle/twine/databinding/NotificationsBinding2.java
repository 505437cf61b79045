/*
 * Concrete binding for a ConstraintLayout-rooted list layout with a RecyclerView, an empty-state
 * layout and a ViewStub, built on FragmentNotificationsBinding. mapBindings fills four slots. The
 * private constructor wraps the stub in a ViewStubProxy, links vsSaleEvent to this binding and
 * schedules the first pass. Each pass clears dirtyFlags and, once the stub has been inflated with
 * a binding, runs that binding's pending work too.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;

public class NotificationsBinding2 extends FragmentNotificationsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 1 is the stub, slot 2 the list and slot 3 the empty layout; slot 0 is the root.
        viewIds.put(R.id.vs_sale_event, 1);
        viewIds.put(R.id.rcNotifications, 2);
        viewIds.put(R.id.layout_empty, 3);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public NotificationsBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // getBinding stays null until the stub is inflated, so before then there is nothing to
        // run.
        if (vsSaleEvent.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(vsSaleEvent.getBinding());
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

    private NotificationsBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 is the ViewStub, wrapped so it can be inflated later; slots 3 and 2 supply the
        // empty layout and the list.
        super(bindingComponent, view, 0
                , (LinearLayout) bindings[3], (RecyclerView) bindings[2], new ViewStubProxy((ViewStub) bindings[1]));
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Linked before any inflation, so the stub's binding is created with this binding as its
        // container.
        this.vsSaleEvent.setContainingBinding(this);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
