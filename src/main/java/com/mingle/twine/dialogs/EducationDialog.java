/*
 * Prompts the user for their education, in a dialog that neither the back key nor an outside tap
 * can close. shouldShow decides whether to offer it, based on a stored build count and the time of
 * the last showing, and onCreateContent updates both. Taps report to the inherited
 * ProfileFieldListener with field id 1. buttonSecondary saves a non-empty trimmed entry,
 * buttonPrimary reports a skip and imageView reports "later"; each then dismisses.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.RequireEducationDialogBinding;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.utils.analytics.FlurryEventLogger;

import java.util.Calendar;
import java.util.Date;

public class EducationDialog extends ProfileFieldDialog implements View.OnClickListener {
    private RequireEducationDialogBinding binding;

    public static EducationDialog newInstance() {
        return new EducationDialog();
    }

    /**
     * Returns false after two builds; otherwise it is true only when the current year, month or
     * day-of-month is greater than the stored one. For example, stored 10 March and now 11 March
     * gives true, while the same day gives false.
     */
    public static boolean shouldShow(Context context) {
        int count = AppPreferences2.getInstance().getRequireEducationCount(context);
        if (count >= 2) {
            return false;
        }
        Calendar currentTime = Calendar.getInstance();

        Calendar storedTime = Calendar.getInstance();
        storedTime.setTime(new Date(AppPreferences2.getInstance().getRequireEducationTime(context)));

        currentTime.setTime(new Date(System.currentTimeMillis()));

        return (currentTime.get(Calendar.YEAR) > storedTime.get(Calendar.YEAR) ||
                currentTime.get(Calendar.MONTH) > storedTime.get(Calendar.MONTH) ||
                currentTime.get(Calendar.DAY_OF_MONTH) > storedTime.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        // Here the secondary button is the save action; blank text only shows textView as the
        // error and leaves the dialog open.
        if (v == binding.buttonSecondary) {
            if (TextUtils.isEmpty(binding.editText.getText().toString().trim())) {
                binding.textView.setVisibility(View.VISIBLE);
            } else {
                // The event and callback need a listener, but the dialog closes regardless.
                if (listener != null) {
                    FlurryEventLogger.logInfoCollectorResponse("education");
                    listener.onFieldSaved(1, binding.editText.getText().toString().trim());
                }
                binding.textView.setVisibility(View.GONE);
                dismiss();
            }
        } else if (v == binding.buttonPrimary) {
            if (listener != null)
                listener.skip(1);
            dismiss();
        } else if (v == binding.imageView) {
            if (listener != null)
                listener.onFieldLater(1);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses are swallowed, and with cancel and outside-touch off, only the three
        // controls close the dialog.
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
    public View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Counting happens when the content is built, so a recreated view adds another build
        // toward the limit of two.
        final int count = AppPreferences2.getInstance().getRequireEducationCount(getContext());
        AppPreferences2.getInstance().setRequireEducationCount(getContext(), count + 1);
        AppPreferences2.getInstance().setRequireEducationTime(getContext(), System.currentTimeMillis());
        // Attaches the inflated layout to the parent only when one is given.
        binding = RequireEducationDialogBinding.inflate(inflater, container, container != null);
        binding.buttonSecondary.setOnClickListener(this);
        binding.buttonPrimary.setOnClickListener(this);
        binding.imageView.setOnClickListener(this);
        return binding.getRoot();
    }
}
