/*
 * Binds an inbox layout to the fields of its InboxCharmBinding superclass: a swipe-to-refresh
 * container, a swipeable recycler list, an empty-state LinearLayout and an explore button. It
 * keeps the PercentRelativeLayout root itself. mapBindings collects five slots: the root at index
 * 0 and the four ids from the static block at 1 to 4. The private constructor casts the slots,
 * tags the root with this binding and calls invalidateAll. Because no variables or observables
 * exist, the queued pass only resets the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mingle.UKCupid.R;
import com.mingle.global.widgets.swipelayout.view.SupportSwipeLayoutRecyclerView;

public class MessagesEmptyBinding extends InboxCharmBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	/**
	 * Slot 0. It is held here because the superclass parameters do not include the root.
	 */
	@NonNull
	private final PercentRelativeLayout rootLayout;

	private long mDirtyFlags = -1L;

	public MessagesEmptyBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Five slots: the root plus swipe_refresh_layout, rv_charms, ll_empty_messages and
		// btnExplore.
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

	private MessagesEmptyBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// The order is reversed against slot numbers: btnExplore (4) first, then the empty view
		// (3), the list (2) and the refresh layout (1).
		super(bindingComponent, root, 0
			, (Button) bindings[4]
			, (LinearLayout) bindings[3]
			, (SupportSwipeLayoutRecyclerView) bindings[2]
			, (SwipeRefreshLayout) bindings[1]
			);
		this.rootLayout =  (PercentRelativeLayout) bindings[0];
		// Removes the tag that mapBindings relied on, before setRootTag stores this binding on the
		// root.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slot numbers here must match the indexes cast in the private constructor. Moving an id
		// to another slot without updating the cast hands a view of the wrong type to the
		// superclass.
		sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
		sViewsWithIds.put(R.id.rv_charms, 2);
		sViewsWithIds.put(R.id.ll_empty_messages, 3);
		sViewsWithIds.put(R.id.btnExplore, 4);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
