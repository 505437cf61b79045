/*
 * Holds the positive and negative buttons, the message and the title of a two-button dialog as
 * public final fields set by a subclass. It binds no data.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonDialogBinding extends ViewDataBinding {
    // UI elements
    @NonNull
    public final android.widget.Button positiveButton;
    @NonNull
    public final android.widget.Button negativeButton;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final android.widget.TextView titleText;

    protected TwoButtonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button positiveButton
            , android.widget.Button negativeButton
            , android.widget.TextView messageText
            , android.widget.ImageView imgPopupOverlay
            , android.widget.TextView popupTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.messageText = messageText;
        // titleText receives the popupTitle argument, so the title view must be passed in that
        // last position.
        this.titleText = popupTitle;
    }
}
