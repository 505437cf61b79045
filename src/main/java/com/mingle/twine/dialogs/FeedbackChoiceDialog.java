/*
 * First step of the satisfaction survey. Its two buttons branch to HappyFeedbackDialog or
 * CsBadFeedbackDialog, and feedbackType is forwarded so the next dialog logs under the same flow.
 * Each time the view is created, a persistent counter in AppPreferences is incremented. Back,
 * outside taps and cancel are blocked, so the only way out is a choice.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.CsFeedbackFragmentBinding;
import com.mingle.twine.session.AppPreferences;

public class FeedbackChoiceDialog extends RxDialogFragment implements View.OnClickListener {

    private CsFeedbackFragmentBinding binding;
    /**
     * Stays 0 when no arguments are set, which the follow-up dialogs treat as the
     * customer-satisfaction flow.
     */
    private int feedbackType = 0;

    /**
     * Dismisses itself first and then shows the next dialog on the activity's fragment manager
     * with no tag. When detached there is no fragment manager, so nothing happens.
     */
    private void showBadFeedbackDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            dismiss();
            CsBadFeedbackDialog dialog = CsBadFeedbackDialog.newInstance(feedbackType);
            dialog.show(activity.getSupportFragmentManager(), null);
        }
    }

    private void showGoodFeedbackDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            dismiss();
            HappyFeedbackDialog dialog = HappyFeedbackDialog.newInstance(feedbackType);
            dialog.show(activity.getSupportFragmentManager(), null);
        }
    }

    public static FeedbackChoiceDialog newInstance(int feedbackType) {
        FeedbackChoiceDialog dialog = new FeedbackChoiceDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("feedback_type", feedbackType);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.positiveButton) {
            showGoodFeedbackDialog();
        } else if (v == binding.negativeButton) {
            showBadFeedbackDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.feedbackType = bundle.getInt("feedback_type", 0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {
                // Back presses are ignored
            }
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so a view rebuilt after a configuration change counts
        // again. It uses the application context so the call does not depend on the host activity.
        AppPreferences.getInstance().incrementFeedbackShowCount(TwineApplication.getInstance().getApplicationContext());
    }

    @Override
    public View onCreateContent(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = CsFeedbackFragmentBinding.inflate(inflater, container, false);

        binding.positiveButton.setOnClickListener(this);
        binding.negativeButton.setOnClickListener(this);

        return binding.getRoot();
    }
}
