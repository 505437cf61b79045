/*
 * Asks the user to confirm account deletion with a two-button layout. A click on the view whose id
 * is btn_ok calls the confirm listener, and every click dismisses. Content is inflated in
 * onCreateContent, and the buttons are wired later in onViewCreated, which relies on binding
 * already being set.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.ButtonPairBinding2;

public class DeleteAccountDialog extends RxDialogFragment implements View.OnClickListener {

    private ButtonPairBinding2 binding;
    private View.OnClickListener confirmListener;

    public static DeleteAccountDialog newInstance() {
        DeleteAccountDialog fragment = new DeleteAccountDialog();
        // Set on the fragment before it is shown, so back presses and outside taps do not close
        // it.
        fragment.setCancelable(false);
        return fragment;
    }

    public void setConfirmListener(View.OnClickListener clickListener) {
        this.confirmListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Matched by view id, not by binding reference, so which of the two buttons confirms
        // depends on which one carries btn_ok in dialog_delete_account.
        if (v.getId() == R.id.btn_ok) {
            if (confirmListener != null) {
                confirmListener.onClick(null);
            }
        }

        dismiss();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // When the fragment is detached, it falls back to the application context, and that
            // dialog gets no MediumDialogFragmentStyle theme.
            return getActivity() != null ? new Dialog(getActivity(), R.style.MediumDialogFragmentStyle)
                    : new Dialog(TwineApplication.getInstance());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.negativeButton.setOnClickListener(this);
        binding.positiveButton.setOnClickListener(this);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_delete_account, container, false);
        return binding.getRoot();
    }
}
