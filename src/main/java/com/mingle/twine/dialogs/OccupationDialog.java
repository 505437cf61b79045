/*
 * Prompts the user for their occupation, in a dialog that neither the back key nor an outside tap
 * can close. shouldShow decides whether to offer it, based on a stored build count and the time of
 * the last showing, and onCreateContent updates both. Taps report to the inherited
 * ProfileFieldListener with field id 2. saveButton saves a non-empty trimmed entry, cancelButton
 * reports a skip and iconView reports "later"; each then dismisses.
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
import com.mingle.twine.databinding.RequireOccupationDialogBinding;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.utils.analytics.FlurryEventLogger;

import java.util.Calendar;
import java.util.Date;

public class OccupationDialog extends ProfileFieldDialog implements View.OnClickListener {
    private RequireOccupationDialogBinding binding;

    public static OccupationDialog newInstance() {
        return new OccupationDialog();
    }

    /**
     * False after two builds; otherwise true only when the current year, month or day-of-month is
     * greater than the stored one. For example, stored 10 March and checked 11 March gives true,
     * while a second check on the same day gives false.
     */
    public static boolean shouldShow(Context context) {
        int count = AppPreferences2.getInstance().getRequireOccupationCount(context);
        if (count >= 2) {
            return false;
        }
        Calendar currentTime = Calendar.getInstance();

        Calendar storedTime = Calendar.getInstance();
        storedTime.setTime(new Date(AppPreferences2.getInstance().getRequireOccupationTime(context)));

        currentTime.setTime(new Date(System.currentTimeMillis()));

        return (currentTime.get(Calendar.YEAR) > storedTime.get(Calendar.YEAR) ||
                currentTime.get(Calendar.MONTH) > storedTime.get(Calendar.MONTH) ||
                currentTime.get(Calendar.DAY_OF_MONTH) > storedTime.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        // Blank or whitespace-only text only shows messageText and keeps the dialog open.
        if (v == binding.saveButton) {
            if (TextUtils.isEmpty(binding.inputText.getText().toString().trim())) {
                binding.messageText.setVisibility(View.VISIBLE);
            } else {
                // The analytics event and callback need a listener, but the dialog closes either
                // way.
                if (listener != null) {
                    FlurryEventLogger.logInfoCollectorResponse("occupation");
                    listener.onFieldSaved(2, binding.inputText.getText().toString().trim());
                }
                binding.messageText.setVisibility(View.GONE);
                dismiss();
            }
        } else if (v == binding.cancelButton) {
            if (listener != null)
                listener.skip(2);
            dismiss();
        } else if (v == binding.iconView) {
            if (listener != null)
                listener.onFieldLater(2);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses do nothing, and together with the flags below this leaves the three
        // controls as the only way out.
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
    public View onCreateContent(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Each build of the content adds one to the count and stamps the time, including a rebuild
        // after recreation.
        final int count = AppPreferences2.getInstance().getRequireOccupationCount(getContext());
        AppPreferences2.getInstance().setRequireOccupationCount(getContext(), count + 1);
        AppPreferences2.getInstance().setRequireOccupationTime(getContext(), System.currentTimeMillis());
        // Attaches the inflated layout to the parent only when one is given.
        binding = RequireOccupationDialogBinding.inflate(inflater, container, container != null);
        binding.saveButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.iconView.setOnClickListener(this);
        return binding.getRoot();
    }
}
