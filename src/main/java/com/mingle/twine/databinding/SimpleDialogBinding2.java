/*
 * Abstract binding for a simple dialog with a title, a message and an OK button, all stored as
 * public final fields. inflate creates it from dialog_simple, and the three-argument form supplies
 * the default binding component before delegating.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class SimpleDialogBinding2 extends ViewDataBinding
{
    public final Button btnOk;
    public final TextView tvMessage;
    public final TextView tvTitle;
    /**
     * Arguments come in the order button, message, title. A subclass that swapped the two text
     * views would still compile but would put text in the wrong view.
     */
    protected SimpleDialogBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnOk
        , TextView tvMessage
        , TextView tvTitle
        )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }
    public static SimpleDialogBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SimpleDialogBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent)
    {
        return (SimpleDialogBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_simple, root, attachToRoot, bindingComponent);
    }
}
