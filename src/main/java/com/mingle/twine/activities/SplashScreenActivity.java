/*
 * Runs the launch sequence. It plays the splash animation and starts both a deep-link session and
 * a four-second timer; whichever finishes first triggers a single version check. From there
 * control passes through an optional forced-update dialog, an action-token settings fetch, a
 * storage permission request and a device-token lookup. It ends in the reset-password screen, the
 * sign-up screen, or an authenticate call whose user is written to preferences. The fields
 * resetToken, userLoadRequested and permissionPending carry state between these asynchronous steps
 * and the lifecycle callbacks that resume them.
 */
package com.mingle.twine.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.mingle.UKCupid.R;
import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.global.token.ConfigFetcher;
import com.mingle.global.token.ErrorLogger;
import com.mingle.twine.StagingFlags;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.LottieAnimationBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.net.config.ApiConfig;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DeviceFileUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.LocaleUtils;
import com.mingle.twine.utils.PermissionUtil;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.utils.SchedulerProvider;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.Maybe;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class SplashScreenActivity extends BaseActivity2 {

  /**
   * Stays null when setupContent returns early because the splash drawable cannot be found;
   * goToSignUp checks for that.
   */
  private LottieAnimationBinding binding;
  /**
   * Reset-password token from the deep-link parameters; null or empty makes proceedWithToken take
   * the normal device-token route.
   */
  private String resetToken;
  /**
   * Set when launched with the is_rating_app extra so the first onResume skips the deep link and
   * countdown; onResume clears it, so later resumes run the normal path.
   */
  private boolean isRatingApp;
  /**
   * Marks a storage permission request to reissue on the next onResume, either because a denial
   * arrived while not resumed or because the user was sent to app settings.
   */
  private boolean permissionPending;
  /**
   * Guards checkVersion so the version check runs once even though both the timer and the
   * deep-link callback call it.
   */
  private boolean userLoadRequested;
  private CountDownTimer countDownTimer;

  @Override
  public AppCompatDelegate getDelegate() {
    // If the base delegate lookup throws, the window callback is reset to this activity before one
    // more attempt; a second failure propagates.
    try {
      return super.getDelegate();
    } catch (Throwable e) {
      // Restore the window callback and try again
      getWindow().setCallback(this);
      return super.getDelegate();
    }
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {

    super.onPostCreate(savedInstanceState);
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // 9001 is the request code passed to PermissionUtil in requestStoragePermission3; a denial
    // here re-requests at once instead of showing the settings dialog.
    if (requestCode == 9001) {
      if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        proceedWithToken();
      } else {
        requestStoragePermission3();
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Outside rating mode each resume restarts Branch init and the countdown; startCountDown
    // cancels any running timer first and checkVersion stays guarded, so coming back from settings
    // does not repeat the version check.
    if (!isRatingApp) {
      handleDeepLink();
      startCountDown();
    } else {
      isRatingApp = false;
    }
    // Reissues a request that the permission callback or the trip to app settings deferred.
    if (permissionPending) {
      requestStoragePermission3();
    }

  }

  @Override protected void onStart() {
    super.onStart();
    // Tells Branch that its session will be started later by initBranch instead of on its own.
    io.branch.referral.Branch.expectDelayedSessionInitialization(true);
  }

  @SuppressLint("CheckResult") @Override
  protected void setupContent(@Nullable Bundle savedInstanceState) {

    // Probes a drawable packaged with the app; if it cannot be resolved the install is treated as
    // incomplete, so a toast is shown and the activity finishes before any layout is set.
    try {
      ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
    } catch (Resources.NotFoundException e) {
      Toast.makeText(this, "You should install the app from Google Play Store.",
          Toast.LENGTH_LONG).show();
      finish();
      return;
    }

    binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);
    binding.animationView.playAnimation();

    UserFeedManager.getInstance().fetchAdvertisingId();
    UserFeedManager.getInstance().clearRoomCache();

    // In rating mode the store prompt opens after a 300 ms delay on the main thread, and the
    // launch flow does not start on this first resume.
    if (this.getIntent().getBooleanExtra("is_rating_app", false)) {
      isRatingApp = true;
      runDelayed(300, TimeUnit.MILLISECONDS, this::showRatingPrompt);
    }
  }

  private void cancelCountDown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  private void checkVersion() {
    if (userLoadRequested) return;
    // Set before the request starts, so a second caller arriving while the fetch is in flight also
    // returns.
    userLoadRequested = true;

    Maybe.fromCallable(() -> ConfigFetcher.fetch(getVersionUrl()))
        .compose(SchedulerProvider.applySchedulers())
        .as(AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .subscribe(response -> {
          try {
            String s = response;
            // The response must be a JSON object with an integer versionCode; for example latest
            // 42 against installed 40 shows the update dialog, while a latest of 40 or lower
            // continues to the settings fetch.
            int latestVersion = new JSONObject(s).getInt("versionCode");
            int currentCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            String currentName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (currentCode < latestVersion) {
              asActivity();
              // The only action opens the store, so no path from this branch continues the launch
              // flow.
              DialogUtils.showTextDialog(SplashScreenActivity.this,
                  getString(R.string.tw_dialog_title_update,
                      getString(R.string.tw_app_name)),
                  getString(R.string.tw_dialog_message_update, currentName),
                  getString(R.string.tw_upgrade),
                  false,
                  v -> openPlayStore(v));
            } else {
              fetchActionTokenSettings();
            }
          } catch (Exception e) {
            // A malformed response or failed package lookup stops the flow here with a toast and a
            // logged error; unlike a network failure it does not fall through to the settings
            // fetch.
            Toast.makeText(SplashScreenActivity.this, "processData error " + e,
                Toast.LENGTH_LONG).show();
            ErrorLogger.logError(e);
          }
        }, throwable -> {
          // A failed fetch is not fatal: the launch continues as if the installed version were
          // current.
          throwable.printStackTrace();
          fetchActionTokenSettings();
        });
  }

  private void requestStoragePermission3() {
    // Cleared first so a deferred request is issued once per onResume; the denial path sets it
    // again if needed.
    permissionPending = false;
    PermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 9001,
        new PermissionUtil.PermissionCallback() {
          @Override public void onGranted() {
            proceedWithToken();
          }

          @Override public void onDenied() {
            // resumed comes from the base class; when false no dialog is shown and the request
            // waits for onResume.
            if (resumed) {
              DialogUtils.showConfirmDialog(SplashScreenActivity.this, "",
                  getString(R.string.tw_permission_storage_authentication,
                      getString(R.string.tw_app_name)) + " "
                      + getString(R.string.tw_permission_grant_recommend),
                  v -> openSettings(v), v -> retryStoragePermission(v));
            } else {
              permissionPending = true;
            }
          }

          private void openSettings(View v) {
            // Set before leaving so that returning from settings triggers a fresh request in
            // onResume, which proceeds if the permission was granted there.
            permissionPending = true;
            PermissionUtil.openAppSettings(SplashScreenActivity.this);
          }

          private void retryStoragePermission(View v) {
            requestStoragePermission3();
          }
        });
  }

  private String getVersionUrl() {
    // Falls back to a fixed host when ApiConfig.SERVER is null; staging builds swap one path
    // segment so that a separate version file is read.
    String files = ApiConfig.SERVER != null ? ApiConfig.SERVER : "https://files.example";
    return StagingFlags.IS_STAGING_FLAG
        ? (files + "/app-staging/version/app_version.jsh")
        .replace("app-staging", "app-real-staging")
        : files + "/app-staging/version/app_version.jsh";
  }

  private void startCountDown() {
    cancelCountDown();
    // Four seconds in total with one-second ticks; ticks do nothing and onFinish serves as the
    // fallback when the deep-link callback never arrives.
    countDownTimer = new CountDownTimer(4_000, 1_000) {

      @Override public void onTick(long millisUntilFinished) {
      }

      @Override public void onFinish() {
        checkVersion();
      }
    } .start();
  }

  @SuppressLint("CheckResult") private void handleDeepLink() {
    Intent intent = this.getIntent();
    if (intent != null) {
      // Branch session setup runs on an io thread and is disposed on destroy; its result comes
      // back to the UI thread through InviteCallback.
      io.reactivex.Completable.fromAction(
          () -> {
            initBranch();
          })
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .as(
              AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(),
                  Lifecycle.Event.ON_DESTROY)))
          .subscribe();
    }
  }

  /**
   * Holds the activity weakly so a pending Branch callback does not keep a destroyed screen alive;
   * if the activity is gone the result is dropped.
   */
  private static class InviteCallback implements io.branch.referral.Branch.BranchReferralInitListener {

    private final WeakReference<SplashScreenActivity> activityRef;

    InviteCallback(SplashScreenActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override public void onInitFinished(JSONObject referringParams, io.branch.referral.BranchError error) {
      SplashScreenActivity activity = activityRef.get();
      if (activity != null) {
        activity.runOnUiThread(() -> {
          String token = null;
          // On error the token stays null and clears any earlier token; optString returns an empty
          // string for missing keys, which isEmpty here and in proceedWithToken treat as absent.
          if (error == null) {
            String invitee = referringParams.optString("inviteeID");
            token = referringParams.optString("reset_password_token");
            if (!TextUtils.isEmpty(invitee)) {
              AppPreferences2.getInstance()
                  .setBranchIoInviteeId(activity.getApplicationContext(), invitee);
            }
          }
          // Stops the timer so it cannot fire too, and stores the token before checkVersion so
          // proceedWithToken finds it later in the chain.
          activity.cancelCountDown();
          activity.resetToken = token;
          activity.checkVersion();
        });
      }
    }
  }

  private void initBranch() throws Exception {
    io.branch.referral.Branch.InitSessionBuilder branch = io.branch.referral.Branch.sessionBuilder(this);
    branch.withCallback(new InviteCallback(this));
    // Hands the launch intent's data URI to the session so a link that opened the app is resolved.
    branch.withData(this.getIntent().getData());
    branch.init();
  }

  private Base createBase() throws Exception {
    return new Base(getApplicationContext());
  }

  private String getDeviceToken() throws Exception {
    return Base.getAuthToken(getApplicationContext());
  }

  @SuppressLint("CheckResult") private void proceedWithToken() {
    // A null or empty token means a normal launch; a non-empty one skips all account checks and
    // opens reset password.
    if (TextUtils.isEmpty(resetToken)) {
      // The token is read off the main thread via applySchedulers; errors are only printed, which
      // leaves the splash on screen.
      Single.fromCallable(() -> getDeviceToken())
          .compose(SchedulerProvider.applySchedulers())
          .as(AutoDispose.autoDisposable(
              AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
          .subscribe( deviceToken -> {
            routeAfterToken(deviceToken);
          }, Throwable::printStackTrace);
    } else {
      goToResetPassword(resetToken);
    }
  }

  private void routeAfterToken(String deviceToken) throws Exception {
    // Sign-up is chosen only when the logged-in flag is false and the stored token is null or
    // empty; either one present leads to authentication.
    if (!AppPreferences2.getInstance().isLoggedIn(getApplicationContext())
        && (deviceToken == null || "".equalsIgnoreCase(deviceToken))) {
      scheduleSignUp();
    } else {
      loadUser();
    }
  }

  private void openPlayStore(View v) {
    // Tries the store app's URI first and falls back to the store web page when no activity can
    // handle it.
    try {
      Intent i = new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=com.mingle.UKCupid"));
      startActivity(i);
    } catch (ActivityNotFoundException anfe) {
      Intent i =
          new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://play.google.com/store/apps/details?id=com.mingle.UKCupid"));
      startActivity(i);
    }
  }

  private void showRatingPrompt() throws Exception {
    // Guards against the 300 ms delay outliving the activity.
    if (isFinishing()) return;

    asActivity();

    CommonUtils.openPlayStore(this);
  }

  private void retryLoad(View v) {
    loadUser();
  }

  private void exitOnError(View v) {
    finish();
  }

  private void loadUser() {
    // Base is built on the computation scheduler and its map sent to authenticate; no observeOn is
    // applied in this chain, and a null user is ignored, leaving the splash showing.
    Single.fromCallable(() -> createBase())
        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
        .flatMap(base -> TwineRepository.getInstance().authenticate(base.toMap()))
        .as(
            AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .subscribe(user -> {
          if (user != null) {
            onUserLoaded(user);
          }
        }, throwable -> {
          handleLoadError(throwable);
        });
  }

  private void handleLoadError(Throwable throwable) {
    if (throwable instanceof HttpException) {
      Response response = ((HttpException) throwable).response();
      ResponseBody body = response != null ? response.errorBody() : null;
      BaseError error = TwineApplication.getInstance().getApiHelper().parseError(body);
      // account_is_not_found wipes the session, saving the language code beforehand and restoring
      // it afterwards, then goes to sign-up.
      if (error != null && "account_is_not_found".equals(error.getErrorType())) {
        // Clear the stale account but keep the chosen language
        String languageCode = LocaleUtils.getLanguageCode(this);
        TwineApplication.getInstance().cleanUpSession();
        LocaleUtils.setLanguage(this, languageCode);
        scheduleSignUp();
      } else if (error == null || !"under_maintenance".equals(error.getErrorType())) {
        showErrorDialog();
      }
    } else {
      showErrorDialog();
    }
  }

  private void onUserLoaded(User user) {
    // A banned user only gets a dialog whose action finishes the activity; nothing below runs.
    if (user.isBanned()) {
      DialogUtils.showCancelableOptionDialog(this,
          getString(R.string.tw_banned),
          getString(R.string.tw_support_email),
          v -> closeApp(v),
          false);
    } else {
      DeviceFileUtils.saveDevice(getApplicationContext(),
          AppPreferences2.getInstance().getDeviceId(getApplicationContext()),
          user.getAuthToken());
      if (user.getChannelSetting() != null && user.getChannelSetting().getAgeRange() != null
          && !TextUtils.isEmpty(user.getChannelSetting().getAgeRange())) {
        // The age range is expected as "min,max": "18,35" stores 18 and 35, any other part count
        // is skipped, and a non-numeric part is caught and logged with neither value stored, since
        // both parses happen before either set.
        String[] ages = user.getChannelSetting().getAgeRange().split(",");
        if (ages.length == 2) {
          try {
            int minAge = Integer.parseInt(ages[0]);
            int maxAge = Integer.parseInt(ages[1]);
            AppPreferences2.getInstance().setMinAge(getApplicationContext(), minAge);
            AppPreferences2.getInstance().setMaxAge(getApplicationContext(), maxAge);
          } catch (Exception e) {
            ErrorLogger.logError(e);
          }
        }
      }

      // Country code and location are overwritten only when non-empty, so stored values survive an
      // empty field.
      if (!TextUtils.isEmpty(user.getCountryCode())) {
        AppPreferences2.getInstance().setCountryCode(getApplicationContext(), user.getCountryCode());
      }

      if (!TextUtils.isEmpty(user.getLocation())) {
        AppPreferences2.getInstance().setLocationName(getApplicationContext(), user.getLocation());
      }
      handleLoggedInUser(user);
    }
  }

  private void closeApp(View v) {
    finish();
  }

  @SuppressLint("CheckResult") private void fetchActionTokenSettings() {
    UserFeedManager.getInstance().fetchActionTokenSetting()
        .compose(SchedulerProvider.applySchedulers())
        .as(AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .subscribe(response -> {
          // Both outcomes go on to the storage permission request; the response itself is not
          // read.
          onTokenSettingLoaded(response);
        }, throwable -> onTokenSettingError(throwable));
  }

  private void onTokenSettingLoaded(ActionTokenSettingResponse response) throws Exception {
    requestStoragePermission3();
  }

  private void onTokenSettingError(Throwable throwable) throws Exception {
    requestStoragePermission3();
  }

  private void goToResetPassword(String token) {
    Intent intent = new Intent(this, ResetPasswordActivity.class);
    intent.putExtra("token", token);
    // These flags clear the whole task, so the splash goes away without an explicit finish.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  private void scheduleSignUp() {
    // Waits one second on the main thread before opening sign-up.
    runDelayed(1, TimeUnit.SECONDS, this::goToSignUp);
  }

  private void goToSignUp() throws Exception {
    // binding is null when setupContent returned early.
    if (isFinishing() || binding == null) return;
    Intent intent = new Intent(this, SignUpActivity.class);
    // The logo view is shared with sign-up through a scene transition named image, and the splash
    // finishes right after starting it.
    View logo = binding.imageView;
    ActivityOptionsCompat options =
        ActivityOptionsCompat.makeSceneTransitionAnimation(this, logo, "image");
    startActivity(intent, options.toBundle());
    finish();
  }

  private void runDelayed(long delayed, TimeUnit delayedUnit, io.reactivex.functions.Action action) {
    // Completes after the delay on the main thread and is dropped if the activity is destroyed
    // first; errors, including ones thrown by the action, are swallowed.
    io.reactivex.Completable.complete()
        .delay(delayed, delayedUnit)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .as(
            AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .subscribe(action, throwable -> {
          // Ignore errors
        });
  }

  private void showErrorDialog() {
    // Retry calls loadUser again; the other button finishes the activity.
    DialogUtils.showConfirmDialog(this,
        getString(R.string.tw_error),
        getString(R.string.tw_confirm_retry),
        v -> retryLoad(v),
        v -> exitOnError(v));
  }
}
