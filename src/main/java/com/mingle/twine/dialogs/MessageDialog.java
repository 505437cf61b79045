/*
 * Single-button informational dialog. The title and message come from arguments, and the message's
 * text gravity comes from an int stored under "justify". newInstance always stores Gravity.CENTER,
 * and onCreate reads it back with the same default. Empty texts are hidden. The dialog is not
 * cancelable, so only btnOk closes it.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.SimpleDialogBinding2;

public class MessageDialog extends RxDialogFragment implements View.OnClickListener {

    private SimpleDialogBinding2 binding;
    private View.OnClickListener confirmListener;
    private String title;
    private String message;
    private int justify;

    public static MessageDialog newInstance(final String title, final String message) {
        MessageDialog dialog = new MessageDialog();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        // Any Gravity int works here, since onCreateContent passes it straight to
        // TextView.setGravity.
        bundle.putInt("justify", Gravity.CENTER);
        dialog.setArguments(bundle);

        return dialog;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any view other than btnOk are ignored and do not dismiss.
        if (v == binding.btnOk) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }

            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments the strings stay null and justify stays 0; both texts are then hidden,
        // so justify is never applied.
        if (getArguments() != null) {
            this.title = getArguments().getString("title", "");
            this.message = getArguments().getString("message", "");
            this.justify = getArguments().getInt("justify", Gravity.CENTER);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateContent(LayoutInflater inflater, @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        binding = SimpleDialogBinding2.inflate(inflater, container, container != null);

        if (TextUtils.isEmpty(title)) {
            binding.tvTitle.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            binding.tvMessage.setVisibility(View.GONE);
        } else {
            binding.tvMessage.setVisibility(View.VISIBLE);
            binding.tvMessage.setText(message);
            // Applied only when the message is visible, since a hidden message needs no gravity.
            binding.tvMessage.setGravity(justify);
        }

        binding.btnOk.setOnClickListener(this);

        return binding.getRoot();
    }
}
