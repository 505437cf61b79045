/*
 * Shows a non-cancelable two-button confirmation dialog. Its title, message and button labels
 * travel through the fragment arguments bundle: a factory packs the strings, onCreate unpacks them
 * with defaults, and onCreateContent inflates the binding, hides empty texts and routes both
 * buttons to onClick. The two click listeners are held in plain fields set after construction and
 * are not in the bundle. When the system recreates the fragment they are null, and a click then
 * only dismisses.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.ConfirmDialogBinding2;

public class ConfirmDialog2 extends RxDialogFragment implements View.OnClickListener {

    private ConfirmDialogBinding2 binding;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private String title;
    private String message;
    private String cancelText;
    private String confirmText;

    /**
     * Packs all four strings under the keys that onCreate reads. Passing null for a label stores
     * null under that key, and onCreate still turns that into the default label.
     */
    public static ConfirmDialog2 newInstance(final String title,
                                             final String message, final String confirmText, final String cancelText) {
        ConfirmDialog2 dialog = new ConfirmDialog2();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("confirm_text", confirmText);
        bundle.putString("cancel_text", cancelText);

        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Leaves out both label keys, so onCreate falls back to the tw_ok and tw_cancel string
     * resources.
     */
    public static ConfirmDialog2 newInstanceWithMessage(final String title, final String message) {
        ConfirmDialog2 dialog = new ConfirmDialog2();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        dialog.setArguments(bundle);

        return dialog;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the binding, so binding must already be set by
        // onCreateContent when a click arrives.
        if (v == binding.confirmButton) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (v == binding.cancelButton) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }

        // Runs after either listener has been called. Allowing state loss keeps the dismissal from
        // throwing if the host has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments all four fields stay null: title and message are then hidden, and the
        // buttons get null text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.title = bundle.getString("title", "");
            this.message = bundle.getString("message", "");
            // getString(key, default) returns the default both for a missing key and for a key
            // that maps to null, e.g. newInstance("T", "M", null, null) still shows tw_ok and
            // tw_cancel.
            this.confirmText = bundle.getString("confirm_text", getString(R.string.tw_ok));
            this.cancelText = bundle.getString("cancel_text", getString(R.string.tw_cancel));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
        // With both flags off, back presses and outside taps do not close the dialog, so the two
        // buttons are the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateContent(LayoutInflater inflater, @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        binding = ConfirmDialogBinding2.inflate(inflater, container, false);

        // A null or empty title is set to GONE so it takes no layout space; the else branch sets
        // VISIBLE explicitly rather than relying on the layout default.
        if (TextUtils.isEmpty(title)) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            binding.messageText.setVisibility(View.GONE);
        } else {
            binding.messageText.setVisibility(View.VISIBLE);
            binding.messageText.setText(message);
        }

        binding.confirmButton.setText(confirmText);
        binding.cancelButton.setText(cancelText);

        binding.cancelButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);

        return binding.getRoot();
    }
}
