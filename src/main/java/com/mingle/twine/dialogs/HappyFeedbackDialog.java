/*
 * Follow-up for a satisfied user. One button logs a "with rating" event and, outside flow type 1,
 * opens the Play Store and records in AppPreferences that feedback was sent; the other button logs
 * "without rating". feedbackType comes from arguments in onCreate. Back presses, outside taps and
 * cancel are blocked, and every click ends in dismiss().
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
import com.mingle.twine.databinding.FragmentCsHappyFeedbackBinding;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.session.AppPreferences;

public class HappyFeedbackDialog extends RxDialogFragment implements View.OnClickListener {

    private FragmentCsHappyFeedbackBinding binding;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private int feedbackType;

    public static HappyFeedbackDialog newInstance(int feedbackType) {
        HappyFeedbackDialog dialog = new HappyFeedbackDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("feedback_type", feedbackType);
        dialog.setArguments(bundle);

        return dialog;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.negativeButton) {
            // Feedback type 1 comes from the delete account flow
            if (feedbackType == 1) {
                FlurryEventLogger.logDeleteAccSatisfaction("happy_with_rating");
            } else {
                FlurryEventLogger.logCustomersSatisfaction("happy_with_rating");
                // The Play Store opens only while attached to an activity. setFeedbackSent runs
                // either way because it uses the application context.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    CommonUtils.openPlayStore(activity);
                }
                AppPreferences.getInstance().setFeedbackSent(TwineApplication.getInstance().getApplicationContext(), true);
            }

            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        } else if (v == binding.positiveButton) {
            // Only the logger method changes by flow; the event name is "happy_without_rating" in
            // both branches.
            if (feedbackType == 1) {
                FlurryEventLogger.logDeleteAccSatisfaction("happy_without_rating");
            } else {
                FlurryEventLogger.logCustomersSatisfaction("happy_without_rating");
            }

            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
        }

        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields 0, so the non-delete branch runs and a rating click opens the
            // Play Store.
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
        binding = FragmentCsHappyFeedbackBinding.inflate(inflater, container, false);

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
