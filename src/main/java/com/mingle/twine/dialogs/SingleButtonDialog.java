/*
 * Minimal non-cancelable dialog, inflated from the say-hi reward layout, with one OK button that
 * closes it. It takes no arguments and exposes no listener, so the caller is not told about the
 * click.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.SayHiRewardDialogBinding;

public class SingleButtonDialog extends RxDialogFragment {

    private SayHiRewardDialogBinding binding;

    /**
     * Allowing state loss lets the close succeed even after the host has saved its state.
     */
    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected View onCreateContent(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = SayHiRewardDialogBinding.inflate(inflater, container, container != null);
        // The lambda routes the click to onCloseClick, whose view parameter is not used for
        // anything.
        binding.okButton.setOnClickListener(v -> onCloseClick(v));
        return binding.getRoot();
    }
}
