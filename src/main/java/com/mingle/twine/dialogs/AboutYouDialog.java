/*
 * Prompts the user to write something about themselves, in a dialog that neither the back key nor
 * an outside tap can close. shouldShow decides whether to offer it, based on a stored build count
 * and the time of the last showing, and onCreateContent updates both. Button taps report to the
 * ProfileFieldListener inherited from ProfileFieldDialog with field id 0. A non-empty trimmed
 * entry is saved, Cancel reports a skip and Close reports "later", and each of these then
 * dismisses the dialog.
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
import com.mingle.twine.databinding.DialogRequireAboutBinding;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.utils.analytics.FlurryEventLogger;

import java.util.Calendar;
import java.util.Date;

public class AboutYouDialog extends ProfileFieldDialog implements View.OnClickListener {
    private DialogRequireAboutBinding binding;

    public static AboutYouDialog newInstance() {
        return new AboutYouDialog();
    }

    /**
     * Returns false once the content has been built twice; otherwise it compares the calendar
     * fields of now against the last showing. For example, last shown 10 March and checked 11
     * March gives day 11 > 10, so true; a second check on the same day finds every field equal and
     * returns false.
     */
    public static boolean shouldShow(Context context) {
        int count = AppPreferences2.getInstance().getRequireAboutCount(context);
        if (count >= 2) {
            return false;
        }
        Calendar currentTime = Calendar.getInstance();

        Calendar storedTime = Calendar.getInstance();
        storedTime.setTime(new Date(AppPreferences2.getInstance().getRequireAboutTime(context)));

        currentTime.setTime(new Date(System.currentTimeMillis()));

        return (currentTime.get(Calendar.YEAR) > storedTime.get(Calendar.YEAR) ||
                currentTime.get(Calendar.MONTH) > storedTime.get(Calendar.MONTH) ||
                currentTime.get(Calendar.DAY_OF_MONTH) > storedTime.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        // An empty or whitespace-only entry only reveals the error text and keeps the dialog open.
        if (v == binding.btnOk) {
            if (TextUtils.isEmpty(binding.edAbout.getText().toString().trim())) {
                binding.tvError.setVisibility(View.VISIBLE);
            } else {
                // The analytics event and callback need a listener, but the error is hidden and
                // the dialog closed either way.
                if (listener != null) {
                    FlurryEventLogger.logInfoCollectorResponse("about_you");
                    listener.onFieldSaved(0, binding.edAbout.getText().toString().trim());
                }
                binding.tvError.setVisibility(View.GONE);
                dismiss();
            }
        } else if (v == binding.btnCancel) {
            if (listener != null)
                listener.skip(0);
            dismiss();
        } else if (v == binding.btnClose) {
            if (listener != null)
                listener.onFieldLater(0);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty onBackPressed, together with the two flags below, leaves the three buttons as
        // the only way to close the dialog.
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
        // The count and time are recorded each time the content is built, so a rebuilt view also
        // counts toward the limit of two checked in shouldShow.
        int count = AppPreferences2.getInstance().getRequireAboutCount(getContext());
        AppPreferences2.getInstance().setRequireAboutCount(getContext(), count + 1);
        AppPreferences2.getInstance().setRequireAboutTime(getContext(), System.currentTimeMillis());
        // Attaches the inflated layout to the parent only when one is passed.
        binding = DialogRequireAboutBinding.inflate(inflater, container, container != null);
        binding.btnOk.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        return binding.getRoot();
    }

}
