/*
 * Shows a full-screen overlay that counts down in whole seconds, then tries to show an
 * interstitial ad and closes itself. A Runnable posted on a Handler updates the text, takes one
 * second off remainingMillis and reposts itself every second until the value drops below zero. The
 * ad goes through AdFrequencyPolicy when its frequency mode is on, and straight through Appodeal
 * otherwise. After a shown ad, resetAdState stores a zero page count and the current time in
 * AppPreferences2.
 */
package com.mingle.twine.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.appodeal.ads.Appodeal;
import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.AdOverlayDialogBinding;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.utils.ads.AdFrequencyPolicy;

import java.util.Calendar;
import java.util.Locale;

public class AdCountdownDialog extends RxDialogFragment {
    private final Handler handler = new Handler();
    private AdOverlayDialogBinding binding;
    private boolean paused;
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Ends the loop without reposting once the fragment is detached, because getString and
            // the binding need an attached fragment.
            if (!isAdded()) {
                return;
            }
            // The text is set before the decrement, so a start of 2000 shows 2, 1 and 0. The third
            // tick leaves -1000, which ends the countdown about two seconds after the first tick.
            final String message = String.format(Locale.US, getString(R.string.tw_ad_showing), remainingMillis / 1000L);
            binding.textView.setText(message);
            remainingMillis -= 1000L;

            if (remainingMillis < 0L) {
                // The ad is tried only while the dialog is showing and onStop has not run, but the
                // dialog is dismissed in every case.
                if (getDialog() != null && getDialog().isShowing() && !paused) {
                    // Invoke Interstitial Ad
                    if (AdFrequencyPolicy.isFrequencyEnabled()) {
                        // If frequency mode is on and the limit has been reached, no ad is shown
                        // and the stored state stays as it is.
                        if (AdFrequencyPolicy.isUnderLimit()) {
                            AdFrequencyPolicy.show();
                            AdFrequencyPolicy.recordShown();
                            resetAdState(getActivity());
                        }
                    } else if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
                        Appodeal.show(getActivity(), Appodeal.INTERSTITIAL);
                        resetAdState(getActivity());
                    }
                }
                dismissAllowingStateLoss();
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };
    private long remainingMillis;

    public static AdCountdownDialog newInstance(long totalMillis) {
        AdCountdownDialog fragment = new AdCountdownDialog();
        final Bundle bundle = new Bundle();
        bundle.putLong("DELAY_TIME", totalMillis);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears the interstitial page counter and stamps this showing in milliseconds since the
     * epoch.
     */
    private void resetAdState(Context context) {
        final long currentTime = Calendar.getInstance().getTime().getTime();
        AppPreferences2.getInstance().setInterstitialPageCount(context, 0);
        AppPreferences2.getInstance().setTimeShowedInterstitialAds(context, currentTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        // Falls back to two seconds when no arguments were set.
        remainingMillis = getArguments() != null ? getArguments().getLong("DELAY_TIME") : 2000L;
        paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, the countdown still runs to its end and dismisses, but it skips the ad.
        paused = true;
    }

    @Override
    public View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AdOverlayDialogBinding.inflate(inflater, container, false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.tw_gray_transparent_Primary)));
        // The first tick runs as soon as the looper reaches it, so the starting count appears at
        // once rather than after a second.
        handler.post(task);

        return binding.getRoot();
    }
}
