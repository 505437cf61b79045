/*
 * Abstract binding for a feature item that exposes one text view; the static helpers bind an
 * existing view against the feature-item layout.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class SaleEventCampaignFeatureItemBinding extends ViewDataBinding {
    public final TextView featureText;

    protected SaleEventCampaignFeatureItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView featureText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.featureText = featureText;
    }

    /**
     * Uses the default binding component that DataBindingUtil holds.
     */
    public static SaleEventCampaignFeatureItemBinding bind(View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SaleEventCampaignFeatureItemBinding bindWithComponent(View view,
            Object component) {
        // The cast assumes the view was inflated from view_sale_event_campaign_feature_item; a
        // view from another layout would give a different binding type.
        return (SaleEventCampaignFeatureItemBinding) ViewDataBinding.bind(component, view, R.layout.view_sale_event_campaign_feature_item);
    }
}
