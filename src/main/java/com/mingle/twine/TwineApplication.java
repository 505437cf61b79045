/*
 * Sets up the process at launch and holds state shared across the app. It skips all setup in the
 * restart helper process. Otherwise it registers lifecycle and EventBus observers and runs
 * network, Play services, Branch, emoji-font and inbox-service setup as RxJava io work. The inbox
 * service is reached through one static ServiceConnection: bindInboxService builds it and
 * startInboxService binds it. The connected service is stored in a field and published on
 * LiveData, and the user-loading and token methods read it from there. Match events wait in a
 * queue until a system inbox message arrives, are saved to Room, and are then posted on EventBus.
 */
package com.mingle.twine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;

import com.syteno.android.AppTvSDK;
import com.github.anrwatchdog.ANRWatchDog;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.UKCupid.R;
import com.mingle.global.token.ErrorLogger;
import com.mingle.global.token.FileUploader;
import com.mingle.global.model.eventbus.ActionTokenInvalidEvent;
import com.mingle.global.model.eventbus.OutOfMemoryEvent;
import com.mingle.global.model.eventbus.UnderMaintenanceEvent;
import com.mingle.inbox.listener.InboxListener;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.InboxLocalConversationsLoaded;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.services.InboxService;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.mingle.twine.di.component.AppComponent;
import com.mingle.twine.di.component.AppComponentImpl;
import com.mingle.twine.di.module.AppModule;
import com.mingle.twine.fcm.NotificationChannels;
import com.mingle.twine.models.GDPRInformation;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.eventbus.ConsumeAfterPurchaseEvent;
import com.mingle.twine.models.eventbus.NewMatchEvent;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;
import com.mingle.twine.models.eventbus.UnreadCharmsCountChangedEvent;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.GetInboxUsersProfile;
import com.mingle.twine.models.response.charm.CharmUnViewedCount;
import com.mingle.twine.net.GsonHelper;
import com.mingle.twine.net.RetrofitHelper;
import com.mingle.twine.net.SnakeCaseRetrofitHelper;
import com.mingle.twine.net.config.ApiConfig;
import com.mingle.twine.net.jobs.MediaUploadJob;
import com.mingle.twine.net.realtime.PusherNotifier;
import com.mingle.twine.room.TwineRoomFacade;
import com.mingle.twine.session.AppPreferences;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.dialogs.ProfileCompletionManager;
import com.mingle.twine.utils.AnalyticsHelper;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DeviceFileUtils;
import com.mingle.twine.utils.DeviceUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.LocaleUtils;
import com.mingle.twine.utils.LocationHelper;
import com.mingle.twine.utils.SingleLiveEvent;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.utils.WebViewDataDirHelper;
import com.mingle.twine.utils.observers.SingleObserverBase;
import com.mingle.twine.utils.SchedulerProvider;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main application for initialization of main services
 */

public class TwineApplication extends MultiDexApplication implements InboxListener, LifecycleObserver, Configuration.Provider {
	/**
	 * Set in onCreate after super.onCreate, so it stays null in a process where onCreate returns
	 * early.
	 */
	private static TwineApplication instance;
	/**
	 * These three are assigned only by initRetrofitHelpers on an io thread, so getApiHelper
	 * returns null until that work has run.
	 */
	private GsonHelper mediaApiHelper;
	private RetrofitHelper inboxApiHelper;
	private RetrofitHelper apiHelper;
	private AppComponent inboxComponent;
	/**
	 * Static, so bindInboxService builds it once per process and every later bind and unbind
	 * reuses it.
	 */
	private static ServiceConnection inboxServiceConnection;
	private InboxService inboxService;
	private PusherNotifier inboxLoader;
	private GDPRInformation gdprInformation;
	/**
	 * Weak, so this field does not keep a finished activity from being collected.
	 */
	private WeakReference<Activity> currentActivityRef;
	private long maxFileSize;
	private boolean lowMemory;
	/**
	 * True from the bindService call in startInboxService until unbindInboxService clears it;
	 * unbindInboxService checks it so it never unbinds a connection that is not bound.
	 */
	private boolean inboxBound = false;
	private boolean inboxInitialized;
	private boolean appForeground;
	private boolean notificationsEnabled;
	private ProfileCompletionManager photoLookup = null;
	/**
	 * One-shot flag: when it is set, the next onServiceConnected fetches the inbox user id if
	 * needed, pushes the language token, and then clears the flag.
	 */
	private boolean inboxConnected;
	/**
	 * FIFO of match events; onEvent(InboxMessageCreatedEvent) polls one of them for each system
	 * message.
	 */
	private Queue<NewMatchedNotificationEvent> pendingMatchEvents = new LinkedList<>();

	/**
	 * Set to true when local conversations finish loading, and exposed through
	 * getNotificationLiveData.
	 */
	private final SingleLiveEvent<Boolean> inboxInitializedLiveData = new SingleLiveEvent<>();
	/**
	 * Holds the bound service, or null after a disconnect; it is set from ServiceConnection
	 * callbacks, which Android delivers on the main thread, as setValue requires.
	 */
	private final MutableLiveData<InboxService> inboxServiceLiveData = new MutableLiveData<>();

	private void initAnrWatchdog() {
		// Reports only main-thread hangs to Crashlytics; a failure while recording is printed and
		// not rethrown from the listener.
		new ANRWatchDog().setANRListener(error -> {
			try {
				FirebaseCrashlytics.getInstance().recordException(error);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).setReportMainThreadOnly().start();
	}

	private void initAppTvSdk() {
		AppTvSDK.init(this, "YOUR_APPTV_APP_ID");
	}

	private void initSomeSdkAsync() {
		// Runs Branch setup on an io thread; errors go to Timber, and the UNBOUND scope ties the
		// work to no lifecycle.
		io.reactivex.Completable.fromAction(this::initKeyValueStore)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
				.subscribe(() -> {}, error -> timber.log.Timber.e(error));
	}

	private void initEmojiFontAsync() {
		io.reactivex.Completable.fromAction(this::initEmojiFont)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
				.subscribe(() -> {}, error -> timber.log.Timber.e(error));
	}

	private void initAnalytics() {
		AnalyticsHelper.initialize();
	}

	/**
	 * Only creates the connection object, and only once; startInboxService does the bind, so this
	 * must run before bindInboxServiceAsync or bindService would get a null connection.
	 */
	private void bindInboxService() {
		if (inboxServiceConnection == null) {
			inboxServiceConnection = new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName className, IBinder service) {
					// Binders of any other type are ignored, leaving inboxService and the LiveData
					// unchanged.
					if (service instanceof InboxService.LocalBinder) {
						inboxService = ((InboxService.LocalBinder) service).getService();
						// Registers this application as the InboxListener, so the service calls
						// back loadUsers, reloadUsers and reportException below.
						inboxService.setListener(TwineApplication.this);
						if (isInboxConnected()) {
							User user = UserSession.getInstance().getCurrentUser();
							// A null user skips the fetch; a user whose inbox user id is 0
							// triggers it.
							if (user != null && user.getInboxUserId() == 0) {
								UserFeedManager.getInstance().fetchInboxUserId(0);
							}
							setInboxConnected(false);

							// Passes the current language code to sendLocation, which forwards it
							// as the service token.
							sendLocation(LocaleUtils.getLanguageCode(TwineApplication.this));
						}
						inboxServiceLiveData.setValue(inboxService);

					}
				}

				@Override
				public void onServiceDisconnected(ComponentName arg0) {
					// Disconnects and drops the service before publishing null, so neither
					// getInboxService nor the observers keep the old instance.
					if (inboxService != null) {
						inboxService.disconnect();
						inboxService = null;
					}
					inboxServiceLiveData.setValue(null);
				}
			};
		}
	}

	private void initRetrofitAsync() {
		io.reactivex.Completable.fromAction(this::initRetrofitHelpers)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
				.subscribe(() -> {}, error -> timber.log.Timber.e(error));
	}

	private void initPlayServicesAsync() {
		io.reactivex.Completable.fromAction(this::updatePlayServices)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
				.subscribe(() -> {}, error -> timber.log.Timber.e(error));
	}

	/**
	 * Runs on an io thread through bindInboxServiceAsync; bindService returns at once, and the
	 * service arrives later in onServiceConnected.
	 */
	private void startInboxService() throws Exception {
		Intent inboxServiceIntent = new Intent(getApplicationContext(), InboxService.class);
		// Every setting is taken from StagingFlags or ApiConfig and handed to the service as an
		// intent extra.
		inboxServiceIntent.putExtra("IS_STAGING", StagingFlags.IS_STAGING_FLAG);
		inboxServiceIntent.putExtra("STAGING_AUTHORIZATION_USER", ApiConfig.AUTH_USER);
		inboxServiceIntent.putExtra("STAGING_AUTHORIZATION_PASSWORD", ApiConfig.AUTH_PASSWORD);
		inboxServiceIntent.putExtra("INBOX_SERVER_ADDRESS", ApiConfig.INBOX_URL);
		inboxServiceIntent.putExtra("INBOX_SERVER_TOKEN", ApiConfig.INBOX_SERVER_TOKEN);
		inboxServiceIntent.putExtra("INBOX_SERVER_SALT", ApiConfig.INBOX_SALT);
		inboxServiceIntent.putExtra("INBOX_S3_BUCKET", ApiConfig.INBOX_BUCKET);
		inboxServiceIntent.putExtra("INBOX_S3_CDN_ADDRESS", ApiConfig.INBOX_CDN_URL);
		inboxServiceIntent.putExtra("INBOX_S3_ACCESS_KEY_ID", ApiConfig.INBOX_S3_ACCESS_KEY_ID);
		inboxServiceIntent.putExtra("INBOX_S3_SECRET_KEY", ApiConfig.INBOX_S3_SECRET_KEY);
		inboxServiceIntent.putExtra("INBOX_PUSHER_APP_KEY", ApiConfig.INBOX_PUSHER_APP_KEY);

		bindService(inboxServiceIntent, inboxServiceConnection, BIND_AUTO_CREATE);
		inboxBound = true;
	}

	private void initKeyValueStore() throws Exception {
		// -Dbranch.api.url: Branch's API (and its CDN) on this machine, the stand-in's, instead of Branch's own
		String branchUrl = System.getProperty("branch.api.url");
		if (branchUrl != null) {
			io.branch.referral.Branch.setAPIUrl(branchUrl);
			io.branch.referral.Branch.setCDNBaseUrl(branchUrl);
		}
		// Creates the Branch instance only after any endpoint override above, so the override is
		// already in place.
		io.branch.referral.Branch.getAutoInstance(getApplicationContext());
	}

	private void initEmojiFont() throws Exception {
		androidx.core.provider.FontRequest fontRequest = new androidx.core.provider.FontRequest(
				"com.google.android.gms.fonts",
				"com.google.android.gms",
				"Noto Color Emoji Compat",
				R.array.com_google_android_gms_fonts_certs);
		androidx.emoji.text.EmojiCompat.Config config = new androidx.emoji.text.FontRequestEmojiCompatConfig(getApplicationContext(), fontRequest);
		// Asks EmojiCompat to replace every emoji it covers, not only the ones the system font
		// cannot draw.
		config.setReplaceAll(true);
		config.registerInitCallback(new androidx.emoji.text.EmojiCompat.InitCallback() {
			@Override
			public void onFailed(Throwable throwable) {
				ErrorLogger.logInfo("initEmojiDownloadableFont", "onFailed: " + throwable);
			}

			@Override
			public void onInitialized() {
				ErrorLogger.logInfo("initEmojiDownloadableFont", "onInitialized");
			}
		});

		// init returns at once; the font loads later and reports through the callback above, which
		// only logs.
		androidx.emoji.text.EmojiCompat.init(config);
	}

	private void initRetrofitHelpers() throws Exception {
		this.apiHelper = new RetrofitHelper();
		inboxApiHelper = new SnakeCaseRetrofitHelper();
		mediaApiHelper = new GsonHelper();

		// Example: when the isTablet resource is true the value is AndroidTablet; all three
		// helpers get the same device type, screen size and language.
		String deviceType = getResources().getBoolean(R.bool.isTablet) ? "AndroidTablet" : "AndroidPhone";
		final String loadLanguageCode = LocaleUtils.getLanguageCode(getApplicationContext());

		apiHelper.initApi(getApplicationContext(), "ukcupid", deviceType, getString(R.string.screen_size), loadLanguageCode);
		inboxApiHelper.initApi(getApplicationContext(), "ukcupid", deviceType, getString(R.string.screen_size), loadLanguageCode);
		mediaApiHelper.initApi(getApplicationContext(), "ukcupid", deviceType, getString(R.string.screen_size), loadLanguageCode);

		// Hands the three built APIs to the repository, after initApi has run on each of them.
		TwineRepository.getInstance().setApi(apiHelper.getApi());
		TwineRepository.getInstance().setFallbackApi(inboxApiHelper.getApi());
		TwineRepository.getInstance().setUserApi(mediaApiHelper.getApi());
	}

	private void updatePlayServices() throws Exception {
		try {
			// A repairable Play services failure shows the system error notification; the other
			// failures are printed and not rethrown, so they do not reach the Rx error callback.
			com.google.android.gms.security.ProviderInstaller.installIfNeeded(getApplicationContext());
		} catch (GooglePlayServicesRepairableException e) {
			GoogleApiAvailability.getInstance().showErrorNotification(this, e.getConnectionStatusCode());
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/**
	 * Returns null until onCreate has run past super.onCreate.
	 */
	public static TwineApplication getInstance() {
		return instance;
	}

	public long getMaxFileSize() {
		return maxFileSize;
	}

	/**
	 * Shows the toast on the current activity, or on the application when no activity is tracked,
	 * then schedules the upload job.
	 */
	public void uploadScreenshot(String photoPath, String type) {
		Toast.makeText(getCurrentContext(), R.string.tw_setting_upload_screenshot_waiting, Toast.LENGTH_SHORT).show();
		MediaUploadJob.scheduleScreenshot(photoPath, type);
	}

	public ProfileCompletionManager getPhotoLookup() {
		return photoLookup;
	}

	public void uploadMedia(String localPath, String photoTag, String type) {
		MediaUploadJob.scheduleVerifyPhoto(localPath, photoTag, type);
	}

	public RetrofitHelper getApiHelper() {
		return apiHelper;
	}

	public void uploadVideo(UserVideo video, String localPath) {
		Toast.makeText(getCurrentContext(), R.string.tw_setting_upload_video_waiting, Toast.LENGTH_SHORT).show();
		MediaUploadJob.scheduleVideo(video.getId(), video.getName(), localPath);
	}

	/**
	 * Runs after the notification row is saved: it bumps the badge count, stamps the event with
	 * the new row id, then posts the event and a NewMatchEvent built from the same two users.
	 */
	private void postNewMatchEvents(NewMatchedNotificationEvent event, Notification.MatchedInfo matchedInfo, Long notificationId) throws Exception {
		UserFeedManager.getInstance().incrementBadgeCount(this);

		event.setNotificationId(notificationId);

		EventBus.getDefault().post(event);
		EventBus.getDefault().post(new NewMatchEvent(matchedInfo.getFromUserId(), matchedInfo.getToUserId()));
	}

	/**
	 * Fetches the unviewed charm count using the common base parameters; CharmCountCallback stores
	 * the result on the current user.
	 */
	public void sendBaseRequest() {
		Base baseRequest = new Base(getApplicationContext());
		TwineRepository.getInstance()
				.fetchCharmUnviewedCount(baseRequest.toMap())
				.subscribe(new CharmCountCallback());
	}

	/**
	 * Connects the realtime notifier singleton, then calls reconnect as well when it already has a
	 * pusher client.
	 */
	public void initLocationService() {
		inboxLoader = PusherNotifier.getInstance(this);
		inboxLoader.connect();
		if (inboxLoader.getPusher() != null)
			inboxLoader.reconnect();
	}

	public boolean isAppForeground() {
		return appForeground;
	}

	public boolean isInboxConnected() {
		return inboxConnected;
	}

	public boolean isNotificationsEnabled() {
		return notificationsEnabled;
	}

	public boolean isLowMemory() {
		return lowMemory;
	}

	public boolean isInboxInitialized() {
		return inboxInitialized;
	}

	/**
	 * Wraps the base context with the saved locale before anything reads resources; any failure is
	 * logged and not rethrown.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		try {
			super.attachBaseContext(LocaleUtils.applyLocale(base));
		} catch (Throwable e) {
			ErrorLogger.logException(e);
		}
	}

	/**
	 * InboxListener callback: a null or empty users list is ignored; otherwise the profiles are
	 * fetched and added under userId.
	 */
	@Override
	public void loadUsers(int userId, ArrayList<Integer> users,
			boolean isSystem) {
		if (!CommonUtils.isNullOrEmpty(users)) {
			loadInboxUsers(
					new GetInboxUsersProfile(this.getApplicationContext(), users), null,
					userId, isSystem);
		}

	}

	@Override
	public void reportException(Exception exception) {
		try {
			FirebaseCrashlytics.getInstance().recordException(exception);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs both inboxIds and users to be non-empty; the userId of 0 it passes is never read,
	 * because non-empty inboxIds send loadInboxUsers down the update path.
	 */
	@Override
	public void reloadUsers(ArrayList<Integer> inboxIds,
			ArrayList<Integer> users, boolean isSystem) {
		if (inboxIds == null || inboxIds.size() <= 0
				|| CommonUtils.isNullOrEmpty(users)) {
			return;
		}
		loadInboxUsers(new GetInboxUsersProfile(getApplicationContext(), users),
				inboxIds, 0, isSystem);
	}

	/**
	 * Queues the event to be paired with the next system inbox message and marks the feed as
	 * loading more.
	 */
	public void enqueueMatchEvent(NewMatchedNotificationEvent event) {
		pendingMatchEvents.offer(event);
		UserFeedManager.getInstance().setLoadingMore(true);
	}

	/**
	 * Binds on an io thread; bindInboxService must already have built the static connection.
	 */
	public void bindInboxServiceAsync() {
		io.reactivex.Completable.fromAction(this::startInboxService)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
				.subscribe(() -> {}, error -> timber.log.Timber.e(error));
	}

	/**
	 * Every step sits inside one try, so a failure at any step skips the steps after it; only the
	 * inbox reconnect and the database clear have inner catches that let cleanup go on.
	 */
	public void cleanUpSession() {
		try {
			if (inboxLoader != null) {
				inboxLoader.unsubscribeUserChannel();
				inboxLoader.unsubscribeChannelSettings();
				inboxLoader.disconnect();
			}
			try {
				// inboxService is null when nothing is bound; the inner catch keeps the rest of
				// the cleanup running in that case.
				inboxService.reconnect();
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// Unbinds first so the two bind calls below make a fresh binding; the static
			// connection object itself is kept and reused.
			unbindInboxService();
			bindInboxService();
			bindInboxServiceAsync();

			try {
				TwineRoomFacade.clearDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppPreferences.getInstance().clearPreferences(getApplicationContext());
			CommonUtils.clearCache(getApplicationContext());
			DeviceFileUtils.deleteDeviceFile(getApplicationContext());
			UserFeedManager.getInstance().clearAllCaches();
			// Detaches any attached activity before the manager is dropped.
			if (photoLookup != null) {
				photoLookup.attachActivity(null);
			}
			photoLookup = null;
			UserSession.getInstance().clearUser();

			inboxInitialized = false;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the reference only while it still points at this activity. Example: if B is created
	 * before A is destroyed, destroying A leaves B tracked.
	 */
	public void onActivityDestroyed(Activity activity) {
		if (this.currentActivityRef != null && this.currentActivityRef.get() == activity) {
			this.currentActivityRef = null;
		}
	}

	public void onActivityCreated(Activity activity) {
		this.currentActivityRef = new WeakReference<>(activity);
	}

	/**
	 * These events come from ProcessLifecycleOwner, so the flag follows the whole app rather than
	 * one activity, and ON_STOP arrives with a short delay after the last activity stops.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public void onAppInBackgrounded() {
		appForeground = false;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onAppInForeGrounded() {
		appForeground = true;
	}

	@Override
	public void onCreate() {
		// In the restart helper process no setup runs at all, not even super.onCreate.
		if (ProcessPhoenix.isPhoenixProcess(this)) {
			return;
		}
		try {
			// When required split APKs are missing the app is disabled and setup stops; if the
			// check itself fails, the failure is logged and setup goes on.
			if (com.google.android.play.core.missingsplits.MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
				return;
			}
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}

		androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		super.onCreate();

		// Set only after the early returns, so getInstance stays null in those processes.
		instance = this;

		// Subscribes to the process-wide ON_START and ON_STOP callbacks below.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

		// initialise ErrorLogger
		ErrorLogger.getInstance().setLogLevel(android.util.Log.ERROR);
		LocationHelper.getInstance().initLocationClient();

		// Register notification channels with the system
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannels channel = new NotificationChannels(this);
			channel.createChannels();
		}

		WebViewDataDirHelper.setWebViewDataDirectorySuffix(this);

		// FileUploader keeps its own endpoint when ApiConfig.SERVER is null.
		if (ApiConfig.SERVER != null) {
			FileUploader.endpoint = ApiConfig.SERVER;
		}
		try {
			// Retrofit setup and the inbox bind start as separate io work; bindInboxService runs
			// synchronously first so the async bind has a connection to use.
			initRetrofitAsync();
			bindInboxService();
			bindInboxServiceAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}

		initPlayServicesAsync();

		// The guard keeps a second register call from throwing for a subscriber that is already
		// registered.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		initSomeSdkAsync();
		initEmojiFontAsync();
		initAnalytics();
		initAppTvSdk();
		maxFileSize = DeviceUtils.getTotalMemory(this, 2097152000L);
		lowMemory = DeviceUtils.isLowEndDevice(this);

		// Reads the low-end flag computed on the line above, so these two lines must stay in this
		// order.
		UserFeedManager.getInstance().recordLastActive(this, lowMemory);

		com.google.firebase.FirebaseApp.initializeApp(this);

		initEmptyHooks();
		initAnrWatchdog();
		// From here on, undeliverable RxJava errors are logged instead of reaching the thread's
		// uncaught-exception handler; errors raised before this line are not covered.
		setRxErrorHandler();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(InboxMessageCreatedEvent event) {
		// Only a system message releases a queued match; other messages, or an empty queue, do
		// nothing.
		if (event.isSystemMessage() && !pendingMatchEvents.isEmpty()) {
			NewMatchedNotificationEvent newMatchedEvent = pendingMatchEvents.poll();
			if (newMatchedEvent == null) {
				return;
			}
			// One timestamp is used as both the group id and the time, so each match notification
			// is grouped by the millisecond it was created.
			long time = System.currentTimeMillis();
			Notification notification = new Notification();

			notification.setGroupId(time);
			notification.setTime(time);
			notification.setMessage(newMatchedEvent.getMessage());
			Notification.MatchedInfo matchedInfo = new Notification.MatchedInfo(
					newMatchedEvent.getFromUserId(),
					newMatchedEvent.getToUserId(),
					newMatchedEvent.getFromInboxUserId(),
					newMatchedEvent.getToInboxUserId(),
					newMatchedEvent.getMatchedPartnerAvatar());

			notification.setData(matchedInfo);

			// Saves on an io thread, then posts the events with the new row id; a save failure is
			// only logged, and the polled event is not put back in the queue.
			TwineRoomFacade.saveNotificationAsync(notification)
					.compose(SchedulerProvider.io())
					.as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
					.subscribe(rowId -> postNewMatchEvents(newMatchedEvent, matchedInfo, rowId),
							error -> timber.log.Timber.e(error));

		}
	}

	/**
	 * Android calls onTerminate only in emulated processes, so on real devices this teardown does
	 * not run.
	 */
	@Override
	public void onTerminate() {
		if (inboxLoader != null) {
			inboxLoader.unsubscribeUserChannel();
			inboxLoader.unsubscribeChannelSettings();
			inboxLoader.disconnect();
		}
		unbindInboxService();
		EventBus.getDefault().unregister(this);
		super.onTerminate();
	}

	private void initEmptyHooks() {
	}

	public void clearGdprInformation() {
		gdprInformation = null;
	}

	public void setInboxConnected(boolean connected) {
		this.inboxConnected = connected;
	}

	/**
	 * Built lazily on the first call and cached for the life of the process.
	 */
	public AppComponent getInboxComponent() {
		if (inboxComponent == null) {
			AppComponentImpl.Builder builder = AppComponentImpl.builder();
			builder.appModule(new AppModule(this));
			inboxComponent = builder.build();
		}
		return inboxComponent;
	}

	public void setGdprInformation(GDPRInformation gdprInformation) {
		this.gdprInformation = gdprInformation;
	}

	/**
	 * Get the reference for current activity
	 *
	 * @return Reference for current activity or null if none is set
	 */
	public Activity getCurrentActivity() {
		return this.currentActivityRef != null ? this.currentActivityRef.get() : null;
	}

	public void setNotificationsEnabled(boolean notificationsEnabled) {
		this.notificationsEnabled = notificationsEnabled;
	}

	/**
	 * Falls back to the application context when no activity is tracked or the tracked one has
	 * been collected.
	 */
	public Context getCurrentContext() {
		Context context = getCurrentActivity();
		return context != null ? context : this;
	}

	public void setPhotoLookup(ProfileCompletionManager photoLookup) {
		this.photoLookup = photoLookup;
	}

	public GDPRInformation getGdprInformation() {
		return gdprInformation;
	}

	/**
	 * When no service is bound, this starts a bind and still returns null, because the service
	 * arrives later in onServiceConnected; getInboxServiceLiveData delivers it once it is bound.
	 */
	public InboxService getInboxService() {
		if (inboxService == null) {
			bindInboxService();
			bindInboxServiceAsync();
			CommonUtils.releaseMemory();
		}
		return inboxService;
	}

	public void setInboxInitialized(boolean inboxInitialized) {
		this.inboxInitialized = inboxInitialized;
	}

	public LiveData<InboxService> getInboxServiceLiveData() {
		return inboxServiceLiveData;
	}

	/**
	 * The inboxBound check means repeated calls, such as from cleanUpSession and onTerminate,
	 * unbind only once.
	 */
	public void unbindInboxService() {
		if (inboxBound) {
			unbindService(inboxServiceConnection);
			inboxBound = false;
		}
	}

	/**
	 * Attaches the activity only when a manager exists and still has pending fields; otherwise
	 * nothing happens.
	 */
	public void showPhotoLookup(FragmentActivity fragmentActivity) {
		if (photoLookup != null && photoLookup.hasPendingFields()) {
			photoLookup.attachActivity(fragmentActivity);
		}
	}

	/**
	 * Example: reloadUsers with inboxIds [5] updates those conversations' profiles, while
	 * loadUsers with null inboxIds adds the fetched users under its userId. The result is dropped
	 * if no service is bound when it arrives.
	 */
	private void loadInboxUsers(GetInboxUsersProfile request, ArrayList<Integer> inboxIds,
			int userId, boolean isSystem) {
		TwineRepository.getInstance().fetchInboxUsersProfile(request)
				.subscribe(new SingleObserverBase<ArrayList<InboxUser>>() {
					@Override
					public void onSuccess(ArrayList<InboxUser> response) {
						if (inboxService == null) {
							return;
						}
						if (!CommonUtils.isNullOrEmpty(inboxIds)) {
							inboxService.updateUserProfiles(inboxIds, response, isSystem);
						} else {
							inboxService.addUsers(userId, response, isSystem);
						}
					}
				});
	}

	/**
	 * Static, so it holds no reference to the application; it posts UnreadCharmsCountChangedEvent
	 * even when there is no current user.
	 */
	private static class CharmCountCallback extends SingleObserverBase<CharmUnViewedCount> {
		@Override
		public void onSuccess(CharmUnViewedCount response) {
			User currentUser = UserSession.getInstance().getCurrentUser();
			if (currentUser != null) {
				currentUser.setUnreadCharmsCount(response.getUnviewedCount());
			}
			EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
		}
	}

	/**
	 * Forwards the value as the service token; it is silently dropped when no service is bound.
	 */
	public void sendLocation(String token) {
		if (inboxService != null)
			inboxService.setToken(token);
	}

	public LiveData<Boolean> getNotificationLiveData() {
		return inboxInitializedLiveData;
	}

	/**
	 * Synchronized on the application, so overlapping callers stamp the device id and start their
	 * update one at a time; the update result is ignored and errors are only logged.
	 */
	@SuppressLint("CheckResult")
	public synchronized void syncCurrentUser() {
		final User currentUser = UserSession.getInstance().getCurrentUser();
		if (currentUser != null) {
			currentUser.setDeviceId(AppPreferences.getInstance().getDeviceId(getApplicationContext()));
			TwineRepository.getInstance()
					.updateUser(currentUser.getId(), currentUser)
					.toFlowable(io.reactivex.BackpressureStrategy.LATEST)
					.as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
					.subscribe(userWithSubscription -> {
					}, error -> timber.log.Timber.e(error));

		}
	}

	public PusherNotifier getInboxLoader() {
		return inboxLoader;
	}

	public void uploadPhoto(UserPhoto photo, String localPath) {
		Toast.makeText(getCurrentContext(), R.string.tw_setting_upload_photo_waiting, Toast.LENGTH_SHORT).show();
		MediaUploadJob.schedulePhoto(photo.getId(), photo.getName(), localPath);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(OutOfMemoryEvent event) {
		CommonUtils.releaseMemory();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ActionTokenInvalidEvent event) {
		// Records a non-fatal exception carrying the event message; nothing else happens here.
		FirebaseCrashlytics.getInstance().recordException(new Exception("Action Token Invalid: " + event.getMessage()));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UnderMaintenanceEvent event) {
		DialogUtils.showFatalErrorDialog(event.getMessage(), event.getStartTime(), event.getEndTime());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ConsumeAfterPurchaseEvent event) {
		if (event == null)
			return;
		UserFeedManager.getInstance().onConsumeAfterPurchase(event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(InboxLocalConversationsLoaded event) {
		// Tells getNotificationLiveData observers that the local conversations are loaded.
		inboxInitializedLiveData.setValue(true);
	}

	// WorkManager starts on first use with this configuration: the workers of net.jobs run where they are enqueued
	@Override
	public Configuration getWorkManagerConfiguration() {
		return new Configuration.Builder().build();
	}

	private void setRxErrorHandler() {
		io.reactivex.plugins.RxJavaPlugins.setErrorHandler(throwable -> timber.log.Timber.e(throwable));
	}
}
