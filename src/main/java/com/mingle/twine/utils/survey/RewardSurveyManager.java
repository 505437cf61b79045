package com.mingle.twine.utils.survey;

import android.app.Activity;

/**
 * Stand-in: rewarded surveys come from a survey network this build does not include, so no survey is ever
 * available; asking for one tells the listener so.
 */
public class RewardSurveyManager {

    private Activity activity;
    private RewardSurveyListener listener;

    public void init(Activity activity, RewardSurveyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void showSurvey() {
        if (activity != null && listener != null) {
            listener.onNotAvailable();
        }
    }

    public void release() {
        activity = null;
        listener = null;
    }

    public interface RewardSurveyListener {
        void onUserNotEligible();

        void onNotAvailable();

        void onInitiating();

        void onNotEligible();

        void onCompleted();
    }
}
