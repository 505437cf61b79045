/*
 * Base activity for the app's screens. It wraps a subclass's setupContent with ads, an EventBus
 * subscription, a lifecycle-bound local broadcast receiver and locale handling, and it offers
 * shared user actions: say hi, like, remind, report, block and unblock. Say-hi, like and remind
 * change the local user or feed user first, call the repository, and undo the change if the call
 * fails; results are posted as EventBus events for other screens. The resumed flag, set in
 * onResume and cleared in onPause, gates most in-app top-sheet notifications so that only the
 * foreground activity shows them. Photo and video capture goes requestCameraAccess, then
 * onRequestPermissionsResult with code 1 when permissions are missing, then launchCamera, then
 * onActivityResult with code 3002, which hands the file to the upload methods.
 */
package com.mingle.twine.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.BannerView;
import com.appodeal.ads.InterstitialCallbacks;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.UKCupid.R;
import com.mingle.global.token.ArrayUtils;
import com.mingle.global.token.ErrorLogger;
import com.mingle.global.token.date.DateFormatter;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.InboxNullEvent;
import com.mingle.inbox.model.eventbus.net.InboxCreateUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxLeaveConversationEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.response.CreateUserResponse;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.fragments.LocationEnableDialog;
import com.mingle.twine.fragments.UserReloadDialog;
import com.mingle.twine.dialogs.AdCountdownDialog;
import com.mingle.twine.dialogs.ErrorDialog;
import com.mingle.twine.dialogs.FeedbackChoiceDialog;
import com.mingle.twine.dialogs.SuccessfulPurchaseDialog;
import com.mingle.twine.dialogs.TopSheetNotificationDialog;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.LocalReceiverLifecycleAware;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.BannedEvent;
import com.mingle.twine.models.eventbus.BlockUserEvent;
import com.mingle.twine.models.eventbus.FeedUserChangeEvent;
import com.mingle.twine.models.eventbus.InteractedUserEvent;
import com.mingle.twine.models.eventbus.LeaveConversationEvent;
import com.mingle.twine.models.eventbus.NewFanNotificationEvent;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;
import com.mingle.twine.models.eventbus.ReceivedHiEvent;
import com.mingle.twine.models.eventbus.UnblockUserEvent;
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.models.eventbus.VerificationPhotoEvent;
import com.mingle.twine.models.requests.Media;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.models.response.VerificationResult;
import com.mingle.twine.net.AdShowingService;
import com.mingle.twine.room.TwineRoomFacade;
import com.mingle.twine.session.AppPreferences;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.ConnectivityUtil;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.DimensionUtils;
import com.mingle.twine.utils.ImagePreloader;
import com.mingle.twine.utils.LocaleUtils;
import com.mingle.twine.utils.LocationHelper;
import com.mingle.twine.utils.NativeAdManager;
import com.mingle.twine.utils.NavigationQueue;
import com.mingle.twine.utils.Optional;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.utils.YouTubeUtils;
import com.mingle.twine.utils.ads.AdFrequencyPolicy;
import com.mingle.twine.utils.ads.InterstitialLifecycle;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.utils.SchedulerProvider;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.plaidapp.util.ViewUtils;
import io.reactivex.Single;
import io.reactivex.Flowable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Abstract base that subclasses extend by supplying their layout in setupContent. They may
 * override shouldSkipAds to make the banner and interstitial methods return early, and may
 * override isAdsEnabled or initAdsConfig. The lint suppression covers the class not being declared
 * in the manifest, which an abstract activity cannot be. As a ConnectivityListener it shows or
 * dismisses the offline dialog in onConnectivityChanged.
 */
@SuppressLint("Registered")
public abstract class BaseActivity2 extends AppCompatActivity implements ConnectivityUtil.ConnectivityListener {

    /**
     * Defaults to 3002, the only request code onActivityResult below treats as a camera result. If
     * a caller sets another non-zero value, the result still arrives but is not uploaded here. A
     * value of 0 makes launchCamera fall back to 3002 when no target fragment is set.
     */
    public int cameraRequestCode = 3002;
    /**
     * When set, launchCamera starts the camera from this fragment, so the result is routed to the
     * fragment rather than being handled as code 3002 here.
     */
    public Fragment targetFragment = null;

    /**
     * Looked up from R.id.adView in onPostCreate or onResume. It stays null when the layout has no
     * such view; showBanner and hideBanner then change only flags and leave the view and the SDK
     * alone. releaseBanner resets it to null.
     */
    protected BannerView bannerView;
    protected LocationEnableDialog permissionFragment;
    /**
     * True only between onResume and onPause. Most EventBus handlers and showInboxNotification
     * return early while it is false, so a background activity in the stack does not show
     * duplicate notifications. isInForeground exposes it.
     */
    protected boolean resumed = false;
    /**
     * Passed as the third argument of LocationEnableDialog.newInstance when showPermissionFragment
     * builds that dialog.
     */
    protected boolean permissionFlag = false;
    /**
     * Created lazily on the first showProgress or showProgressSafe and reused after that. Its
     * cancelable setting is applied only at creation. hideProgress and dismissProgress switch it
     * to cancelable before dismissing.
     */
    private ProgressDialog progressDialog;
    /**
     * Makes sure scheduleBannerHide keeps at most one delayed callback pending; onHideDelayElapsed
     * clears it.
     */
    private boolean hideScheduled;
    /**
     * Last banner state requested through showBanner or hideBanner; onResume applies it again, so
     * a banner hidden on one visit stays hidden when the activity comes back.
     */
    private boolean bannerShown;
    /**
     * Last match event this activity handled. An incoming event with the same four ids is dropped
     * as a repeat.
     */
    private NewMatchedNotificationEvent pendingMatchEvent;
    /**
     * Holds subscriptions handed in through addDisposable; they are cleared in onDestroy. Most
     * streams in this class use AutoDispose instead.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole creation sequence is guarded. An OutOfMemoryError or InflateException from the
        // subclass layout is recorded to Crashlytics and the app is restarted instead of crashing.
        try {
            super.onCreate(savedInstanceState);
            // Ad callbacks and ad config are installed before the subclass builds its content;
            // setupAds itself returns at once when shouldSkipAds is true.
            setupAds();
            setupContent(savedInstanceState);
            // Each creation of a non-main activity counts as one page view for the interstitial
            // counter. MainActivity is left out of that count.
            if (!(this instanceof MainActivity)) {
                loadUserForInterstitial();
            }

            // EventBus throws if the same subscriber registers twice, so the check makes a
            // repeated onCreate on the same instance harmless.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            ConnectivityUtil.attachToLifecycle(this);
            TwineApplication.getInstance().onActivityCreated(this);
            // Both actions are handled by systemMessageReceiver. Registration goes through a
            // lifecycle observer rather than a direct registerReceiver call.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("NOTIFY_NEW_SYSTEM_MESSAGE");
            intentFilter.addAction("NOTIFY_MEDIA_REJECTED");
            LocalReceiverLifecycleAware lifecycleAware = new LocalReceiverLifecycleAware(
                    this, new LocalReceiverLifecycleAware.ReceiverWrapper(systemMessageReceiver, intentFilter));
            getLifecycle().addObserver(lifecycleAware);
        } catch (OutOfMemoryError | InflateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            CommonUtils.clearAndRestartApp();
        }
    }

    /**
     * Handles the two local broadcasts. A new system message needs a non-empty "message" extra; an
     * n_type of "power_account" runs onPowerAccountActivated, where the text itself is not shown,
     * and any other type shows the text in a top sheet with the like icon. A media-rejected
     * message shows its text with the cross icon. Actions are compared case-insensitively, and
     * intents with no extras or empty text are ignored.
     */
    private final BroadcastReceiver systemMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "NOTIFY_NEW_SYSTEM_MESSAGE".equalsIgnoreCase(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String message = extras.getString("message");
                    String nType = extras.getString("n_type");
                    if (!TextUtils.isEmpty(message)) {
                        if ("power_account".equalsIgnoreCase(nType)) {
                            onPowerAccountActivated();
                        } else {
                            TopSheetNotificationDialog.showWithRightImage(message, R.drawable.tw_ic_top_like, null);
                        }
                    }
                }
            } else if (intent != null && "NOTIFY_MEDIA_REJECTED".equalsIgnoreCase(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String message = extras.getString("message");
                    if (!TextUtils.isEmpty(message)) {
                        TopSheetNotificationDialog.showWithRightImage(message, R.drawable.tw_ic_cross, null);
                    }
                }
            }
        }
    };

    /**
     * Called from onCreate after super.onCreate and setupAds and before EventBus registration.
     * Subclasses set their layout here, and an inflation failure is caught by onCreate.
     */
    protected abstract void setupContent(Bundle savedInstanceState);

    /**
     * Registers the interstitial lifecycle hook, the interstitial and banner listeners, the native
     * ad config and the frequency policy. releaseBanner undoes the lifecycle hook and the policy.
     */
    private void setupAds() {
        if (shouldSkipAds()) return;
        InterstitialLifecycle.register(this);
        Appodeal.setInterstitialCallbacks(new InterstitialAdListener(this));
        Appodeal.setBannerCallbacks(new BannerAdListener(this));

        initAdsConfig();
        AdFrequencyPolicy.start(this);
    }

    /**
     * Hook that returns false by default. When a subclass returns true, setupAds, setupBannerView,
     * showBanner, hideBanner, releaseBanner, checkInterstitialAd and the onResume banner block all
     * do nothing. The persisted interstitial page counter is still incremented.
     */
    protected boolean shouldSkipAds() {
        return false;
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    public Activity asActivity() {
        return this;
    }

    /**
     * The activity unregisters from EventBus before super.onDestroy, so no event is delivered to a
     * destroyed activity. clear() disposes the held subscriptions but leaves the container usable.
     */
    @Override
    protected void onDestroy() {
        TwineApplication.getInstance().onActivityDestroyed(this);
        EventBus.getDefault().unregister(this);
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
        super.onDestroy();
    }

    /**
     * Marks the activity foreground, then restores the banner. Any exception from the banner setup
     * is printed and swallowed, so the photo lookup and the application callback still run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        try {
            if (!shouldSkipAds() && isAdsEnabled()) {
                // Covers the case where onPostCreate skipped the lookup, for example when ads were
                // disabled at creation time.
                if (bannerView == null) {
                    bannerView = findViewById(R.id.adView);
                }
                if (bannerView != null) {
                    Appodeal.setBannerViewId(R.id.adView);
                }
                if (bannerView != null) {
                    // Applies the state recorded by the last showBanner or hideBanner call.
                    if (bannerShown) {
                        showBanner();
                    } else {
                        hideBanner();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TwineApplication.getInstance().showPhotoLookup(this);
        // The application callback also runs from onCreate and onPowerAccountActivated, so it is
        // invoked again on every resume.
        TwineApplication.getInstance().onActivityCreated(this);
    }


    /**
     * Clears the photo lookup registered in onResume and stops location updates before pausing.
     * resumed turns false only after super.onPause.
     */
    @Override
    protected void onPause() {
        TwineApplication.getInstance().showPhotoLookup(null);
        LocationHelper.getInstance().stopLocationUpdates(false);
        super.onPause();
        resumed = false;
    }

    /**
     * Reads the session user on the io scheduler and applies banner visibility on the main thread;
     * the subscription is dropped at ON_DESTROY. RxJava 2 does not allow null from fromCallable,
     * so a missing user reaches the error logger rather than updateBannerVisibility.
     */
    protected void loadCurrentUser() {
        Flowable.fromCallable(() -> UserSession.getInstance().getCurrentUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::updateBannerVisibility, ErrorLogger::logException);
    }

    protected boolean isAdsEnabled() {
        return AppPreferences2.getInstance().isAdsEnabled(getApplicationContext());
    }

    public boolean isInForeground() {
        return resumed;
    }

    /**
     * Runs after onCreate, so the layout built in setupContent exists for the adView lookup.
     * Nothing ad-related happens here when ads are disabled in preferences.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!isAdsEnabled()) return;
        setupBannerView();
        loadCurrentUser();
    }

    /**
     * For code 3002 with RESULT_OK and data, a non-empty video_path takes precedence over
     * photo_path, and the file_name extra names the upload. Code 123 is the request code of the
     * Play services error dialog in startLocationUpdates; if it comes back OK, location updates
     * start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3002 && data != null && resultCode == Activity.RESULT_OK) {
            //uploading photo or video
            if (!TextUtils.isEmpty(data.getStringExtra("video_path"))) {
                String videoPath = data.getStringExtra("video_path");
                uploadVideo(data.getStringExtra("file_name"), videoPath);
            } else if (!TextUtils.isEmpty(data.getStringExtra("photo_path"))) {
                String photoPath = data.getStringExtra("photo_path");
                uploadPhoto(data.getStringExtra("file_name"), photoPath);
            }
        } else if (requestCode == 123
                && resultCode == RESULT_OK) {
            LocationHelper.getInstance().startLocationUpdates();
        }
    }

    /**
     * The locale override is applied only on API levels 21 to 25. On every API level the locale is
     * also applied to the base context in attachBaseContext.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            LocaleUtils.configureLocale(this, overrideConfiguration);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.applyLocale(base));

    }

    /**
     * Returns true when the permission is missing and a request was launched, and false when it is
     * already granted. Request code 4 reaches the default branch of onRequestPermissionsResult and
     * is passed to super.
     */
    public boolean requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    4);
            return true;
        }
        return false;
    }

    /**
     * Code 1 comes from requestCameraAccess: if every permission is granted, the camera opens with
     * the cameraType and autoDelete stored earlier; if any is denied, or the result array is
     * empty, the rationale dialog appears. Example: results GRANTED, DENIED leads to the
     * rationale. Code 2 only reacts to a denial and starts nothing on a grant. Other codes, such
     * as 4 and 3003, go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        boolean permissionGranted = false;
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    permissionGranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionGranted = false;
                            break;
                        }
                    }

                    if (permissionGranted) {
                        launchCamera(cameraType, autoDelete);
                    } else {
                        showPermissionRationale();
                    }
                } else {
                    showPermissionRationale();
                }
                break;
            case 2:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            showPermissionRationale();
                            return;
                        }
                    }
                } else {
                    showPermissionRationale();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Confirm dialog whose positive button opens this app's system settings page so the user can
     * grant the permissions by hand. The negative button only closes the dialog.
     */
    private void showPermissionRationale() {
        DialogUtils.showConfirmDialog(this, "", getString(R.string.tw_recommend_user_allow_permissions), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings(v);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    public void setCameraRequestCode(int cameraRequestCode) {
        this.cameraRequestCode = cameraRequestCode;
    }

    public void setTargetFragment(Fragment f) {
        targetFragment = f;
    }

    public void setPermissionFlag(boolean flag) {
        this.permissionFlag = flag;
    }

    /**
     * Stored so the permission callback for code 1 can open the camera with the arguments of the
     * original request.
     */
    private int cameraType = 0;
    private boolean autoDelete = false;

    /**
     * Collects whichever of camera, storage write and audio record permissions are missing. If any
     * are missing, it requests them with code 1 and returns, and the camera opens later from
     * onRequestPermissionsResult. Otherwise the camera opens at once. autoDelete is stored only on
     * the request path because launchCamera stores it on the direct path.
     */
    public void requestCameraAccess(int cameraType, boolean autoDelete) {
        this.cameraType = cameraType;
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (listPermissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    1);
            this.autoDelete = autoDelete;

            return;
        }
        if (cameraRequestCode == 0) {
            launchCamera(cameraType, autoDelete);
        } else {
            launchCamera(cameraType, autoDelete);
        }
    }

    /**
     * Starts CameraActivity with the CAMERA_TYPE and ENABLE_AUTO_DELETE extras. A target fragment
     * receives the result under cameraRequestCode, even when that is 0. Without one, the activity
     * uses cameraRequestCode, or 3002 when it is 0.
     */
    public void launchCamera(int cameraType, boolean isAutoDelete) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("CAMERA_TYPE", cameraType);
        intent.putExtra("ENABLE_AUTO_DELETE", isAutoDelete);
        this.cameraType = cameraType;
        this.autoDelete = isAutoDelete;
        if (targetFragment != null) {
            targetFragment.startActivityForResult(intent, cameraRequestCode);
        } else {
            if (cameraRequestCode != 0) {
                startActivityForResult(intent, cameraRequestCode);
            } else {
                startActivityForResult(intent, 3002);
            }
        }

    }

    /**
     * Has a side effect: when fine location is missing, it launches a request with code 3003 and
     * returns false. Code 3003 falls to super in onRequestPermissionsResult, so the caller has to
     * retry once the user grants it.
     */
    protected boolean hasLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    3003);
            return false;
        }
        return true;
    }

    /**
     * The dialog is added under its class name. commitAllowingStateLoss keeps the commit from
     * throwing if the activity state has already been saved.
     */
    protected void showPermissionFragment() {
        permissionFragment = LocationEnableDialog.newInstance(false, false, permissionFlag);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(permissionFragment, LocationEnableDialog.class.getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Three checks run in order: permission (requested if missing), device location enabled
     * (otherwise the enable dialog is shown), and Play services status, where 0 means success. A
     * Play services problem shows the library's error dialog with request code 123, which
     * onActivityResult answers by starting updates.
     */
    public void startLocationUpdates() {
        if (hasLocationPermission()) {
            if (!LocationHelper.getInstance().isLocationEnabled(this)) {
                showPermissionFragment();
            } else {
                GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
                int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
                if (resultCode != 0) {
                    apiAvailability.getErrorDialog(this, resultCode, 123).show();
                } else {
                    LocationHelper.getInstance().startLocationUpdates();
                }
            }
        }
    }

    /**
     * Same background read as loadCurrentUser, but the result feeds the interstitial page counter;
     * called from onCreate for every activity except MainActivity.
     */
    public synchronized void loadUserForInterstitial() {
        Flowable.fromCallable(() -> UserSession.getInstance().getCurrentUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::maybeShowInterstitial, ErrorLogger::logException);
    }

    /**
     * Shortcut that goes through the permission check with camera type 0.
     */
    public void openCamera(boolean isAutoDelete) {
        requestCameraAccess(0, isAutoDelete);
    }

    /**
     * Counts only for users whose power account is inactive and who have channel settings, and
     * never on the splash screen. The persisted count is raised before the check. Example: a
     * stored 4 is saved as 5, and 5 is compared against the page-view threshold.
     */
    private void maybeShowInterstitial(User user) throws Exception {
        if (user == null || !user.isPowerAccountInactive() || user.getChannelSetting() == null) return;
        if (!(this instanceof SplashScreenActivity)) {
            int popCount = AppPreferences2.getInstance().getInterstitialPageCount(getApplicationContext());
            int displayCount = ++popCount;
            AppPreferences2.getInstance().setInterstitialPageCount(getApplicationContext(), displayCount);
            checkInterstitialAd(displayCount);
        }
    }

    /**
     * shouldShowInterstitial reads preferences and the session user, so it runs on the io
     * scheduler. startAdService then acts on the boolean on the main thread.
     */
    private void checkInterstitialAd(int popCount) {
        if (shouldSkipAds()) return;
        Flowable.fromCallable(() -> shouldShowInterstitial(popCount))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::startAdService);
    }

    /**
     * Turns native ads on, and binds this activity and the manager's callbacks only when the
     * manager reports that ads should be shown. Subclasses may override this.
     */
    protected void initAdsConfig() {
        NativeAdManager.getInstance().setAdsEnabled(true);
        if (NativeAdManager.shouldShowAds()) {
            NativeAdManager.getInstance().setActivity(this);
            NativeAdManager.getInstance().registerCallbacks();
        }
    }


    /**
     * Binds the SDK banner slot to R.id.adView only when the layout contains that view.
     */
    protected void setupBannerView() {
        if (shouldSkipAds()) return;
        bannerView = findViewById(R.id.adView);

        if (bannerView != null) {
            Appodeal.setBannerViewId(R.id.adView);
        }
    }
    /**
     * Posts a 3-second delayed callback on the calling thread's looper. When it fires, it shows
     * the feedback choice dialog rather than touching the banner. A second call while one is
     * pending is ignored.
     */
    public void scheduleBannerHide() {
        if (hideScheduled) return;
        hideScheduled = true;
        final Handler handler = new Handler();
        handler.postDelayed(this::onHideDelayElapsed, 3000L);
    }

    /**
     * If the SDK banner is not initialized, it returns before recording bannerShown, so onResume
     * will not retry the show. With no bannerView, only the flag is set.
     */
    public void showBanner() {
        if (shouldSkipAds()) return;
        if (!Appodeal.isInitialized(Appodeal.BANNER)) {
            return;
        }
        bannerShown = true;
        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }
    }

    /**
     * Returns without changing bannerShown when the SDK banner is not initialized; otherwise it
     * hides the view and the SDK banner and records the hidden state.
     */
    public void hideBanner() {

        if (shouldSkipAds()) return;
        if (!Appodeal.isInitialized(Appodeal.BANNER)) {
            return;
        }
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            Appodeal.hide(this, Appodeal.BANNER_VIEW);
        }
        bannerShown = false;
    }


    /**
     * Undoes the registrations made in setupAds and drops the banner view reference.
     */
    protected void releaseBanner() {
        if (shouldSkipAds()) {
            return;
        }
        bannerView = null;
        InterstitialLifecycle.unregister();
        AdFrequencyPolicy.stop();
    }

    /**
     * Clears the flag first so a new delay can be scheduled, then skips the dialog when the
     * activity is finishing or the feed is still loading more.
     */
    private void onHideDelayElapsed() {
        hideScheduled = false;
        if (isFinishing() || UserFeedManager.getInstance().getLoadingMore()) {
            return;
        }

        showHeadlessFragment();
    }

    /**
     * Adds FeedbackChoiceDialog without a tag and allows the commit after state save, so a second
     * call adds a second dialog.
     */
    protected void showHeadlessFragment() {

        FeedbackChoiceDialog feedbackChoiceDialog = new FeedbackChoiceDialog();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(feedbackChoiceDialog, null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Logs the reason, or "none" for null, then shows a non-cancelable progress dialog that both
     * outcomes hide. The flag request is dropped at ON_DESTROY.
     */
    public void reportUser(FeedUser user, String reason) {
        FlurryEventLogger.logFlag(reason != null ? reason : "none");
        showProgress(false);

        final BaseActivity2 activity = this;

        TwineRepository
                .getInstance()
                .flagUser(user.getId(), reason)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> onFlagSuccess(activity, user), e1 -> onFlagFailed(activity, user, e1));

    }

    /**
     * After a successful flag, the flagged user is passed to the session's country update and
     * saved to the feed store, and a toast is shown offset 80dp from the bottom.
     */
    private void onFlagSuccess(BaseActivity2 activity, FeedUser user) throws Exception {
        activity.hideProgress();
        UserSession.getInstance().updateCountry(user);
        UserFeedManager.getInstance().saveUser(user);
        DialogUtils.showToast(activity, getString(R.string.tw_flag_success), DimensionUtils.dpToPx(activity, 80), 0);

    }

    /**
     * HTTP errors with a response body go to the feed manager's flag-error handling; an HTTP error
     * without a response shows nothing; any other failure shows the generic report-failed dialog.
     */
    private void onFlagFailed(BaseActivity2 activity, FeedUser user, Throwable e1) throws Exception {
        activity.hideProgress();
        if (e1 instanceof HttpException) {
            Response response = ((HttpException) e1).response();
            if (response != null) {
                okhttp3.ResponseBody errorBody = response.errorBody();
                showReportError(errorBody, user);
            }
        } else {
            DialogUtils.showOkDialog(activity, getString(R.string.tw_report_failed), null);
        }
    }

    public void showReportError(okhttp3.ResponseBody errorBody, FeedUser user) {
        UserFeedManager.getInstance().handleFlagError(this, errorBody, user);
    }

    /**
     * Same steps as hideProgress but catches every Throwable; it does nothing while the activity
     * is finishing.
     */
    public void dismissProgress() {
        if (isFinishing()) {
            return;
        }
        try {
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while the activity is finishing. The cancelable argument is used only when the
     * dialog is first created. After any hideProgress the reused dialog stays cancelable, so
     * showProgress(false) then hide then showProgress(false) shows a cancelable dialog.
     */
    public void showProgress(boolean cancelable) {

        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this,
                    R.style.ProgressDialogTheme);
            progressDialog.setCancelable(cancelable);
        }
        progressDialog.show();

    }

    /**
     * Same as showProgress but swallows any Throwable from creating or showing the dialog.
     */
    public void showProgressSafe(boolean cancelable) {

        if (isFinishing()) {
            return;
        }
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this,
                        R.style.ProgressDialogTheme);
                progressDialog.setCancelable(cancelable);
            }
            progressDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * When the feedback preference says feedback is due, it shows the feedback choice dialog and
     * clears the pending flag in the feed manager.
     */
    public void dismissPaywall() {
        if (AppPreferences.getInstance().shouldShowFeedback(this)) {
            showHeadlessFragment();
            UserFeedManager.getInstance().setFeedbackPending(false);
        }
    }

    public void sayHi(FeedUser user, final String feedRef) {
        sendHi(user, null, feedRef);
    }

    /**
     * Marks the feed user as said-hi locally first. A hi is sent only while the stored count for
     * that receiver is at most 10, so counts 0 to 10 pass and 11 blocks. The send-charm cost is
     * taken from the local credits before the request and given back in onSayHiFailed. When the
     * check fails, the limit dialog appears at most once per 3-second window.
     */
    public void sendHi(final FeedUser user, Map<String, Object> data, final String feedRef) {
        if (!user.isSaidHi()) {
            user.setSaidHi(true);
            UserFeedManager.getInstance().saveUser(user);
            UserFeedManager.getInstance().updateUserAsync(user);
        }
        final User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null && currentUser.getSayHiCount(user.getId()) <= 10) {
            currentUser.setCredits(currentUser.getCredits() - currentUser.getChannelSetting().getSpendCreditRules().getSendCharm());
            // On success, the per-receiver count goes up by one, the user is saved, and change,
            // credits and interaction events are posted.
            TwineRepository.getInstance().sendCharmMessage(user.getId(), data).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY))).subscribe(() -> {

                currentUser.addSayHiCount(user.getId(), 1);
                UserSession.getInstance().saveUser(currentUser);
                EventBus.getDefault().post(new FeedUserChangeEvent(user.getId(), feedRef));
                EventBus.getDefault().post(new UserCreditsUpdatedEvent());
                EventBus.getDefault().post(new InteractedUserEvent(user.getId(), user.getInteractionInfo()));
                FlurryEventLogger.logSayHi(user.getId(), FlurryEventLogger.screenName);
            }, e1 -> onSayHiFailed(currentUser, user, e1));
            // The feedback dialog is scheduled right after the request starts, whatever its
            // outcome.
            if (AppPreferences.getInstance().shouldShowFeedback(this)) {
                scheduleBannerHide();
            }
        } else {
            if (userLimitReached.compareAndSet(false, true)) {
                DialogUtils.showOkDialog(this, getString(R.string.tw_say_hi_user_limit_error), null);
                scheduleLimitReset();
            }
        }
    }

    /**
     * True while the limit dialog was shown in the last 3 seconds. compareAndSet lets only one
     * caller show it per window.
     */
    private final AtomicBoolean userLimitReached = new AtomicBoolean(false);

    /**
     * Single.timer fires on RxJava's computation scheduler; that is why the flag is atomic. The
     * timer is dropped at ON_DESTROY.
     */
    private void scheduleLimitReset() {
        Single.timer(3L, TimeUnit.SECONDS)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(ignored -> resetUserLimit(ignored));
    }

    private void resetUserLimit(Long ignored) throws Exception {
        userLimitReached.set(false);
    }

    /**
     * Gives back the credits, clears said-hi and posts a credits event. Only HTTP errors with a
     * parsed error show a dialog, and under_maintenance errors are silent. For
     * max_charm_per_receiver it adds 11 to the local count so the next check fails without a
     * request, for example 3 becomes 14, which is above 10.
     */
    private void onSayHiFailed(User currentUser, FeedUser user, Throwable e1) throws Exception {
        currentUser.setCredits(currentUser.getCredits() + currentUser.getChannelSetting().getSpendCreditRules().getSendCharm());
        user.setSaidHi(false);
        UserFeedManager.getInstance().saveUser(user);
        UserFeedManager.getInstance().updateUserAsync(user);
        EventBus.getDefault().post(new UserCreditsUpdatedEvent());
        if (e1 instanceof HttpException) {
            Response response = ((HttpException) e1).response();
            okhttp3.ResponseBody errorBody = response != null ? response.errorBody() : null;
            BaseError error = TwineApplication.getInstance().getApiHelper().parseError(errorBody);
            if (error != null && !"under_maintenance".equals(error.getErrorType())) {
                if ("max_charm_per_receiver".equals(error.getErrorType())) {
                    currentUser.addSayHiCount(user.getId(), 11); // max_charm_per_receiver
                    UserSession.getInstance().saveUser(currentUser);
                }
                DialogUtils.showOkDialog(this, error.getMessage(), null);
            }
        }
    }

    /**
     * Any call with a non-null user records that the user has interacted. The vote is sent only
     * when there is a session user and the feed user is not already liked. showedMatchView is
     * passed on as the flag that allows the feedback dialog.
     */
    public void likeUserWithParams(final FeedUser user, Map<String, Object> params, boolean showedMatchView, String feedRef) {
        if (user == null) return;
        AppPreferences.getInstance().setUserInteracted(this, true);

        User currentUser = UserSession.getInstance().getCurrentUser();

        if (currentUser == null || user.isLiked()) {
            return;
        }
        sendInteraction(user, params, showedMatchView, feedRef);
    }

    /**
     * Marks the user liked and saves it before the vote request. On failure it reverts liked and
     * saves again, with no error dialog. On success it logs the like and posts interaction and
     * change events.
     */
    private void sendInteraction(FeedUser user, Map<String, Object> params, boolean triggeredInCode, String feedRef) {
        AppPreferences.getInstance().setUserInteracted(this, true);
        if (AppPreferences.getInstance().shouldShowFeedback(this) && triggeredInCode) {
            scheduleBannerHide();
        }
        user.setLiked(true);
        UserFeedManager.getInstance().saveUser(user);
        UserFeedManager.getInstance().updateUserAsync(user);

        TwineRepository.getInstance().voteUser(user.getId(), params).as(AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> {
                    FlurryEventLogger.logLike(user.getId(), FlurryEventLogger.screenName);
                    EventBus.getDefault().post(new InteractedUserEvent(user.getId(), user.getInteractionInfo()));
                    EventBus.getDefault().post(new FeedUserChangeEvent(user.getId(), feedRef));
                }, e1 -> {
                    user.setLiked(false);
                    UserFeedManager.getInstance().saveUser(user);
                    UserFeedManager.getInstance().updateUserAsync(user);
                });

    }

    public void likeUser(final FeedUser user, boolean triggeredInCode, String feedRef) {
        likeUserWithParams(user, null, triggeredInCode, feedRef);
    }

    /**
     * Sends a remind request. It marks the feed user reminded and takes the remind-user cost from
     * the local credits before the call. On success the user's id is appended to the reminded ids,
     * the user is saved, and change and credits events are posted. The feedback dialog is
     * scheduled regardless of the outcome.
     */
    public void sendLike(final FeedUser user, final String feedRef) {
        final User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser == null) return;

        if (!user.isReminded()) {
            user.setReminded(true);
            UserFeedManager.getInstance().saveUser(user);
        }
        currentUser.setCredits(currentUser.getCredits() - currentUser.getChannelSetting().getSpendCreditRules().getRemindUser());

        TwineRepository
                .getInstance()
                .remindUser(user.getId())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> {

                    FlurryEventLogger.logReminderSent();

                    int[] reminded = currentUser.getRemindedUserIds();
                    if (reminded == null) {
                        reminded = new int[1];
                    }

                    currentUser.setRemindedUserIds(ArrayUtils.append(reminded, user.getId()));
                    UserSession.getInstance().saveUser(currentUser);
                    final EventBus bus = EventBus.getDefault();
                    bus.post(new FeedUserChangeEvent(user.getId(), feedRef));
                    bus.post(new UserCreditsUpdatedEvent());
                }, e1 -> onLikeFailed(currentUser, user, feedRef, e1));
        if (AppPreferences.getInstance().shouldShowFeedback(this)) {
            scheduleBannerHide();
        }
    }

    /**
     * Undoes the remind: credits are given back, reminded is cleared, and a change event is posted
     * so the feed redraws. HTTP errors show the server message unless the type is
     * under_maintenance.
     */
    private void onLikeFailed(User currentUser, FeedUser user, String feedRef, Throwable e1) throws
            Exception {
        currentUser.setCredits(currentUser.getCredits() + currentUser.getChannelSetting().getSpendCreditRules().getRemindUser());
        user.setReminded(false);
        UserFeedManager.getInstance().saveUser(user);
        EventBus.getDefault().post(new FeedUserChangeEvent(user.getId(), feedRef));
        if (e1 instanceof HttpException) {
            Response response = ((HttpException) e1).response();
            okhttp3.ResponseBody errorBody = response != null ? response.errorBody() : null;
            BaseError error = TwineApplication.getInstance().getApiHelper().parseError(errorBody);
            if (error != null && !"under_maintenance".equals(error.getErrorType())) {
                DialogUtils.showOkDialog(this, error.getMessage(), null);
            }
        }
    }

    /**
     * Runs after the server confirms the unblock. It hides progress, removes the id from the
     * session user's blocked ids if present, shows a toast 80dp from the bottom and posts an
     * unblock_user_success event.
     */
    private void internalUnblockUser(final int feedUserId) throws Exception {
        hideProgress();
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null) {
            if (ArrayUtils.contains(currentUser.getBlockedUserIds(), feedUserId)) {
                currentUser.setBlockedUserIds(ArrayUtils.remove(currentUser.getBlockedUserIds(), feedUserId));
                UserSession.getInstance().saveUser(currentUser);
            }
        }
        DialogUtils.showToast(this, getString(R.string.tw_unblock_successful), DimensionUtils.dpToPx(this, 80), 0);

        UnblockUserEvent unblockUserEvent = new UnblockUserEvent();
        unblockUserEvent.setStatus("unblock_user_success");
        unblockUserEvent.setUserId(feedUserId);
        EventBus.getDefault().post(unblockUserEvent);
    }

    /**
     * Shows a non-cancelable progress dialog; both outcomes hide it and post an UnblockUserEvent.
     */
    public void unblockUser(final int feedUserId) {
        showProgress(false);
        TwineRepository.getInstance().unblockUser(feedUserId).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY))).subscribe(() -> internalUnblockUser(feedUserId), e1 -> onUnblockFailed(feedUserId, e1));
    }

    /**
     * Shows the error before posting unblock_user_failed, so listeners react while the dialog is
     * visible.
     */
    private void onUnblockFailed(int feedUserId, Throwable e1) throws Exception {
        hideProgress();
        showUnblockError(e1);
        UnblockUserEvent unblockUserEvent = new UnblockUserEvent();
        unblockUserEvent.setStatus("unblock_user_failed");
        unblockUserEvent.setUserId(feedUserId);
        EventBus.getDefault().post(unblockUserEvent);
    }

    /**
     * HTTP failures show the server's message, or the already-unblocked text when that message is
     * empty or there is no response. Other failures show the generic unblock-failed text, and a
     * null throwable shows nothing.
     */
    public void showUnblockError(Throwable e1) {
        if (e1 != null) {
            String errorMessage = "";
            if (e1 instanceof HttpException) {
                Response response = ((HttpException) e1).response();
                if (response != null) {
                    okhttp3.ResponseBody errorBody = response.errorBody();
                    errorMessage = ((TwineApplication) getApplication()).getApiHelper().errorMessage(errorBody);
                }
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = getString(R.string.tw_already_unblocked_user);
                }
            } else {
                errorMessage = getString(R.string.tw_unblock_failed);

            }
            DialogUtils.showOkDialog(this, errorMessage, null);

        }
    }

    /**
     * Asks for confirmation before toggling. For a blocked user it calls the server unblock and
     * the inbox unblock without waiting on each other. For an unblocked user with a conversation
     * it only leaves the conversation, and the block follows from the InboxLeaveConversationEvent
     * handler; with no conversation it blocks on the server and in the inbox directly.
     */
    public void confirmBlockToggle(FeedUser user) {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser == null) {
            return;
        }
        if (user != null) {
            if (ArrayUtils.contains(currentUser.getBlockedUserIds(), user.getId())) {
                BaseActivity2 activity = this;
                DialogUtils.showConfirmDialog(this, "", getString(R.string.tw_confirm_unblock_user), view -> {
                    activity.unblockUser(user.getId());
                    activity.updateBlockStatus(user.getId(), user.getInboxUserId());
                }, null);
            } else {
                BaseActivity2 activity = this;
                DialogUtils.showConfirmDialog(this, "", getString(R.string.tw_confirm_block_user), view -> {
                    InboxConversation conversation = ((TwineApplication) activity.getApplication()).getInboxService().findConversationWithUser(user.getInboxUserId());
                    if (conversation != null) {
                        activity.removeConversationUser(user.getId(), user.getInboxUserId());
                    } else {
                        activity.blockUser(user.getId(), user.getInboxUserId());
                        activity.clearUserState(user.getId(), user.getInboxUserId());
                    }
                },  null);
            }
        }
    }

    /**
     * Calls the inbox service's unblockUser with both ids.
     */
    public void updateBlockStatus(int feedUserId, int userId) {
        ((TwineApplication) getApplication()).getInboxService().unblockUser(feedUserId, userId);
    }

    /**
     * Calls the inbox service's blockUser with both ids.
     */
    public void clearUserState(int feedUserId, int userId) {
        ((TwineApplication) getApplication()).getInboxService().blockUser(feedUserId, userId);
    }

    /**
     * Shows progress; it is hidden by the InboxLeaveConversationEvent handler when the result
     * arrives.
     */
    public void clearConversation(int feedUserId) {
        showProgress(false);
        ((TwineApplication) getApplication()).getInboxService().leaveConversation(feedUserId);
    }

    /**
     * Leaves the conversation with that user. The success result comes back as an
     * InboxLeaveConversationEvent carrying both ids, which triggers blockUser.
     */
    public void removeConversationUser(int feedUserId, int userId) {
        showProgress(false);
        ((TwineApplication) getApplication()).getInboxService().leaveConversationWithUser(feedUserId, userId);
    }

    /**
     * The server block runs first; only after it succeeds does blockUserLocally run, and its
     * return value is ignored by Completable. An error from either step goes to onBlockFailed.
     */
    public void blockUser(final int feedUserId, final int tinyUserId) {
        showProgress(false);
        TwineRepository.getInstance().blockUser(feedUserId).andThen(io.reactivex.Completable.fromCallable(() -> blockUserLocally(feedUserId, tinyUserId)).compose(SchedulerProvider.applySchedulers())).as(AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY))).subscribe(

                () -> onBlockSuccess(feedUserId, tinyUserId),
                e1 -> onBlockFailed(feedUserId, tinyUserId, e1)
        );
    }

    /**
     * Hides progress, shows a toast 80dp from the bottom, and posts block_user_success with both
     * ids.
     */
    private void onBlockSuccess(int feedUserId, int tinyUserId) throws Exception {
        hideProgress();
        DialogUtils.showToast(this, getString(R.string.tw_block_successful), DimensionUtils.dpToPx(this, 80), 0);
        BlockUserEvent blockUserEvent = new BlockUserEvent();
        blockUserEvent.setStatus("block_user_success");
        blockUserEvent.setUserId(feedUserId);
        blockUserEvent.setInboxUserId(tinyUserId);
        EventBus.getDefault().post(blockUserEvent);
    }

    /**
     * Shows the server message when one can be parsed, otherwise the generic block-failed text,
     * then posts block_user_failed with both ids.
     */
    private void onBlockFailed(int feedUserId, int tinyUserId, Throwable e1) throws Exception {
        hideProgress();
        String errorMessage = null;
        if (e1 instanceof HttpException) {
            Response response = ((HttpException) e1).response();
            okhttp3.ResponseBody errorBody = response != null ? response.errorBody() : null;
            errorMessage = TwineApplication.getInstance().getApiHelper().errorMessage(errorBody);
        }
        asActivity();
        DialogUtils.showOkDialog(BaseActivity2.this, TextUtils.isEmpty(errorMessage) ? getString(R.string.tw_block_failed) : errorMessage, null);
        BlockUserEvent blockUserEvent = new BlockUserEvent();
        blockUserEvent.setStatus("block_user_failed");
        blockUserEvent.setUserId(feedUserId);
        blockUserEvent.setInboxUserId(tinyUserId);
        EventBus.getDefault().post(blockUserEvent);
    }

    /**
     * Shows an in-app banner for a new inbox message. It requires a resumed activity with
     * R.id.layoutContent, a session user and a conversation with messages. It is skipped while
     * that same conversation is open on screen.
     */
    public void showInboxNotification(InboxConversation conversation) {
        final User currentUser = UserSession.getInstance().getCurrentUser();
        if (!this.resumed || conversation == null || currentUser == null || conversation.getMessages() == null || conversation.getMessages().size() <= 0 || findViewById(R.id.layoutContent) == null) {
            return;
        }
        asActivity();
        if ((asActivity() instanceof InboxConversationActivity)) {
            if (((InboxConversationActivity) asActivity()).getConversation() != null) {
                if (((InboxConversationActivity) asActivity()).getConversation().getId() == conversation.getId()) {
                    return;
                }
            }
        }
        ArrayList<InboxMessage> messages = conversation.getMessages();
        String preview = null;
        InboxMessage lastMessage = null;
        String photoUrl = "";
        String name = "";
        InboxUser tinyUser = ((TwineApplication) getApplication()).getInboxService().getOtherUser(conversation);
        if (tinyUser != null) {
            photoUrl = tinyUser.getProfilePhotoUrl();
        }
        // The title is the conversation name when set, otherwise the other user's non-empty name,
        // and only when that user has a non-zero id; otherwise it stays empty.
        if (tinyUser != null && tinyUser.getId() != 0) {
            if (conversation.getName() != null) {
                name = conversation.getName();
            } else {
                if (!TextUtils.isEmpty(tinyUser.getName())) {
                    name = tinyUser.getName();
                }
            }
        }

        if (messages.size() > 0) {
            // Walks back from the newest message and skips local ones, so the preview uses the
            // latest message from the server. If every message is local, lastMessage ends as null
            // and no banner is shown.
            for (int i = messages.size() - 1; i >= 0; i--) {
                lastMessage = messages.get(i);
                if (lastMessage.isLocal()) {
                    lastMessage = null;
                } else {
                    break;
                }
            }
            if (lastMessage != null) {
                if (lastMessage.getUser() != null) {
                    // Messages the current user sent, matched by user id or inbox user id, do not
                    // notify.
                    if (lastMessage.getUser().getId() == currentUser.getId() || lastMessage.getUser().getInboxUserId() == currentUser.getInboxUserId()) {
                        return;
                    }
                }
                // This literal server text is swapped for the localized match string; plain text
                // is used only when there is no sticker and the type is not giphy.
                if ("You two have been matched!".equalsIgnoreCase(lastMessage.getContent())) {
                    preview = getString(R.string.inbox_message_you_two_have_been_matched);

                } else if (TextUtils.isEmpty(lastMessage.getStickerUrl()) && !"giphy".equals(lastMessage.getMessageType())) {
                    preview = lastMessage.getContent();
                }
                if (!TextUtils.isEmpty(preview)) {

                    // Text that comes with a thumbnail, or that holds a link the YouTube helper
                    // can parse, is replaced by the received-photo or received-video string.
                    if (!TextUtils.isEmpty(lastMessage.getThumbnailUrl())) {
                        // We have a photo or media so let's show the common message
                        preview = getResources().getString(R.string.inbox_conversation_message_photo_attached_received);
                    } else if (YouTubeUtils.extractVideoId(preview) != null) {
                        preview = getResources().getString(R.string.inbox_conversation_message_video_attached_received);
                    }
                } else if (TextUtils.isEmpty(lastMessage.getStickerUrl()) && lastMessage.getAttachedPhoto() != null && (!TextUtils.isEmpty(lastMessage.getPhotoPath()) || !TextUtils.isEmpty(lastMessage.getAttachedPhoto().getPhotoUrl()))) {
                    // With no text, the attachment type decides the label, checked in order photo,
                    // audio, video, sticker, gif. Each chooses the sent or received wording by
                    // comparing inbox user ids.
                    preview = lastMessage.getUser() != null && lastMessage.getUser().getInboxUserId() == currentUser.getInboxUserId() ? getResources().getString(R.string.inbox_conversation_message_photo_attached_sent) : getResources().getString(R.string.inbox_conversation_message_photo_attached_received);
                } else if ((lastMessage.getAttachedAudio() != null && !TextUtils.isEmpty(lastMessage.getAttachedAudio().getAudioUrl()))) {
                    preview = lastMessage.getUser() != null && lastMessage.getUser().getInboxUserId() == currentUser.getInboxUserId() ? getResources().getString(R.string.inbox_conversation_message_audio_attached_sent) : getResources().getString(R.string.inbox_conversation_message_audio_attached_received);
                } else if ((lastMessage.getAttachedVideo() != null && !TextUtils.isEmpty(lastMessage.getAttachedVideo().getVideoUrl()))) {
                    preview = lastMessage.getUser() != null && lastMessage.getUser().getInboxUserId() == currentUser.getInboxUserId() ? getResources().getString(R.string.inbox_conversation_message_video_attached_sent) : getResources().getString(R.string.inbox_conversation_message_video_attached_received);
                } else if ((!TextUtils.isEmpty(lastMessage.getStickerUrl()))) {
                    preview = lastMessage.getUser() != null && lastMessage.getUser().getInboxUserId() == currentUser.getInboxUserId() ? getResources().getString(R.string.inbox_conversation_message_sticker_attached_sent) : getResources().getString(R.string.inbox_conversation_message_sticker_attached_received);
                } else if ("giphy".equals(lastMessage.getMessageType())) {
                    preview = lastMessage.getUser() != null && lastMessage.getUser().getInboxUserId() == currentUser.getInboxUserId() ? getResources().getString(R.string.inbox_conversation_message_gif_attached_sent) : getResources().getString(R.string.inbox_conversation_message_gif_attached_received);
                }
            }
        }

        // Also stops when only local messages were found or the last message has no author.
        if (lastMessage == null || lastMessage.getUser() == null) {
            return;
        }
        final Notification notification = new Notification();
        notification.setGroupId(conversation.getId());
        notification.setTime(System.currentTimeMillis());
        final Notification.ReceivedMessageInfo receivedMessageInfo =
                new Notification.ReceivedMessageInfo(conversation.getId(), lastMessage.getUser().getId(), lastMessage.getUser().getInboxUserId(), name, preview, photoUrl);
        notification.setData(receivedMessageInfo);

        // The stored notification for this conversation is looked up and wrapped in Optional
        // because RxJava 2 streams cannot carry null. saveNotification merges or inserts it, and
        // the saved row id is passed on to the banner.
        Single.just(conversation.getId())
                .map(conversationId -> Optional.fromNullable(TwineRoomFacade.findNotification(conversationId)))
                .flatMap(opt -> saveNotification(notification, receivedMessageInfo, opt))
                .compose(SchedulerProvider.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(id -> showMessageNotification(receivedMessageInfo, conversation, id), ErrorLogger::logException);
    }

    /**
     * Tapping the banner opens the conversation, deletes the stored row by the saved id and logs
     * the click. A timeout leaves the row in place.
     */
    private void showMessageNotification(Notification.ReceivedMessageInfo info, InboxConversation conversation, Long id) throws
            Exception {
        TopSheetNotificationDialog.showFull(info.getFriendUserName(), info.getMessage(), info.getProfileUrl(),
                false, R.drawable.tw_ic_message, new TopSheetNotificationDialog.TopSheetListener() {
                    @Override
                    public void onClose() {
                        openConversation(conversation.getId());
                        TwineRoomFacade.deleteNotificationAsync(id);
                        FlurryEventLogger.logNotificationClicked(info.getType());
                    }

                    @Override
                    public void onTimeout() {
                    }
                });
    }

    /**
     * An existing notification for the conversation gets the new time and a fresh copy of the
     * message info. The badge goes up only if that notification had been read, which is then reset
     * to unread. A new notification always raises the badge. Example: an unread entry gets a new
     * message and the badge stays the same.
     */
    private io.reactivex.SingleSource<Long> saveNotification(Notification notification,
                                    Notification.ReceivedMessageInfo receivedMessageInfo,
                                    Optional optional) throws
            Exception {
        if (optional.isPresent()) {
            Notification existing = (Notification) optional.get();
            existing.setTime(notification.getTime());
            existing.setData(new Notification.ReceivedMessageInfo(receivedMessageInfo.getConversationId(), receivedMessageInfo.getUserId(),
                    receivedMessageInfo.getInboxUserId(), receivedMessageInfo.getFriendUserName(), receivedMessageInfo.getMessage(), receivedMessageInfo.getProfileUrl()));
            if (existing.isRead()) {
                existing.setRead(false);
                UserFeedManager.getInstance().incrementBadgeCount(this);
            }
            return TwineRoomFacade.saveNotificationAsync(existing);
        }

        UserFeedManager.getInstance().incrementBadgeCount(this);
        return TwineRoomFacade.saveNotificationAsync(notification);
    }

    /**
     * Runs the application's activity callback again and queues the successful-purchase dialog on
     * the navigation queue.
     */
    public void onPowerAccountActivated() {
        TwineApplication.getInstance().onActivityCreated(this);
        NavigationQueue.getInstance().push(new SuccessfulPurchaseDialog());
    }

    public void openConversation(int conversationId) {

        startActivity(InboxConversationActivity.createConversationIntent(this, conversationId));
    }

    /**
     * Hides the banner for active power accounts, when banners are disabled for the channel, or
     * when the registration time is missing. It shows the banner only once enough whole hours have
     * passed since registration. Example: a threshold of 48 hides it at 30 hours and shows it at
     * 50. An unparsable date leaves the start at 0, which counts as many hours. With no bannerView
     * nothing changes.
     */
    private void updateBannerVisibility(User user) throws Exception {
        if (user == null || user.getChannelSetting() == null) return;
        if (!user.isPowerAccountInactive()) {
            hideBanner();
        } else if (!user.getChannelSetting().isAppodealBannersEnabled()) {
            hideBanner();
        } else if (bannerView != null) {
            if (!user.getChannelSetting().isAppodealBannersEnabled() || TextUtils.isEmpty(user.getCreatedAt())) {
                hideBanner();
                return;
            }
            long now = Calendar.getInstance().getTime().getTime();
            long purchaseDate = 0;

            if (TextUtils.isEmpty(user.getCreatedAt())) {
                hideBanner();
                return;
            }

            java.util.Date date = DateFormatter.parse(user.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            if (date != null) {
                purchaseDate = date.getTime();
            }
            // 3600000 ms is one hour, and the division truncates, so 47 hours 59 minutes counts as
            // 47.
            long hoursFromPurchase = (now - purchaseDate) / 3600000L;

            if (hoursFromPurchase < user.getChannelSetting().getBannerAdsHoursAfterRegistration()) {
                hideBanner();
            } else {
                showBanner();
            }
        }
    }

    /**
     * Called after the server block succeeds. If the session user has a blocked-ids array without
     * the first argument, a new array is built with that id at index 0 and the old ids shifted by
     * one, for example 5, 9 plus 7 becomes 7, 5, 9. The matching stored feed user is updated, and
     * any conversation found for the second argument is removed.
     */
    private Object blockUserLocally(int tinyUserId, int conversationId) throws Exception {

        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.getBlockedUserIds() != null) {
            if (!ArrayUtils.contains(user.getBlockedUserIds(), tinyUserId)) {
                int[] blocked = new int[user.getBlockedUserIds().length + 1];
                int offset = blocked.length - user.getBlockedUserIds().length;
                System.arraycopy(user.getBlockedUserIds(), 0, blocked, offset, user.getBlockedUserIds().length);
                blocked[0] = tinyUserId;
                user.setBlockedUserIds(blocked);
                UserSession.getInstance().saveUser(user);
            }
        }
        FeedUser u = TwineRoomFacade.getFeedUserByUserId(String.valueOf(tinyUserId));
        if (u != null) {
            u.setUnviewFeed(false);
            UserFeedManager.getInstance().updateUserInDb(u, false);
        }

        InboxConversation conversation = TwineApplication.getInstance().getInboxService().findConversationWithUser(conversationId);
        if (conversation != null) {
            TwineApplication.getInstance().getInboxService().removeConversation(conversation.getId());
            runOnUiThread(() -> TwineApplication.getInstance().getInboxService().removeConversation(conversation.getId()));
        }
        return null;
    }

    /**
     * The media location is the saved city when it is non-empty, otherwise the saved country name.
     */
    public void uploadPhoto(String photoName, String photoPath) {
        Media media = new Media(this);
        String savedLocation = AppPreferences2.getInstance().getCountryName(getApplicationContext());
        String savedCity = AppPreferences2.getInstance().getLocationName(getApplicationContext());
        if (savedCity != null && !TextUtils.isEmpty(savedCity)) {
            media.setLocation(savedCity);
        } else {
            media.setLocation(savedLocation);
        }
        media.setName(photoName);
        UserFeedManager.getInstance().uploadPhoto(media, photoPath);
    }

    /**
     * Same location rule as uploadPhoto, using the video upload call.
     */
    public void uploadVideo(String fileName, String videoPath) {
        Media media = new Media(this);
        String savedLocation = AppPreferences2.getInstance().getCountryName(getApplicationContext());
        String savedCity = AppPreferences2.getInstance().getLocationName(getApplicationContext());
        if (savedCity != null && !TextUtils.isEmpty(savedCity)) {
            media.setLocation(savedCity);
        } else {
            media.setLocation(savedLocation);
        }
        media.setName(fileName);
        UserFeedManager.getInstance().uploadVideo(media, videoPath);
    }


    public void openMyProfile() {
        Intent openMyProfile = new Intent(this, MyProfileActivity.class);
        startActivity(openMyProfile);
    }

    public Context getActivityContext() {
        return this;
    }

    public void showLoading(boolean cancelable) {
        showProgress(cancelable);
    }

    public void hideLoading() {
        hideProgress();
    }

    /**
     * Stores the session and Crashlytics keys, then starts MainActivity with NEW_TASK and
     * CLEAR_TASK so the back stack is cleared, and finishes this screen.
     */
    public void handleLoggedInUser(User user) {
        // kept for the next start, which signs in with the kept token
        AppPreferences2.getInstance().setAuthToken(this, user.getAuthToken());
        AppPreferences2.getInstance().setLoggedIn(this, true);
        UserSession.getInstance().setUser(user);
        UserSession.getInstance().saveUser(user);
        UserSession.getInstance().setCrashlyticsKeys(user);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Does nothing while the activity is finishing. It catches Exception, for example when the
     * dialog's window is already gone.
     */
    public void hideProgress() {
        if (isFinishing()) {
            return;
        }
        try {
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds UserReloadDialog under its class name; its click leads to startUploadFlow.
     */
    public void showUploadPrompt() {
        UserReloadDialog fragment = new UserReloadDialog();
        fragment.setClickListener(this::onUploadClicked);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(fragment, UserReloadDialog.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void onUploadClicked(View view) {
        startUploadFlow();
    }

    /**
     * Shows a waiting message when the inbox is initialized; otherwise it opens the user's own
     * profile.
     */
    public void startUploadFlow() {

        if (TwineApplication.getInstance().isInboxInitialized()) {
            DialogUtils.showOptionDialog(this, "",
                    getString(R.string.tw_setting_upload_waiting_message), null);
        } else {
            openMyProfile();
        }
    }


    /**
     * True only when the context is an InboxConversationActivity whose conversation contains a
     * user, other than the current user's inbox id, whose id equals the event's toInboxUserId.
     * Example: current inbox id 10, users 10 and 42, event target 42 gives true.
     */
    private boolean isAlreadyInConversation(User user, Context context, NewMatchedNotificationEvent event) {

        if (context instanceof InboxConversationActivity) {
            InboxConversationActivity conversationActivity = (InboxConversationActivity) context;

            if (event != null && user != null) {
                int matchedUserId = user.getInboxUserId();
                int partnerId = event.getToInboxUserId();
                if (conversationActivity.getConversation() != null
                        && conversationActivity.getConversation().getUsers() != null) {
                    for (InboxUser tinyUser : conversationActivity.getConversation().getUsers()) {
                        if (tinyUser != null && tinyUser.getId() != matchedUserId) {
                            if (partnerId == tinyUser.getId()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Banner callbacks for the ad SDK. Only clicks do anything: they are logged with the label
     * "random".
     */
    public static class BannerAdListener implements BannerCallbacks {

        BannerAdListener(BaseActivity2 host) {
        }

        @Override
        public void onBannerLoaded(int height, boolean isPrecache) {

        }

        @Override
        public void onBannerFailedToLoad() {

        }

        @Override
        public void onBannerShown() {

        }

        @Override
        public void onBannerShowFailed() {

        }

        @Override
        public void onBannerClicked() {
            FlurryEventLogger.logAdClicked("random");
        }

        @Override
        public void onBannerExpired() {

        }
    }

    /**
     * Interstitial callbacks; as with banners, only clicks are logged, with the label "random".
     */
    public static class InterstitialAdListener implements InterstitialCallbacks {

        InterstitialAdListener(BaseActivity2 host) {
            new WeakReference<>(host);
        }

        @Override
        public void onInterstitialLoaded(boolean b) {

        }

        @Override
        public void onInterstitialFailedToLoad() {
        }

        @Override
        public void onInterstitialShown() {
        }

        @Override
        public void onInterstitialShowFailed() {
        }

        @Override
        public void onInterstitialClicked() {
            FlurryEventLogger.logAdClicked("random");
        }

        @Override
        public void onInterstitialClosed() {

        }

        @Override
        public void onInterstitialExpired() {

        }
    }

    /**
     * Back online, it dismisses an ErrorDialog found under its class-name tag. Offline, it does
     * nothing if a fragment with that tag is already present; otherwise it shows the no-network
     * message.
     */
    @Override
    public void onConnectivityChanged(boolean isActive) {
        if (isActive) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName());
            if (f instanceof ErrorDialog) {
                ((ErrorDialog) f).dismissAllowingStateLoss();
            }
        } else {
            Fragment f = getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName());
            if (f != null) {
                return;
            }
            DialogUtils.showMessageDialogNoOk(this, getString(R.string.tw_no_network));
        }
    }

    /**
     * Runs on the io scheduler. The first call ever stores the current time as the last display,
     * so the display interval must pass before the first interstitial, unless the interval is 0.
     * Example: registered 100 hours ago with a 48-hour delay, last shown 30 hours ago with a
     * 24-hour interval, and 6 page views against a threshold of 5 gives true if an interstitial is
     * loaded. A missing registration time gives false.
     */
    private boolean shouldShowInterstitial(int popCount) throws Exception {

        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.isPowerAccountInactive()) {
            if (!user.getChannelSetting().isAppodealInterstitialsEnabled()) return false;
            AppPreferences2 prefs = AppPreferences2.getInstance();
            long now = Calendar.getInstance().getTime().getTime();
            if (!prefs.hasTimeShowedInterstitialAds(this)) {
                prefs.setTimeShowedInterstitialAds(this, now);
            }
            long lastTimeShown = prefs.getTimeShowedInterstitialAds(this);
            long purchaseDate = 0;
            if (!TextUtils.isEmpty(user.getCreatedAt())) {
                java.util.Date date = DateFormatter.parse(user.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                if (date != null) {
                    purchaseDate = date.getTime();
                }
                long hoursFromPurchased = (now - purchaseDate) / 3600000L;

                if (hoursFromPurchased < user.getChannelSetting().getInterstitialAdsHoursAfterRegistration()) return false;

                int hoursFromLastTimeShown = (int) ((now - lastTimeShown) / 3600000L);

                return hoursFromLastTimeShown >= user.getChannelSetting().getInterstitialAdsIntervalHoursOfDisplays() && popCount >= user.getChannelSetting().getInterstitialAdsPageViewsBeforeDisplay() &&
                        user.getChannelSetting().isAppodealInterstitialsEnabled() && isAdsEnabled() && Appodeal.isLoaded(Appodeal.INTERSTITIAL);
            }
        }
        return false;
    }

    /**
     * Does nothing when false. On API 23 and above without overlay permission, the countdown
     * dialog is shown instead. The overlay service starts only when app notifications are
     * disabled, and an IllegalStateException from startService falls back to the dialog.
     */
    private void startAdService(Boolean shouldShow) throws Exception {
        if (shouldShow) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    showTimedDialog();
                    return;
                }
            }
            if (!TwineApplication.getInstance().isNotificationsEnabled()) {
                try {
                    startService(new Intent(this, AdShowingService.class));
                } catch (IllegalStateException e) {
                    showTimedDialog();
                }
            }
        }
    }

    /**
     * The countdown dialog is created with 2000L, cannot be cancelled, and uses its class name as
     * tag.
     */
    private void showTimedDialog() {
        AdCountdownDialog fragment = AdCountdownDialog.newInstance(2000L);
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), AdCountdownDialog.class.getName());
    }

    private void openAppSettings(View view) {
        CommonUtils.openAppSettings(this);
    }

    private void onExitClicked(View view) {
        finish();
    }

    /**
     * Sends the user to the home screen, then finishes this activity; used as the banned dialog's
     * action.
     */
    private void goHome(View view) {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        finish();
    }

    /**
     * Animator update listener that applies each interpolated ARGB value to the status bar.
     */
    private void applyStatusBarColor(ValueAnimator va) {
        getWindow().setStatusBarColor((Integer) va.getAnimatedValue());
    }

    /**
     * A palette result of 2 leaves darkness to a check of the bitmap pixel at top centre;
     * otherwise 1 means dark. The most populous swatch, scrimmed, tints the status bar when the
     * image is dark or on API 23 and above, and a light image gets dark status bar icons. A
     * changed color animates over 300 ms.
     */
    private void applyPaletteColor(Bitmap picture, ImageView imageView, androidx.palette.graphics.Palette palette) {
        boolean isDark;
        int lightness = io.plaidapp.util.ColorUtils.isDark(palette);

        if (lightness == 2) {
            isDark = io.plaidapp.util.ColorUtils.isDark(picture, picture.getWidth() / 2, 0);
        } else {
            isDark = lightness == 1;
        }

        int statusBarColor = getWindow().getStatusBarColor();
        androidx.palette.graphics.Palette.Swatch topColor = io.plaidapp.util.ColorUtils.getMostPopulousSwatch(palette);
        if (topColor != null && (isDark || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            statusBarColor = io.plaidapp.util.ColorUtils.scrimify(topColor.getRgb(), isDark, .075f);

            // a light image gets dark icons on the view
            if (!isDark) {
                ViewUtils.setLightStatusBar(imageView);
            }
        }

        if (statusBarColor != getWindow().getStatusBarColor()) {
            ValueAnimator statusBarColorAnim =
                    ValueAnimator.ofArgb(getWindow().getStatusBarColor(), statusBarColor);
            statusBarColorAnim.addUpdateListener(this::applyStatusBarColor);
            statusBarColorAnim.setDuration(300L);
            statusBarColorAnim.setInterpolator(io.plaidapp.util.AnimUtils.getFastOutSlowInInterpolator(this));
            statusBarColorAnim.start();
        }
    }

    /**
     * Samples only the top strip of the bitmap, 24dp tall, with at most three colors and no
     * default filters. Generation is asynchronous and its result goes to applyPaletteColor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void extractPalette(ImageView imageView, Bitmap bitmap) {
        int twentyFourDip = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

        androidx.palette.graphics.Palette.Builder builder = androidx.palette.graphics.Palette.from(bitmap);
        builder.maximumColorCount(3);
        builder.clearFilters();
        builder.setRegion(0, 0, bitmap.getWidth() - 1, twentyFourDip);

        builder.generate(palette -> applyPaletteColor(bitmap, imageView, palette));
    }

    /**
     * Tints every non-null menu icon with the navigation icon color using SRC_IN, so only the
     * icon's alpha shape is kept. The value from super is returned unchanged.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean ret = super.onPrepareOptionsMenu(menu);

        // add color filter to menu icons
        int navIconColor = ContextCompat.getColor(this, R.color.tw_navigationIconColor);
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.setColorFilter(new PorterDuffColorFilter(navIconColor,
                        PorterDuff.Mode.SRC_IN));
            }
        }
        return ret;
    }

    /**
     * Up navigation behaves like back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Only the resumed activity reacts. The banner waits until both images are preloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceivedHiEvent receivedHiEvent) {
        if (!resumed) return;
        final ImagePreloader preloader = new ImagePreloader();
        preloader.setListener(() -> handleReceivedHi(receivedHiEvent, preloader));
        preloader.loadImages(this, receivedHiEvent.getUrl(), receivedHiEvent.getIcon());
    }

    /**
     * Tapping opens the sender's profile unless that profile is already on screen, deletes the
     * stored notification and logs the click. The preloader listener is cleared so it cannot fire
     * again.
     */
    private void handleReceivedHi(final ReceivedHiEvent receivedHiEvent, ImagePreloader preloader) {
        TopSheetNotificationDialog.showWithRightUrl(receivedHiEvent.getMessage(),
                receivedHiEvent.getUrl(),
                false, receivedHiEvent.getIcon(), new TopSheetNotificationDialog.TopSheetListener() {
                    @Override
                    public void onClose() {
                        if (!BaseActivity2.this.isFinishing()) {
                            boolean openProfile = true;
                            if (asActivity() instanceof FeedProfileActivity) {
                                openProfile = ((FeedProfileActivity) asActivity()).getProfileUserId() != receivedHiEvent.getUserId();
                            }
                            if (openProfile) {
                                CommonUtils.openFeedProfile(BaseActivity2.this, receivedHiEvent.getUserId(), "in_app_notification");

                            }
                            TwineRoomFacade.deleteNotificationAsync(receivedHiEvent.getNotificationId());
                            FlurryEventLogger.logNotificationClicked("hi");
                        }
                    }

                    @Override
                    public void onTimeout() {

                    }

                });
        preloader.setListener(null);
    }

    /**
     * Tapping opens the fans screen unless it is already showing, then deletes the stored
     * notification and logs the click. An empty message shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewFanNotificationEvent newFanNotificationEvent) {
        if (!this.resumed)
            return;
        if (!TextUtils.isEmpty(newFanNotificationEvent.getMessage())) {
            TopSheetNotificationDialog.showWithRightImage(newFanNotificationEvent.getMessage(), R.drawable.tw_ic_notification_like, new TopSheetNotificationDialog.TopSheetListener() {
                @Override
                public void onClose() {
                    if (!(asActivity() instanceof MyFansActivity)) {
                        asActivity().startActivity(MyFansActivity.
                                newIntent(asActivity(), "in_app_notification"));
                    }
                    TwineRoomFacade.deleteNotificationAsync(newFanNotificationEvent.getNotificationId());
                    FlurryEventLogger.logNotificationClicked("like");
                }

                @Override
                public void onTimeout() {

                }

            });
        }
    }

    /**
     * Stores the other side of the match on the session user: the to-id when the current user
     * started it, otherwise the from-id. Images are preloaded before handling when the user's
     * photo, the partner's avatar or both exist; with neither, handling runs at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMatchedNotificationEvent matchedNotificationEvent) {
        if (!this.resumed)
            return;

        if (pendingMatchEvent != null
                && pendingMatchEvent.getFromUserId() == matchedNotificationEvent.getFromUserId()
                && pendingMatchEvent.getToUserId() == matchedNotificationEvent.getToUserId()
                && pendingMatchEvent.getFromInboxUserId() == matchedNotificationEvent.getFromInboxUserId()
                && pendingMatchEvent.getToInboxUserId() == matchedNotificationEvent.getToInboxUserId()) {
            return; // prevent duplicate notifications on the same user match
        }
        pendingMatchEvent = matchedNotificationEvent;
        final User user = UserSession.getInstance().getCurrentUser();
        if (matchedNotificationEvent.getFromUserId() == user.getId() && matchedNotificationEvent.getFromInboxUserId() == user.getInboxUserId()) {
            user.addMatchId(matchedNotificationEvent.getToUserId());
        } else {
            user.addMatchId(matchedNotificationEvent.getFromUserId());
        }
        UserSession.getInstance().saveUser(user);

        final ImagePreloader preloader = new ImagePreloader();
        preloader.setListener(() -> handleMatchNotification(user, matchedNotificationEvent));
        if (user != null && !TextUtils.isEmpty(user.getPrimaryMediaUrl()) && !TextUtils.isEmpty(matchedNotificationEvent.getMatchedPartnerAvatar())) {
            preloader.loadImages(this, user.getPrimaryMediaUrl(), matchedNotificationEvent.getMatchedPartnerAvatar());
        } else if (user != null && !TextUtils.isEmpty(user.getPrimaryMediaUrl())) {
            preloader.loadImage(this, user.getPrimaryMediaUrl());
        } else if (!TextUtils.isEmpty(matchedNotificationEvent.getMatchedPartnerAvatar())) {
            preloader.loadImage(this, matchedNotificationEvent.getMatchedPartnerAvatar());
        } else {
            handleMatchedUser(user, matchedNotificationEvent);
        }
    }

    private void handleMatchNotification(User user, final NewMatchedNotificationEvent matchedNotificationEvent) {
        handleMatchedUser(user, matchedNotificationEvent);
    }

    /**
     * Three cases. If this screen is already the matched conversation, the notification is
     * deleted. If the current user started the match, the picker dialog opens. Otherwise a top
     * sheet shows the message. A profile screen is then told the other side's ids, which are
     * chosen by comparing only the user id.
     */
    private void handleMatchedUser(final User user, final NewMatchedNotificationEvent matchedNotificationEvent) {

        // handle the matched notification
        asActivity();
        if (isAlreadyInConversation(user, this, matchedNotificationEvent)) {
            TwineRoomFacade.deleteNotificationAsync(matchedNotificationEvent.getNotificationId());
            dismissPaywall();
        } else if (matchedNotificationEvent.getFromUserId() == user.getId() &&
                matchedNotificationEvent.getFromInboxUserId() == user.getInboxUserId()) {
            DialogUtils.showPickerDialog(this, matchedNotificationEvent.getToUserId(),
                    matchedNotificationEvent.getToInboxUserId(), matchedNotificationEvent.getMatchedPartnerAvatar(),
                    this::dismissPaywall);
            TwineRoomFacade.deleteNotificationAsync(matchedNotificationEvent.getNotificationId());
        } else {
            dismissPaywall();
            if (!TextUtils.isEmpty(matchedNotificationEvent.getMessage())) {
                TopSheetNotificationDialog.showFull(matchedNotificationEvent.getMessage(), "", matchedNotificationEvent.getMatchedPartnerAvatar(),
                        false, R.drawable.tw_ic_match, new TopSheetNotificationDialog.TopSheetListener() {
                            @Override
                            public void onClose() {
                                boolean openProfile = true;
                                if (asActivity() instanceof FeedProfileActivity) {
                                    openProfile = ((FeedProfileActivity) asActivity()).getProfileUserId() != matchedNotificationEvent.getFromInboxUserId();
                                }
                                if (openProfile) {
                                    CommonUtils.openFeedProfile(BaseActivity2.this.asActivity(), matchedNotificationEvent.getFromUserId(), "in_app_notification");
                                }
                                TwineRoomFacade.deleteNotificationAsync(matchedNotificationEvent.getNotificationId());
                                FlurryEventLogger.logNotificationClicked("matched");
                            }

                            @Override
                            public void onTimeout() {

                            }

                        });
            }
        }

        boolean isFromCurrentUser = (user.getId() == matchedNotificationEvent.getFromUserId());

        int matchedUserId = isFromCurrentUser ? matchedNotificationEvent.getToUserId() : matchedNotificationEvent.getFromUserId();
        int matchedUserTinyUserId = isFromCurrentUser ? matchedNotificationEvent.getToInboxUserId() : matchedNotificationEvent.getFromInboxUserId();

        if (asActivity() instanceof FeedProfileActivity)
            ((FeedProfileActivity) asActivity()).onUserMatched(matchedUserId, matchedUserTinyUserId);
    }


    /**
     * Only logs the inbox error message under this class's name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxNullEvent inboxNullEvent) {
        ErrorLogger.logError(BaseActivity2.class.getSimpleName(), inboxNullEvent.getMessage());
    }

    /**
     * Has no thread mode, so it runs on the posting thread; EventBus allows cancelEventDelivery
     * only from such handlers. On success it updates and syncs a changed inbox user id, registers
     * the device and stops delivery to further subscribers. On failure it offers retry, skipped
     * while creation is already running, or exit.
     */
    @Subscribe
    public void onEvent(InboxCreateUserEvent searchEvent) {
        if (!this.resumed) return;
        if (searchEvent.getStatus().equalsIgnoreCase("success")) {

            CreateUserResponse response = searchEvent.getResponse();
            if (response != null) {
                if (TwineApplication.getInstance().getInboxService() != null) {
                    InboxService inboxService = TwineApplication.getInstance().getInboxService();

                    User currentUser = UserSession.getInstance().getCurrentUser();

                    if (response.getId() != currentUser.getInboxUserId()) {
                        currentUser.setInboxUserId(response.getId());
                        TwineApplication.getInstance().syncCurrentUser();
                    }

                    inboxService.registerDevice(UserFeedManager.getInstance().getDeviceType(),
                            "ukcupid",
                            response.getId(),
                            AppPreferences2.getInstance().getDeviceId(this), currentUser.getAuthToken(), LocaleUtils.getLanguageCode(this));

                    EventBus.getDefault().cancelEventDelivery(searchEvent);
                }
            }

        } else if (searchEvent.getStatus().equalsIgnoreCase("failed")) {
            View.OnClickListener retryClickListener = view -> {
                if (UserSession.getInstance().isInboxUserCreating()) {
                    return;
                }
                // retry create inbox user
                UserFeedManager.getInstance().fetchInboxUserId(0);
            };
            if (searchEvent.getThrowable() != null && !TextUtils.isEmpty(searchEvent.getThrowable().getMessage())) {
                FlurryEventLogger.logBadPopup(searchEvent.getThrowable().getMessage());

            }

            View.OnClickListener exitClickListener = view -> {
                onExitClicked(view);
            };
            DialogUtils.showTwoButtonDialog(this, "", getString(R.string.tw_unknown_server_error), retryClickListener, exitClickListener);
            EventBus.getDefault().cancelEventDelivery(searchEvent);
        }
    }

    /**
     * Success with both ids non-zero means the leave started a block, so the block continues; with
     * only a conversation id it confirms the leave. A failed block-leave shows an error only if
     * the user is not already blocked, and posts no done event. A failed plain leave shows a
     * dialog and posts leave_conversation_failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxLeaveConversationEvent leaveConversationEvent) {
        if (!this.resumed)
            return;

        hideProgress();
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (leaveConversationEvent.getStatus().equalsIgnoreCase("success")) {
            if (leaveConversationEvent.getUserId() != 0 && leaveConversationEvent.getInboxUserId() != 0) {
                blockUser(leaveConversationEvent.getUserId(), leaveConversationEvent.getInboxUserId());
                clearUserState(leaveConversationEvent.getUserId(), leaveConversationEvent.getInboxUserId());
            } else {
                // Show the success message
                if (leaveConversationEvent.getConversationId() != 0) {
                    DialogUtils.showOptionDialog(this, "", getString(R.string.tw_inbox_leave_conversation_success), null);
                }
            }

            LeaveConversationEvent doneEvent = new LeaveConversationEvent();
            doneEvent.setStatus("leave_conversation_success");
            doneEvent.setConversationId(leaveConversationEvent.getConversationId());
            EventBus.getDefault().post(doneEvent);
        } else if (leaveConversationEvent.getStatus().equalsIgnoreCase("failed")) {
            if (leaveConversationEvent.getUserId() != 0 && leaveConversationEvent.getInboxUserId() != 0) {
                // check user not blocked
                if (!ArrayUtils.contains(currentUser.getBlockedUserIds(), leaveConversationEvent.getUserId())) {
                    String errorMessage = "";
                    if (leaveConversationEvent.getThrowable() != null && !TextUtils.isEmpty(leaveConversationEvent.getThrowable().getMessage())) {
                        errorMessage = getString(R.string.tw_unknown_server_error);
                        FlurryEventLogger.logBadPopup(leaveConversationEvent.getThrowable().getMessage());
                    } else {
                        errorMessage = getString(R.string.tw_block_failed);
                    }
                    DialogUtils.showOkDialog(this, errorMessage, null);
                }
            } else {
                if (leaveConversationEvent.getConversationId() != 0) {
                    DialogUtils.showOkDialog(this, getString(R.string.tw_inbox_leave_conversation_failed), null);
                    LeaveConversationEvent doneEvent = new LeaveConversationEvent();
                    doneEvent.setStatus("leave_conversation_failed");
                    doneEvent.setConversationId(leaveConversationEvent.getConversationId());
                    EventBus.getDefault().post(doneEvent);
                }
            }
        }
    }

    /**
     * Skipped while MainActivity shows its inbox. The conversation is loaded through the scheduler
     * helper and passed to showInboxNotification, which applies the resumed check; the
     * subscription ends at ON_DESTROY.
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageCreatedEvent event) {
        if (this instanceof MainActivity && ((MainActivity) this).isInboxVisible()) {
            return;
        }
        Single.fromCallable(() -> TwineApplication.getInstance().getInboxService().getConversation(event.getConversationId()))
                .compose(SchedulerProvider.applySchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY))
                ).subscribe(this::showInboxNotification, ErrorLogger::logException);
    }

    /**
     * Logs the ban, then shows a dialog with the ban text and the support address; its action
     * sends the user home and finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BannedEvent event) {
        if (!this.resumed)
            return;
        ErrorLogger.logError(BaseActivity2.class.getSimpleName(), getString(R.string.tw_banned));
        DialogUtils.showCancelableOptionDialog(this.asActivity(),
                getString(R.string.tw_banned),
                getString(R.string.tw_support_email),
                this::goHome, false);
    }

    /**
     * Only hides the banner when the power account has become active; it never shows one here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPowerAccountUpdatedEvent event) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null) return;
        if (!user.isPowerAccountInactive()) {
            hideBanner();
        }
    }

    /**
     * Uses the verified icon for approved results and the not-verified icon otherwise; a null
     * result shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VerificationPhotoEvent event) {
        if (!this.resumed)
            return;
        VerificationResult result = event.getVerificationResult();
        if (result != null) {
            int drawableId = result.isApproved() ? R.drawable.tw_ic_feed_verify : R.drawable.tw_ic_feed_not_verify;
            TopSheetNotificationDialog.showWithRightImage(event.getMessage(), drawableId, null);
        }
    }
}
