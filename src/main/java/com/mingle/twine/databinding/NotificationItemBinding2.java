/*
 * Binds a notification row layout to the fields of its NotificationFragmentBinding superclass: a
 * circular profile image, a right-hand icon, the FrameLayout root and two text views. mapBindings
 * fills five slots from the root and four ids. Unlike most sibling bindings, the root is passed to
 * the superclass rather than kept in a field of this class. After construction the root is tagged
 * with this binding and a rebind is queued, which only resets the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.mingle.UKCupid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationItemBinding2 extends NotificationFragmentBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	/**
	 * -1 marks the new binding as pending. invalidateAll sets it to 1 and executeBindings resets
	 * it to 0.
	 */
	private long mDirtyFlags = -1L;

	public NotificationItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Five slots: index 0 for the root and 1 to 4 for imgProfile, tvContent, tv_description
		// and imgRightIco.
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

	private NotificationItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// Slot 0, the root, is the FrameLayout parameter. The EmojiAppCompatTextView comes from
		// slot 3 (tv_description).
		super(bindingComponent, root, 0
			, (CircleImageView) bindings[1]
			, (ImageView) bindings[4]
			, (FrameLayout) bindings[0]
			, (TextView) bindings[2]
			, (EmojiAppCompatTextView) bindings[3]
			);
		// The root reaches this class through the inherited frameLayout field. Its mapping tag is
		// cleared there before setRootTag replaces it with this binding.
		this.frameLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.imgProfile, 1);
		sViewsWithIds.put(R.id.tvContent, 2);
		sViewsWithIds.put(R.id.tv_description, 3);
		sViewsWithIds.put(R.id.imgRightIco, 4);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
