/*
 * Binds a dialog with a close button, an icon, two text lines and an upload button, none tied to
 * variables. mapBindings builds six slots from the root frame's binding tag and the five ids
 * below. The constructor hands slots 1 to 5 to the superclass, keeps the root as mboundView0 with
 * its tag cleared, and calls invalidateAll to schedule one pass. That pass only resets
 * mDirtyFlags.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class UploadPhotoDialogBindingImpl extends FragmentUploadPhotoDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The close button takes slot 1 and the upload button slot 5, though the superclass
        // receives slot 5 first.
        sViewsWithIds.put(R.id.btn_upload_photo_dialog_close, 1);
        sViewsWithIds.put(R.id.img_upload_photo_icon, 2);
        sViewsWithIds.put(R.id.tv_upload_photo_no_photo, 3);
        sViewsWithIds.put(R.id.tv_upload_photo_suggestion, 4);
        sViewsWithIds.put(R.id.btn_upload_photo_dialog, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public UploadPhotoDialogBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private UploadPhotoDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass: upload button 5, close button 1, icon 2, no-photo text 3,
        // suggestion text 4.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Slot 0 is not passed to the superclass, so the root is kept here and its marker tag
        // cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starts true because flags begin at -1, and stays true until a pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag used and schedules a pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }
}
