/*
 * Abstract binding for the multi say-hi dialog. It keeps only the say-hi button as a field, though
 * the constructor also receives the image, description and title views. inflate creates it from
 * the dialog_multi_say_hi layout, and the three-argument form defaults the binding component.
 */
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

public abstract class MultiSayHiDialogBinding extends ViewDataBinding
{
    public final Button buttonSayHi;
    protected MultiSayHiDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonSayHi
        , ImageView multiHiImage
        , TextView tvDescription
        , TextView tvTitle
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSayHi = buttonSayHi;
    }
    public static MultiSayHiDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MultiSayHiDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent)
    {
        // The layout must be registered to this binding class, or the cast throws.
        return (MultiSayHiDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_multi_say_hi, root, attachToRoot, bindingComponent);
    }
}
