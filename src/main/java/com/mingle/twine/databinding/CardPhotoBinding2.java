/*
 * Maps a card layout onto the tutorial fields of its superclass. Those fields are a card view, six
 * image views and a text view, while this class keeps the FrameLayout root itself. mapBindings
 * fills slot 0 with the root and slots 1 to 8 from the id table in the static block. The private
 * constructor casts the slots and passes them in the superclass's parameter order, not in slot
 * order. There are no variables or observables, so the dirty flag only records whether a rebind is
 * due.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public class CardPhotoBinding2 extends MeetNewTutorialBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	/**
	 * Slot 0 of the mapped array. It is kept here because none of the superclass parameters take
	 * the root.
	 */
	@NonNull
	private final FrameLayout cardRoot;

	private long mDirtyFlags = -1L;

	public CardPhotoBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Nine slots: the root plus the eight ids registered in the static block.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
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
			// Any set bit counts as pending. After construction the flag stays at 1 from
			// invalidateAll until the scheduled rebind runs executeBindings.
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

	private CardPhotoBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// The order follows the superclass parameters, so slot 2 (R.id.bottom_line) comes first
		// and slot 1 (the card) comes third. Pointing an argument at a different index would cast
		// the wrong view and can throw ClassCastException.
		super(bindingComponent, root, 0
			, (ImageView) bindings[2]
			, (ImageView) bindings[4]
			, (CardView) bindings[1]
			, (ImageView) bindings[5]
			, (ImageView) bindings[7]
			, (ImageView) bindings[8]
			, (ImageView) bindings[6]
			, (TextView) bindings[3]
			);
		this.cardRoot =  (FrameLayout) bindings[0];
		this.cardRoot.setTag(null);
		setRootTag(root);
		// Called last, so the first rebind is queued only after every field and tag is in place.
		invalidateAll();
	}
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.card_view, 1);
		sViewsWithIds.put(R.id.bottom_line, 2);
		sViewsWithIds.put(R.id.textNameAndAge, 3);
		sViewsWithIds.put(R.id.bottom_line_2, 4);
		sViewsWithIds.put(R.id.handBottom, 5);
		sViewsWithIds.put(R.id.mid_line, 6);
		sViewsWithIds.put(R.id.handLeft, 7);
		sViewsWithIds.put(R.id.handRight, 8);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
