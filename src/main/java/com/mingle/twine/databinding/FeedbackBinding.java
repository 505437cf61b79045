/*
 * Binds a feedback form inside a coordinator layout, covering a toolbar, titles, a scroll view,
 * email and content fields with their error layouts, a spinner, and send and not-now buttons, and
 * passes them to FormScreenBinding. Thirteen slots are filled: eleven by id and two, the root and
 * the form container, by layout tag. With no variables or observable fields, the dirty flag only
 * tracks whether the initial bind set by the constructor's invalidateAll has run.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.UKCupid.R;

public class FeedbackBinding extends FormScreenBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Ids start at slot 2 because slot 0 is the root coordinator and slot 1 is the form
        // RelativeLayout, and both are located through their tags.
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.tw_feedback_title, 3);
        viewIds.put(com.facebook.R.id.scrollView, 4);
        viewIds.put(R.id.tv_feedback_title, 5);
        viewIds.put(R.id.layout_feedback_email_error, 6);
        viewIds.put(R.id.ed_feedback_email, 7);
        viewIds.put(R.id.sp_feedback_kind_of_person, 8);
        viewIds.put(R.id.layout_feedback_content_error, 9);
        viewIds.put(R.id.ed_feedback_content, 10);
        viewIds.put(R.id.btn_feedback_send, 11);
        viewIds.put(R.id.btn_feedback_not_now, 12);
    }

    /**
     * -1 means fully dirty until invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1;
    public FeedbackBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 slots: two tag-found containers plus eleven id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewIds));
    }
    private FeedbackBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is set by the superclass constructor; for example, the fifth argument is slot 1
        // (the form layout) and the ninth is slot 0 (the root).
        super(bindingComponent, root, 0
            , (Button) bindings[12]
            , (Button) bindings[11]
            , (TextInputEditText) bindings[10]
            , (TextInputEditText) bindings[7]
            , (RelativeLayout) bindings[1]
            , (TextInputLayout) bindings[9]
            , (TextInputLayout) bindings[6]
            , (CoordinatorLayout) bindings[0]
            , (ScrollView) bindings[4]
            , (AppCompatSpinner) bindings[8]
            , (Toolbar) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // Both tag-found views have their mapping tags cleared, since they are now held in fields;
        // id-found views never carried such a tag.
        this.formLayout.setTag(null);
        this.rootCoordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No expressions to evaluate, so only the flag is reset.
                this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any earlier value is replaced; the single bit just means a bind is pending.
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings; until it runs, hasPendingBindings returns true.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so every id is accepted with true and nothing is
        // kept.
        boolean variableSet = true;
        return variableSet;
    }
}
