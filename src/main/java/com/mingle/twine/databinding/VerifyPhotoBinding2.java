/*
 * Binds the photo-verification screen to the fields of its FragmentVerifyPhotoBinding superclass,
 * and keeps the FrameLayout root itself. The superclass fields cover sample and taken photo cards
 * and images, a guideline, the verify and continue buttons, an approved-state layout and five text
 * views. mapBindings fills eighteen slots: index 0 from the root and 1 to 17 from the id table in
 * the static block. The private constructor casts the slots in the superclass's parameter order
 * and tags the root with this binding. The queued rebind only resets the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mingle.UKCupid.R;

public class VerifyPhotoBinding2 extends FragmentVerifyPhotoBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	/**
	 * Slot 0, the root FrameLayout, held here because no superclass parameter accepts it.
	 */
	@NonNull
	private final FrameLayout rootLayout;

	private long mDirtyFlags = -1L;

	public VerifyPhotoBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// The count 18 is the highest registered index, 17 (btnContinue), plus one for the root.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
	}

	@Override
	protected void executeBindings() {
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
			// Setting 1 replaces whatever was pending. The flag has a single bit because this
			// binding tracks nothing else.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object  object, int fieldId) {
		return false;
	}

	private VerifyPhotoBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// Parameter order differs from slot order. For example, btnContinue (17) is the first
		// Button and btnVerify (11) the second. The guideline comes from slot 8, and
		// layoutApproved (13) and layoutVerify (1) are the two ConstraintLayouts.
		super(bindingComponent, root, 0
			, (Button) bindings[17]
			, (Button) bindings[11]
			, (CardView) bindings[2]
			, (CardView) bindings[6]
			, (CardView) bindings[4]
			, (Guideline) bindings[8]
			, (RoundedImageView) bindings[3]
			, (RoundedImageView) bindings[7]
			, (ImageView) bindings[5]
			, (ImageView) bindings[14]
			, (ConstraintLayout) bindings[13]
			, (ConstraintLayout) bindings[1]
			, (TextView) bindings[15]
			, (TextView) bindings[9]
			, (TextView) bindings[12]
			, (TextView) bindings[16]
			, (TextView) bindings[10]
			);
		this.rootLayout =  (FrameLayout) bindings[0];
		// The root's mapping tag is cleared here, before setRootTag stores this binding on it.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Each id takes a unique slot from 1 to 17. Inserting a view means renumbering here,
		// raising the count in mapBindings and updating every affected cast.
		sViewsWithIds.put(R.id.layoutVerify, 1);
		sViewsWithIds.put(R.id.cvSamplePhoto, 2);
		sViewsWithIds.put(R.id.imgSamplePhoto, 3);
		sViewsWithIds.put(R.id.cvTakenPhoto, 4);
		sViewsWithIds.put(R.id.imgTakenPhoto, 5);
		sViewsWithIds.put(R.id.cvSamplePhoto2, 6);
		sViewsWithIds.put(R.id.imgSamplePhoto2, 7);
		sViewsWithIds.put(R.id.guideline, 8);
		sViewsWithIds.put(R.id.tvMessage, 9);
		sViewsWithIds.put(R.id.tvVerifyStatus, 10);
		sViewsWithIds.put(R.id.btnVerify, 11);
		sViewsWithIds.put(R.id.tvNotice, 12);
		sViewsWithIds.put(R.id.layoutApproved, 13);
		sViewsWithIds.put(R.id.ivApproved, 14);
		sViewsWithIds.put(R.id.tvCongratulations, 15);
		sViewsWithIds.put(R.id.tvVerified, 16);
		sViewsWithIds.put(R.id.btnContinue, 17);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
