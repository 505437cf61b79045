/*
 * Shows a floating countdown toast over the current activity, then shows an interstitial ad when
 * the count ends. A start inflates the overlay, animates it in below the action bar and starts a
 * 2.5 second timer. When the timer finishes it shows an ad through AdFrequencyPolicy or Appodeal
 * and records the time. It then stops itself, and onDestroy removes the overlay. The app's
 * notifications flag is set while the overlay is up and cleared on destroy.
 */
package com.mingle.twine.net;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.UKCupid.R;
import com.mingle.global.token.ErrorLogger;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.utils.DimensionUtils;
import com.mingle.twine.utils.LocaleUtils;
import com.mingle.twine.utils.ads.AdFrequencyPolicy;

import java.util.Calendar;

public class AdShowingService extends Service {

    private CountDownTimer countDownTimer;
    private WindowManager windowManager;
    private TextView adTextView;
    private View adView;

    /**
     * Wraps the base context with the app locale so getString in the countdown text uses the app's
     * language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.applyLocale(newBase));
    }

    /**
     * The service is only started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        removeAdView();
        TwineApplication.getInstance().setNotificationsEnabled(false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a current activity the start does nothing beyond returning START_NOT_STICKY.
        Activity activity = TwineApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            windowManager = (WindowManager) activity.getSystemService(WINDOW_SERVICE);
            TwineApplication.getInstance().setNotificationsEnabled(true);
            LayoutInflater inflater = activity.getLayoutInflater();

            // Clears any overlay and timer from an earlier start, so a repeated start replaces the
            // toast instead of stacking a second one.
            removeAdView();
            adView = inflater.inflate(R.layout.layout_ad_toast, null);

            int actionBarHeight = 0;
            TypedValue tv = new TypedValue();
            // If the theme has no actionBarSize, the height stays 0 and the toast sits at the very
            // top.
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
            }
            int windowTypes = WindowManager.LayoutParams.TYPE_PHONE;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Apps targeting O or newer may not use TYPE_PHONE for overlay windows
                windowTypes = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    windowTypes,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.x = 0;
            // Pushes the window down by the action bar height. With gravity TOP, y counts from the
            // top edge.
            params.y = actionBarHeight;

            adView = inflater.inflate(R.layout.layout_ad_toast, null);
            // A failed addView, for example without overlay permission, is only logged. The code
            // below still runs on the detached view.
            try {
                if(windowManager != null) {
                    windowManager.addView(adView, params);
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }

            adTextView = adView.findViewById(R.id.tv_show_ad);
            // The text starts invisible, one action bar height above its place. It then slides to
            // 16dp and fades in over 500 ms.
            adTextView.setAlpha(0f);
            adTextView.setY(-actionBarHeight);
            adTextView.animate()
                    .y(DimensionUtils.dpToPx(this,16))
                    .alpha(1f)
                    .setDuration(500)
                    .start();

            startCountdown();
        }
        return START_NOT_STICKY;
    }

    /**
     * References are cleared only if removeView succeeds. The timer is cancelled either way, but
     * only when there is an overlay to remove.
     */
    private void removeAdView() {
        if (adView != null) {
            try {
                windowManager.removeView(adView);
                adView = null;
                adTextView = null;
            } catch (Throwable e){
                ErrorLogger.logException(e);
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Counts down, then shows an interstitial ad on the current activity.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs 2500 ms with a tick about every 200 ms, so the text refreshes several times per
        // displayed second.
        countDownTimer = new CountDownTimer(2500, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Checked because removeAdView may have nulled the view before a tick arrives.
                if (adTextView != null) {
                    try {
                        // Integer division truncates, so 2300 ms shows 2 and 900 ms shows 0.
                        adTextView.setText(getString(R.string.tw_ad_showing, millisUntilFinished / 1000));
                    } catch (Throwable ex) {
                        // Fall back to a plain message if the localized format fails
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        adTextView.setText("Ad will show in " + millisUntilFinished / 1000 + "s");
                    }
                }
            }

            @Override
            public void onFinish() {
                // The current activity is read again because it may have changed or gone during
                // the countdown.
                if (TwineApplication.getInstance().getCurrentActivity() != null) {
                    Activity activity = TwineApplication.getInstance().getCurrentActivity();

                    // When the policy is enabled it decides alone. Appodeal is asked directly only
                    // when the policy is off.
                    if (AdFrequencyPolicy.isEnabled()) {
                        if (AdFrequencyPolicy.canShow()) {
                            AdFrequencyPolicy.show();
                            // The ad time is recorded only when an ad was actually shown.
                            recordAdShown(activity);
                        }
                    } else {
                        if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
                            Appodeal.show(activity, Appodeal.INTERSTITIAL);
                            recordAdShown(activity);
                        }
                    }
                }
                // Called whether or not an ad was shown. This triggers onDestroy, which removes
                // the overlay.
                stopSelf();
            }
        };
        countDownTimer.start();
    }

    /**
     * Resets the interstitial page count to 0 and stores the current epoch milliseconds as the
     * last ad time.
     */
    private void recordAdShown(Context context) {
        long time = Calendar.getInstance().getTime().getTime();
        AppPreferences2.getInstance().setInterstitialPageCount(context, 0);
        AppPreferences2.getInstance().setTimeShowedInterstitialAds(context, time);
    }
}
