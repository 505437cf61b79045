package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ViewNotificationSaleEventItemBinding extends ViewDataBinding {

	@NonNull
	public final CircleImageView profileImage;

	@NonNull
	public final TextView tvContent;

	@NonNull
	public final TextView tvCountDown;

	protected ViewNotificationSaleEventItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
			CircleImageView profileImage, TextView nameText, TextView ageText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.profileImage = profileImage;
		this.tvContent = nameText;
		this.tvCountDown = ageText;
	}
}
