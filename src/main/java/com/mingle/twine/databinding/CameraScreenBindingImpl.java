/*
 * Binds the camera screen layout. Seventeen views found by id are cast to their widget types and
 * passed to the parent binding, together with the ConstraintLayout in slot 0, which no id maps to.
 * The parent constructor's parameter order differs from the slot order. Once built, the binding
 * tags the root with itself and schedules one rebind. Since nothing is bound, executeBindings only
 * resets the dirty flag, and hasPendingBindings reports whether that pass has run yet.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mingle.UKCupid.R;
import com.otaliastudios.cameraview.CameraView;

public class CameraScreenBindingImpl extends FragmentCameraBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutBar, 1);
        sViewsWithIds.put(R.id.btnBack, 2);
        sViewsWithIds.put(R.id.btnSwitch, 3);
        sViewsWithIds.put(R.id.cwacCam2PreviewStack, 4);
        sViewsWithIds.put(R.id.cameraView, 5);
        sViewsWithIds.put(R.id.layoutProgress, 6);
        // This id comes from the SDK's R class rather than the app's. The lookup therefore matches
        // only a view in this layout that carries that id value, and if none does, slot 7 stays
        // null.
        sViewsWithIds.put(com.smaato.sdk.R.id.progressBar, 7);
        sViewsWithIds.put(R.id.tvRecordingTime, 8);
        sViewsWithIds.put(R.id.layoutControl, 9);
        sViewsWithIds.put(R.id.guidelineLeft, 10);
        sViewsWithIds.put(R.id.guidelineRight, 11);
        sViewsWithIds.put(R.id.rcModes, 12);
        sViewsWithIds.put(R.id.imgGallery, 13);
        sViewsWithIds.put(R.id.fabAction, 14);
        sViewsWithIds.put(R.id.imgCamera, 15);
        sViewsWithIds.put(R.id.imgStartRecording, 16);
        sViewsWithIds.put(R.id.imgStopRecording, 17);
    }

    private long mDirtyFlags = -1L;

    public CameraScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // 18 is one more than the highest id slot, 17, so every index in the table fits in the
        // array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private CameraScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // the FloatingActionButton is slot 14 but fifth here. A cast to the wrong type throws
        // ClassCastException when the binding is created.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (CameraView) bindings[5]
            , (FrameLayout) bindings[4]
            , (FloatingActionButton) bindings[14]
            , (Guideline) bindings[10]
            , (Guideline) bindings[11]
            , (ImageView) bindings[15]
            , (FrameLayout) bindings[13]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (FrameLayout) bindings[1]
            , (ConstraintLayout) bindings[9]
            , (FrameLayout) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (ProgressBar) bindings[7]
            , (RecyclerView) bindings[12]
            , (TextView) bindings[8]
        );
        // contentLayout is a field of the parent binding. Clearing its tag removes the marker the
        // layout left on that view once mapping is done.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
