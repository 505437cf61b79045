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

public abstract class DialogSaleEventCampaignBinding extends ViewDataBinding {

    @NonNull
    public final Button btnGetNow;
    @NonNull
    public final RoundedImageView rivSaleEvent;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView tvShowTomorrow;


    protected DialogSaleEventCampaignBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , RoundedImageView avatarImage
        , TextView nameText
        , TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGetNow = actionButton;
        this.rivSaleEvent = avatarImage;
        this.nameText = nameText;
        this.tvShowTomorrow = subtitleText;
    }

    public static DialogSaleEventCampaignBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogSaleEventCampaignBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DialogSaleEventCampaignBinding)inflateInternal(inflater, R.layout.dialog_sale_event_campaign, root, attachToRoot, bindingComponent);
    }

}
