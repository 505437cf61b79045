/*
 * Binds a dialog layout that has a ConstraintLayout root, a title, an ask-again row with a
 * checkbox and a label, and an OK button. The public constructor walks the inflated tree once with
 * mapBindings, using viewIdMap to place each view into a six-slot array. The private constructor
 * then hands the typed views to the parent and tags the root. There are no variables or observed
 * fields, so a rebind cycle only touches the dirty flag: invalidateAll sets it and requests a
 * rebind, executeBindings resets it, and hasPendingBindings reports it.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.views.customviews.TextViewWithImages;

public class AskAgainDialogBinding extends DialogRemindInfoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tvTitle, 1);
        viewIdMap.put(R.id.layoutAskAgain, 2);
        viewIdMap.put(R.id.cbAskAgain, 3);
        viewIdMap.put(R.id.tvAskAgain, 4);
        viewIdMap.put(R.id.btn_ok, 5);
    }

    @NonNull
    private final ConstraintLayout mRootView;

    /**
     * Starts as -1 (all bits set), so the binding reports pending work from construction until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    public AskAgainDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    private AskAgainDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (AppCompatCheckBox) bindings[3]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextViewWithImages) bindings[1]
        );
        mRootView = (ConstraintLayout) bindings[0];
        mRootView.setTag(null);
        // Stores this binding on the root view, after its old tag was cleared, so the binding can
        // be looked up from that view.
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
        boolean variableSet = true;
        return variableSet;
    }
}
