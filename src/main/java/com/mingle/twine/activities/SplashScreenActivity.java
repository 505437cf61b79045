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

import k.d.c0;
import k.d.n_2;

import m.h0;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class SplashScreenActivity extends BaseActivity {

  private LottieAnimationBinding binding;
  private String resetToken;
  private boolean isRatingApp;
  private boolean permissionPending;
  private boolean userLoadRequested;
  private CountDownTimer countDownTimer;

  @Override
  public AppCompatDelegate getDelegate() {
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
    if (!isRatingApp) {
      handleDeepLink();
      startCountDown();
    } else {
      isRatingApp = false;
    }
    if (permissionPending) {
      requestStoragePermission3();
    }

  }

  @Override protected void onStart() {
    super.onStart();
    k.a.a.b.N(true);
  }

  @SuppressLint("CheckResult") @Override
  protected void setupContent(@Nullable Bundle savedInstanceState) {

    try {
      ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
    } catch (Resources.NotFoundException e) {
      Toast.makeText(this, "You should install the app from Google Play Store.",
          Toast.LENGTH_LONG).show();
      finish();
      return;
    }

    binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);
    binding.animationView.n();

    UserFeedManager.getInstance().fetchAdvertisingId();
    UserFeedManager.getInstance().clearRoomCache();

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
    userLoadRequested = true;

    n_2.f(() -> {
      String url = ConfigFetcher.fetch(getVersionUrl());
      return url;
    })
        .e(SchedulerProvider.applySchedulers())
        .c(AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .subscribe(response -> {
          try {
            String s = response;
            int latestVersion = new JSONObject(s).getInt("versionCode");
            int currentCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            String currentName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (currentCode < latestVersion) {
              asActivity();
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
            Toast.makeText(SplashScreenActivity.this, "processData error " + e,
                Toast.LENGTH_LONG).show();
            ErrorLogger.logError(e);
          }
        }, Throwable::printStackTrace);
  }

  private void requestStoragePermission3() {
    permissionPending = false;
    PermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 9001,
        new PermissionUtil.PermissionCallback() {
          @Override public void onGranted() {
            proceedWithToken();
          }

          @Override public void onDenied() {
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
            permissionPending = true;
            PermissionUtil.openAppSettings(SplashScreenActivity.this);
          }

          private void retryStoragePermission(View v) {
            requestStoragePermission3();
          }
        });
  }

  private String getVersionUrl() {
    return StagingFlags.IS_STAGING_FLAG
        ? "https://files.example/app-staging/version/app_version.jsh"
        .replace("app-staging", "app-real-staging")
        : "https://files.example/app-staging/version/app_version.jsh";
  }

  private void startCountDown() {
    cancelCountDown();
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
      k.d.b.u(
          () -> {
            initBranch();
          })
          .z(k.d.q0.a.b())
          .g(
              AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(),
                  Lifecycle.Event.ON_DESTROY)))
          .c();
    }
  }

  private static class InviteCallback implements k.a.a.b.g_2 {

    private final WeakReference<SplashScreenActivity> activityRef;

    InviteCallback(SplashScreenActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override public void a(JSONObject referringParams, k.a.a.e_2 error) {
      SplashScreenActivity activity = activityRef.get();
      if (activity != null) {
        activity.runOnUiThread(() -> {
          String token = null;
          if (error == null) {
            String invitee = referringParams.optString("inviteeID");
            token = referringParams.optString("reset_password_token");
            if (!TextUtils.isEmpty(invitee)) {
              AppPreferences2.getInstance()
                  .setBranchIoInviteeId(activity.getApplicationContext(), invitee);
            }
          }
          activity.cancelCountDown();
          activity.resetToken = token;
          activity.checkVersion();
        });
      }
    }
  }

  private void initBranch() throws Exception {
    k.a.a.b.l_2 branch = k.a.a.b.N0(this);
    branch.b(new InviteCallback(this));
    branch.c(this.getIntent().getData());
    branch.a();
  }

  private Base createBase() throws Exception {
    Base base = new Base(getApplicationContext());
    return base;
  }

  private String getDeviceToken() throws Exception {
    String deviceToken = Base.getToken(getApplicationContext());
    return deviceToken;
  }

  @SuppressLint("CheckResult") private void proceedWithToken() {
    if (TextUtils.isEmpty(resetToken)) {
      c0.o(() -> {
        String deviceToken = getDeviceToken();
        return deviceToken;
      })
          .e(SchedulerProvider.applySchedulers())
          .c(AutoDispose.autoDisposable(
              AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
          .subscribe( deviceToken -> {
            routeAfterToken(deviceToken);
          }, Throwable::printStackTrace);
    } else {
      goToResetPassword(resetToken);
    }
  }

  private void routeAfterToken(String deviceToken) throws Exception {
    if (!AppPreferences2.getInstance().isLoggedIn(getApplicationContext())
        && (deviceToken == null || "".equalsIgnoreCase(deviceToken))) {
      scheduleSignUp();
    } else {
      loadUser();
    }
  }

  private void openPlayStore(View v) {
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
    c0.o(
        () -> {
          Base base = createBase();
          return base;
        })
        .w(k.d.q0.a.a())
        .m(base -> TwineRepository.getInstance().authenticate(base.toMap()))
        .c(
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
      h0 body = response != null ? response.errorBody() : null;
      BaseError error = TwineApplication.getInstance().getApiHelper().parseError(body);
      if (error != null && "account_is_not_found".equals(error.getError())) {
        // Clear the stale account but keep the chosen language
        String languageCode = LocaleUtils.getLanguageCode(this);
        TwineApplication.getInstance().clearUserData();
        LocaleUtils.setLanguageCode(this, languageCode);
        scheduleSignUp();
      } else if (error == null || !"under_maintenance".equals(error.getError())) {
        showErrorDialog();
      }
    } else {
      showErrorDialog();
    }
  }

  private void onUserLoaded(User user) {
    if (user.isBanned()) {
      DialogUtils.showCancelableOptionDialog(this,
          getString(R.string.tw_banned),
          getString(R.string.tw_support_email),
          v -> closeApp(v),
          false);
    } else {
      DeviceFileUtils.saveDevice(getApplicationContext(),
          AppPreferences2.getInstance().getDeviceId(getApplicationContext()),
          user.getUserKey());
      if (user.getAgeRange() != null && user.getAgeRange().getValue() != null
          && !TextUtils.isEmpty(user.getAgeRange().getValue())) {
        String[] ages = user.getAgeRange().getValue().split(",");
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

      if (!TextUtils.isEmpty(user.getCountryCode())) {
        AppPreferences2.getInstance().setCountryCode(getApplicationContext(), user.getCountryCode());
      }

      if (!TextUtils.isEmpty(user.getLocationName())) {
        AppPreferences2.getInstance().setLocationName(getApplicationContext(), user.getLocationName());
      }
      handleLoggedInUser(user);
    }
  }

  private void closeApp(View v) {
    finish();
  }

  @SuppressLint("CheckResult") private void fetchActionTokenSettings() {
    UserFeedManager.getInstance().fetchActionTokenSetting()
        .e(SchedulerProvider.applySchedulers())
        .c(AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .subscribe(response -> {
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
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  private void scheduleSignUp() {
    runDelayed(1, TimeUnit.SECONDS, this::goToSignUp);
  }

  private void goToSignUp() throws Exception {
    if (isFinishing() || binding == null) return;
    Intent intent = new Intent(this, SignUpActivity.class);
    View logo = binding.imageView;
    ActivityOptionsCompat options =
        ActivityOptionsCompat.makeSceneTransitionAnimation(this, logo, "image");
    startActivity(intent, options.toBundle());
    finish();
  }

  private void runDelayed(long delayed, TimeUnit delayedUnit, k.d.l0.a action) {
    k.d.b.h()
        .l(delayed, delayedUnit)
        .x(k.d.j0.c.a.a())
        .g(
            AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .d(action, throwable -> {
          // Ignore errors
        });
  }

  private void showErrorDialog() {
    DialogUtils.showConfirmDialog(this,
        getString(R.string.tw_error),
        getString(R.string.tw_confirm_retry),
        v -> retryLoad(v),
        v -> exitOnError(v));
  }
}
