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

public abstract class DialogHowToTakeScreenshotBinding extends ViewDataBinding {

    public final Button okButton;

    protected DialogHowToTakeScreenshotBinding(Object bindingComponent, View root, int localFieldCount
            , Button okButton, ImageView ivHowToTake, TextView tvDescription) {
        super(bindingComponent, root, localFieldCount);
        this.okButton = okButton;
    }

    public static DialogHowToTakeScreenshotBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogHowToTakeScreenshotBinding inflate(LayoutInflater inflater, ViewGroup root
            , boolean attachToRoot, Object bindingComponent) {
        return (DialogHowToTakeScreenshotBinding) ViewDataBinding.inflateInternal(inflater
                , R.layout.dialog_how_to_take_screenshot, root, attachToRoot, bindingComponent);
    }
}
