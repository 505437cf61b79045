/*
 * Binds a yes/no confirmation layout to LayoutUpgradeCountriesBinding. That superclass keeps the
 * two buttons as buttonLeft and buttonRight. mapBindings builds a six-slot array from the root and
 * five registered ids. The private constructor casts the slots in the superclass's parameter order
 * and holds the ConstraintLayout root itself. It then tags the root with this binding and calls
 * invalidateAll, whose rebind only resets the dirty flag because no variables exist.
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
import androidx.databinding.ViewDataBinding;

import com.facebook.R;

public class ConfirmationDialogBinding extends LayoutUpgradeCountriesBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	/**
	 * Slot 0, the root ConstraintLayout, kept here because the superclass takes no root view.
	 */
	@NonNull
	private final ConstraintLayout rootLayout;

	private long mDirtyFlags = -1L;

	public ConfirmationDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Six slots: the root plus the five ids in the static block.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object  object, int fieldId) {
		return false;
	}

	private ConfirmationDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// btn_no (slot 4) becomes buttonLeft and btn_yes (slot 5) becomes buttonRight in the
		// superclass. The image and the two text views follow.
		super(bindingComponent, root, 0
			, (Button) bindings[4]
			, (Button) bindings[5]
			, (ImageView) bindings[1]
			, (TextView) bindings[3]
			, (TextView) bindings[2]
			);
		this.rootLayout =  (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Runs after setRootTag so the queued rebind belongs to a fully tagged binding. The flag
		// goes from -1 to 1 until the pass clears it.
		invalidateAll();
	}
	static {
		// Each id must have its own slot from 1 to 5. Adding a view means registering a new slot
		// here, raising the count in mapBindings and adding a cast.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.image, 1);
		sViewsWithIds.put(com.mingle.UKCupid.R.id.tv_title, 2);
		sViewsWithIds.put(com.mingle.UKCupid.R.id.tv_message, 3);
		sViewsWithIds.put(com.mingle.UKCupid.R.id.btn_no, 4);
		sViewsWithIds.put(com.mingle.UKCupid.R.id.btn_yes, 5);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
