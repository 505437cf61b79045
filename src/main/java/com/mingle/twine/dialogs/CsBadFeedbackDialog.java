/*
 * Shown after a user reports dissatisfaction. It offers either to go on to a feedback screen or to
 * leave, and logs the choice to Flurry. The feedbackType argument, read in onCreate, picks between
 * delete-account and customer-satisfaction events. It also decides whether feedback opens as a new
 * FeedbackActivity or through MainActivity.openFeedback. Back presses, outside touches and cancel
 * are all blocked.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.twine.activities.FeedbackActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.databinding.DualButtonBinding;
import com.mingle.twine.utils.analytics.FlurryEventLogger;

public class CsBadFeedbackDialog extends RxDialogFragment implements View.OnClickListener {

    private DualButtonBinding binding;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private int feedbackType;

    public static CsBadFeedbackDialog newInstance(int feedbackType) {
        CsBadFeedbackDialog dialog = new CsBadFeedbackDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("feedback_type", feedbackType);
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Type 1 starts FeedbackActivity with an extra flag; any other type dismisses this dialog and
     * asks the host to open feedback.
     */
    private void openFeedbackScreen() {
        // Feedback type 1 comes from the delete account flow
        if (feedbackType == 1) {
            // A detached fragment has no activity, so nothing is logged or launched in that case.
            if (getActivity() != null) {
                FlurryEventLogger.logDeleteAccSatisfaction("unhappy_with_response");
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                intent.putExtra("delete_accont", true);
                startActivity(intent);
            }
        } else {
            if (getActivity() != null) {
                FlurryEventLogger.logCustomersSatisfaction("unhappy_with_response");
                dismiss();
                // openFeedback is only reached when the host is a MainActivity; under any other
                // host the event is still logged and the dialog still dismissed.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openFeedback();
                }
            }
        }
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.negativeButton) {
            openFeedbackScreen();

            if (positiveListener != null) {
                positiveListener.onClick(v);
            }

        } else if (v == binding.positiveButton) {

            // Either way the event is "unhappy_without_response"; only the logger method differs
            // by flow.
            if (feedbackType == 1) {
                FlurryEventLogger.logDeleteAccSatisfaction("unhappy_without_response");
            } else {
                FlurryEventLogger.logCustomersSatisfaction("unhappy_without_response");
            }

            if (negativeListener != null) {
                negativeListener.onClick(v);
            }

            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 0, which takes the customer-satisfaction branches everywhere.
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
    public View onCreateContent(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The generated type for fragment_cs_bad_feedback must be DualButtonBinding, because
        // DataBindingUtil.inflate returns it through an unchecked generic cast.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cs_bad_feedback, container, false);

        binding.negativeButton.setOnClickListener(this);
        binding.positiveButton.setOnClickListener(this);

        return binding.getRoot();
    }

    /**
     * Returns 0 until onCreate has read the arguments.
     */
    public int getFeedbackType() {
        return feedbackType;
    }
}
