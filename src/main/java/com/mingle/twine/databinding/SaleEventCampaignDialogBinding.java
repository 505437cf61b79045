package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mingle.UKCupid.R;

public abstract class SaleEventCampaignDialogBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView subtitleText;


    protected SaleEventCampaignDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , RoundedImageView avatarImage
        , TextView nameText
        , TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }

    public static SaleEventCampaignDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SaleEventCampaignDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SaleEventCampaignDialogBinding)inflateInternal(inflater, R.layout.dialog_sale_event_campaign, root, attachToRoot, bindingComponent);
    }

}
