/*
 * Abstract binding for R.layout.dialog_retry that exposes its cancel and confirm buttons and its
 * title and message texts as public fields. Its constructor takes the message before the title,
 * then an image view, so a subclass that passed views in field order would swap the two texts. The
 * short inflate overload supplies DataBindingUtil's default component. The other passes the layout
 * to ViewDataBinding.inflateInternal, which returns the binding generated for it.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class RetryDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel,btnConfirm;
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMessage;

    protected RetryDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button btnCancel,Button btnConfirm ,TextView tvMessage,
                                 TextView tvTitle, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
    }

    @NonNull
    public static RetryDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RetryDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_retry, root, attachToRoot, component);
    }

}
