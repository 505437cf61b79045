/*
 * Binds a dialog with an image, a title, a message and an OK button on a ConstraintLayout root.
 * The public constructor maps five slots from the inflated tree. The private constructor passes
 * the button, the image and the two text views to the parent, and keeps the root itself so it can
 * clear its tag and attach this binding. No variables are bound, so invalidateAll, executeBindings
 * and hasPendingBindings only set, clear and test one flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.R;

public class ImageDialogBinding extends ForgotEmailSentDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // R here is the imported class, while the other three ids are read through the fully
        // qualified com.mingle.UKCupid.R. Mixing them only changes which class supplies each int.
        viewIdMap.put(R.id.image, 1);
        viewIdMap.put(com.mingle.UKCupid.R.id.tv_title, 2);
        viewIdMap.put(com.mingle.UKCupid.R.id.tv_message, 3);
        viewIdMap.put(com.mingle.UKCupid.R.id.btn_ok, 4);
    }

    @NonNull
    private final ConstraintLayout mRootView;

    private long mDirtyFlags = -1;

    public ImageDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private ImageDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        mRootView = (ConstraintLayout) bindings[0];
        mRootView.setTag(null);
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
        // Schedules executeBindings to run later rather than running it now.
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
