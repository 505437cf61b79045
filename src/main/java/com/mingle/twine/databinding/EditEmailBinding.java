/*
 * Binds an email-editing screen with a background image, a back row with an arrow, a title, an
 * email text field inside a TextInputLayout, an error icon and a save button. The root is the
 * ScrollView in slot 0, which goes to the parent as one of its views, so this class has no
 * separate root field. Rebinding only toggles the dirty flag, because no variables or observed
 * fields exist.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.UKCupid.R;

public class EditEmailBinding extends FragmentForgotPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.ivBackground, 1);
        viewIdMap.put(R.id.layoutBack, 2);
        viewIdMap.put(R.id.ivBackArrow, 3);
        // This title id comes from a different R class than the others; whichever view carries
        // that id in the inflated tree fills slot 4.
        viewIdMap.put(com.facebook.R.id.title, 4);
        viewIdMap.put(R.id.textLayoutEmail, 5);
        viewIdMap.put(R.id.etEmail, 6);
        viewIdMap.put(R.id.ivError, 7);
        viewIdMap.put(R.id.btnSave, 8);
    }

    /**
     * Starts at -1 so pending work is reported until the constructor's invalidateAll narrows it to
     * 1.
     */
    private long mDirtyFlags = -1;

    public EditEmailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }

    private EditEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (TextInputEditText) bindings[6]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[2]
            , (ScrollView) bindings[0]
            , (TextInputLayout) bindings[5]
            , (TextView) bindings[4]
        );
        // Clears the tag the root carried during mapping, before setRootTag stores this binding on
        // the same view.
        this.scrollView.setTag(null);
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
