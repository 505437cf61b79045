/*
 * Gives typed access to the enable, close and later buttons and a text view of the location dialog
 * layout, and inflates that layout. Callers use inflate, which builds the binding for
 * fragment_location_enable_dialog and casts it to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;

public abstract class LocationEnableDialogBinding extends ViewDataBinding {

    public final Button enableButton

    ;
    public final ImageButton closeButton

    ;
    public final Button laterButton

    ;
    public final TextView txtStart

    ;
    protected LocationEnableDialogBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , Button enableButton

    , android.widget.ImageButton closeButton

    , Button laterButton

    , android.widget.ImageView imgIllustration

    , android.widget.TextView txtTitle

    , android.widget.TextView txtStart

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.enableButton = enableButton;

        this.closeButton = closeButton;

        this.laterButton = laterButton;

        this.txtStart = txtStart;

    }

    /**
     * Uses the default binding component from DataBindingUtil, so callers need not supply one.
     */
    public static LocationEnableDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocationEnableDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and builds its binding. With attachToRoot true the
        // new views are added to root; otherwise root only supplies layout parameters.
        return (LocationEnableDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_location_enable_dialog, root, attachToRoot, component);
    }
}
