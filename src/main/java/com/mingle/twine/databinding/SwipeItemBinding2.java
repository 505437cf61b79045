/*
 * Binds a swipeable list row. Its front is an included charm-item layout, itself a
 * ProfileCardBinding, and its right side holds a delete label. The root swipe layout, the included
 * binding and the two right-side views are mapped into four slots and handed to the parent.
 * setContainedBinding then links the child so its changes reach this binding. Invalidation,
 * pending checks and execution all pass through to the child binding, so the row and its card
 * rebind together.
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
import com.mingle.global.widgets.swipelayout.view.SwipeHorizontalLayout;

public class SwipeItemBinding2 extends SwipeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // the charm item layout is included into binding slot 1 of the root
        includes = new ViewDataBinding.IncludedLayouts(4);
        // Index 0 names the root as the view that holds the include, and "view_charm_item"
        // identifies that include.
        includes.setIncludes(0,  new String[]{"view_charm_item"}, new int[]{1}, new int[]{R.layout.view_charm_item});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.swipeLayoutRight, 2);
        viewIdMap.put(R.id.tv_delete, 3);
    }

    private long mDirtyFlags = -1;

    public SwipeItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private SwipeItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the included card binding is the one observed field, at
        // local id 0.
        super(bindingComponent, root, 1
            , (SwipeHorizontalLayout) bindings[0]
            , (ProfileCardBinding) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
        );
        this.swipeLayout.setTag(null);
        setContainedBinding(profileCard);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Runs the card's own pending bindings after this binding clears its flags, so one rebind
        // covers both.
        ViewDataBinding.executeBindingsOn(profileCard);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work counts as pending if either this binding's flags or the card's report it.
        if (profileCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 marks this binding dirty, and bit 0 is left for card changes. After a card
            // change the flags read 3 (2 | 1) until executeBindings clears them.
            mDirtyFlags = 2L;
        }
        profileCard.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCharmItem((ProfileCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCharmItem(ProfileCardBinding CharmItem, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change of the whole card binding. Any other id is ignored
            // and returns false, so no rebind follows.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
