/*
 * Abstract binding base that exposes five TextViews of a text group: title, subtitle, price,
 * duration and description. Each is stored from its matching argument, so titleText goes into
 * titleView, subtitleText into subtitleView, and so on.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextGroupBinding extends ViewDataBinding {
    public final TextView descriptionView;
    public final TextView durationView;
    public final TextView priceView;
    public final TextView subtitleView;
    public final TextView titleView;

    protected TextGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText, TextView priceText, TextView durationText, ImageView iconView, TextView policyText, TextView descriptionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleText;
        this.subtitleView = subtitleText;
        this.priceView = priceText;
        this.durationView = durationText;
        this.descriptionView = descriptionView;
    }
}
