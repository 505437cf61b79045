/*
 * Asks the user for an email address, in a dialog that only its buttons can close, and hands a
 * valid entry to an EmailListener. shouldShow applies a limit of two builds plus a calendar
 * comparison, using email-specific values in AppPreferences2 that onCreateContent updates. The
 * dialog also takes part in NavigationQueue: a restored instance is handed back to the queue in
 * onCreate, and onDismiss removes it so the queue can move on. ProfileCompletionManager holds back
 * its own prompts while a fragment tagged with this class's simple name is present.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.DialogRequireEmailBinding;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.NavigationQueue;
import com.mingle.twine.utils.analytics.FlurryEventLogger;

import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class EmailDialog extends RxDialogFragment implements View.OnClickListener {
    private DialogRequireEmailBinding binding;
    private EmailListener listener;

    public static EmailDialog newInstance() {
        return new EmailDialog();
    }

    /**
     * False after two builds; otherwise true only when the current year, month or day-of-month is
     * greater than the stored one. For example, stored 10 March and checked 11 March gives true.
     */
    public static boolean shouldShow(Context context) {
        int count = AppPreferences2.getInstance().getRequireEmailCount(context);
        if (count >= 2) {
            return false;
        }
        Calendar currentTime = Calendar.getInstance();

        Calendar storedTime = Calendar.getInstance();
        storedTime.setTime(new Date(AppPreferences2.getInstance().getRequireEmailTime(context)));

        currentTime.setTime(new Date(System.currentTimeMillis()));

        return (currentTime.get(Calendar.YEAR) > storedTime.get(Calendar.YEAR) ||
                currentTime.get(Calendar.MONTH) > storedTime.get(Calendar.MONTH) ||
                currentTime.get(Calendar.DAY_OF_MONTH) > storedTime.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The listener is kept only on this instance, so a restored dialog has none until this is
     * called again, and a valid entry then just closes it.
     */
    public void setListener(EmailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is checked with CommonUtils.isValidEmail; a failure puts the error on
        // the input layout and keeps the dialog open.
        if (v == binding.confirmButton) {
            final String email = binding.emailEditText.getText().toString().trim();

            if (CommonUtils.isValidEmail(email)) {
                // An empty string clears any error shown earlier.
                binding.emailInputLayout.setError("");
                if (listener != null) {
                    FlurryEventLogger.logInfoCollectorResponse("email");
                    listener.onEmailEntered(binding.emailEditText.getText().toString().trim());
                }
                dismiss();
            } else {
                binding.emailInputLayout.setError(getString(R.string.tw_setting_invalid_email));
            }
        } else if (v == binding.cancelButton) {
            // Cancel closes without any callback and without telling the listener anything.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an instance rebuilt from saved state is handed to the queue here.
        if (savedInstanceState != null) {
            NavigationQueue.getInstance().pushOrShow(this, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {
            }
        };
        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(@NotNull final DialogInterface dialog) {
        // The queue is updated before super runs, whichever button closed the dialog.
        NavigationQueue.getInstance().removeAndAdvance(this);
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The counter rises when the content is built, not when an address is confirmed, so a
        // cancelled prompt still uses up one of the two showings.
        final int count = AppPreferences2.getInstance().getRequireEmailCount(getContext());
        AppPreferences2.getInstance().setRequireEmailCount(getContext(), count + 1);
        AppPreferences2.getInstance().setRequireEmailTime(getContext(), System.currentTimeMillis());
        binding = DialogRequireEmailBinding.inflate(inflater, container, container != null);
        binding.confirmButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        return binding.getRoot();
    }

    public interface EmailListener {
        void onEmailEntered(String value);
    }
}
