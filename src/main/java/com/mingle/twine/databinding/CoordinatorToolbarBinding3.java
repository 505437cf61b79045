/*
 * Binds a coordinator screen layout to the toolbar fields of its superclass: a content frame, a
 * Toolbar and a title text. It also keeps the CoordinatorLayout root and an inner LinearLayout for
 * itself. mapBindings fills a five-slot array, taking slot 0 from the root and slots 2 to 4 from
 * the id table. Slot 1 is not in that table. After the casts, the constructor clears the tags on
 * the views it holds, tags the root with this binding and queues a rebind that only resets the
 * dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class CoordinatorToolbarBinding3 extends ToolbarLayoutBinding4 {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	/**
	 * Slot 0, the root of the tree.
	 */
	@NonNull
	private final CoordinatorLayout coordinatorRoot;

	/**
	 * Slot 1. It has no entry in sViewsWithIds, so mapBindings locates it by its binding tag
	 * rather than by its id.
	 */
	@NonNull
	private final LinearLayout contentLayout;

	private long mDirtyFlags = -1L;

	public CoordinatorToolbarBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// The count 5 must cover the highest index used, 4 (layoutContent), plus slot 0.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

	private CoordinatorToolbarBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// The superclass order is the content frame (slot 4), then the Toolbar (slot 2), then the
		// title text twTitle (slot 3).
		super(bindingComponent, root, 0
			, (FrameLayout) bindings[4]
			, (Toolbar) bindings[2]
			, (TextView) bindings[3]
			);
		this.coordinatorRoot =  (CoordinatorLayout) bindings[0];
		this.coordinatorRoot.setTag(null);
		this.contentLayout =  (LinearLayout) bindings[1];
		// The tag was only needed for mapBindings to find this view. It is cleared once the view
		// is held in a field.
		this.contentLayout.setTag(null);
		setRootTag(root);
		// The flag moves from its initial -1 to 1, and the scheduled pass resets it to 0.
		invalidateAll();
	}
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.toolbar, 2);
		sViewsWithIds.put(R.id.twTitle, 3);
		sViewsWithIds.put(R.id.layoutContent, 4);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
