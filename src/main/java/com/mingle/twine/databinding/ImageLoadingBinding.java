/*
 * Binds an image-loading layout with a close button, an image and a progress bar to its
 * ProgressButtonBinding superclass, and keeps the ConstraintLayout root itself. mapBindings builds
 * a four-slot array from the root and three ids. The private constructor casts the slots, clears
 * the root's tag, stores this binding on the root and requests a first rebind. There are no
 * variables, so the rebind only clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class ImageLoadingBinding extends ProgressButtonBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	/**
	 * The root from slot 0. The superclass has no parameter for it.
	 */
	@NonNull
	private final ConstraintLayout rootLayout;

	private long mDirtyFlags = -1L;

	public ImageLoadingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Four slots: index 0 for the root and 1 to 3 for imageView, btn_close and pb_loading.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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

	private ImageLoadingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// The superclass takes the Button first, so slot 2 (btn_close) comes before slot 1
		// (imageView) and slot 3 (pb_loading).
		super(bindingComponent, root, 0
			, (Button) bindings[2]
			, (ImageView) bindings[1]
			, (ProgressBar) bindings[3]
			);
		this.rootLayout =  (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	static {
		// Each registered id must match a view in the inflated layout, or its slot stays null and
		// the matching field is null.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.imageView, 1);
		sViewsWithIds.put(R.id.btn_close, 2);
		sViewsWithIds.put(R.id.pb_loading, 3);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
