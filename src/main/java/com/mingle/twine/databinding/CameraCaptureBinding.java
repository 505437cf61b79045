/*
 * Connects a camera-capture layout's views to the fields of its camera-verify superclass, with no
 * data variables and a single dirty flag. The public constructor has mapBindings collect the views
 * into a seven-slot array: slot 0 is the root, and slots 1 to 6 come from the id table in the
 * static block. The private constructor casts each slot and passes it to the superclass.
 * invalidateAll sets the flag and requests a rebind, executeBindings only clears the flag, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mingle.UKCupid.R;
import com.otaliastudios.cameraview.CameraView;

public class CameraCaptureBinding extends CameraVerifyPhotoBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	/**
	 * Starts at -1 with all bits set, so a new binding counts as pending. invalidateAll narrows it
	 * to 1 and executeBindings resets it to 0.
	 */
	private long mDirtyFlags = -1L;

	public CameraCaptureBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// The count 7 sizes the slot array. For example, R.id.cameraView is registered as index 2,
		// so bindings[2] becomes the CameraView argument below.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	@Override
	protected void executeBindings() {
		// The flag is read and written under this lock, so a rebind request and a pending check
		// can come from different threads.
		synchronized (this) {
			mDirtyFlags = 0x0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object  object, int fieldId) {
		// No observable fields are registered, so a change to any value never marks this binding
		// dirty.
		return false;
	}

	private CameraCaptureBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		super(bindingComponent, root, 0
			, (ImageView) bindings[3]
			, (CameraView) bindings[2]
			, (FrameLayout) bindings[1]
			, (AppCompatImageButton) bindings[5]
			, (RoundedImageView) bindings[4]
			, (ConstraintLayout) bindings[0]
			, (TextView) bindings[6]
			);
		// Clears the tag that mapBindings used to locate the root. setRootTag then stores this
		// binding on the root view so it can be looked up from that view.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.cwacCam2PreviewStack, 1);
		sViewsWithIds.put(R.id.cameraView, 2);
		sViewsWithIds.put(R.id.btnBack, 3);
		sViewsWithIds.put(R.id.ivSamplePhoto, 4);
		sViewsWithIds.put(R.id.ibAction, 5);
		sViewsWithIds.put(R.id.tvGuide, 6);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
