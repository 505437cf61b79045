/*
 * Shows a small dialog whose one button closes it, and ties that dialog to the shared
 * NavigationQueue. An instance restored from saved state is handed back to the queue in onCreate.
 * Every dismissal tells the queue through removeAndAdvance. Back presses and outside taps are
 * disabled, so the button is the only way to close it.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.MultiSayHiDialogBinding;
import com.mingle.twine.utils.NavigationQueue;

public class ConfirmDialog extends RxDialogFragment implements View.OnClickListener {

  private MultiSayHiDialogBinding binding;

  @Override public void onClick(View v) {
    // dismissAllowingStateLoss lets the button close the dialog even after the activity has saved
    // its state, where plain dismiss would throw.
    if (v == binding.buttonSayHi) {
      dismissAllowingStateLoss();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // Restored after recreation: register with the navigation queue again
      NavigationQueue.getInstance().pushOrShow(this, false);
    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override public void onDismiss(DialogInterface dialog) {
    // The queue is notified before the base class finishes dismissal, and this runs on every close
    // path, including the button.
    NavigationQueue.getInstance().removeAndAdvance(this);
    super.onDismiss(dialog);
  }

  @Override protected View onCreateContent(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {

    binding = MultiSayHiDialogBinding.inflate(inflater, container, false);

    binding.buttonSayHi.setOnClickListener(this);

    return binding.getRoot();
  }
}
