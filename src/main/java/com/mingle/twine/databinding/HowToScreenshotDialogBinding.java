package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class HowToScreenshotDialogBinding extends ViewDataBinding {

    public final Button okButton;

    protected HowToScreenshotDialogBinding(Object bindingComponent, View root, int localFieldCount
            , Button okButton, ImageView ivHowToTake, TextView tvDescription) {
        super(bindingComponent, root, localFieldCount);
        this.okButton = okButton;
    }

    public static HowToScreenshotDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HowToScreenshotDialogBinding inflate(LayoutInflater inflater, ViewGroup root
            , boolean attachToRoot, Object bindingComponent) {
        return (HowToScreenshotDialogBinding) ViewDataBinding.inflateInternal(inflater
                , R.layout.dialog_how_to_take_screenshot, root, attachToRoot, bindingComponent);
    }
}
