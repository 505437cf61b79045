/*
 * Abstract binding for a photo item layout with two image views and a Photo variable. The static
 * bind methods attach a binding to a view that is already inflated, and a concrete subclass
 * applies the photo through setPhoto.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.utils.facebook.model.Photo;

public abstract class ViewFacebookPhotoItemBinding extends ViewDataBinding {

	@NonNull
	public final ImageView imageFirst;

	@NonNull
	public final ImageView imageSecond;

	/**
	 * Protected so the subclass that implements setPhoto can keep the value for its binding pass.
	 */
	protected Photo photo;

	protected ViewFacebookPhotoItemBinding(Object _bindingComponent, View _root,
			int _localFieldCount, ImageView imageFirst, ImageView imageSecond) {
		super(_bindingComponent, _root, _localFieldCount);
		this.imageFirst = imageFirst;
		this.imageSecond = imageSecond;
	}

	public static ViewFacebookPhotoItemBinding bind(@NonNull View view) {
		// Uses the app-wide default DataBindingComponent, which can be null when none has been
		// set.
		return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ViewFacebookPhotoItemBinding bind(@NonNull View view, @Nullable Object component) {
		// ViewDataBinding.bind resolves the binding for this layout id on the given view. The cast
		// requires that binding to extend this class.
		return (ViewFacebookPhotoItemBinding)ViewDataBinding.bind(component, view, R.layout.view_facebook_photo_item);
	}

	public abstract void setPhoto(@Nullable Photo photo);
}
