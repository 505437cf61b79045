/*
 * Shows one ad unit as a FrameLayout that holds at most one ad tag view, either HTML or video, and
 * moves through a stage field from IDLE to CREATED, LOADING, LOADED, SHOWN or RELEASED. load()
 * checks connectivity and SDK initialisation, then loadWhenReady waits for the SDK to finish
 * loading, fetches the device id after a 200 ms delay, and ReallyLoad fills ATVStorage and asks
 * ControllerEngine to load this banner. The engine answers through setTagHTML, which builds the
 * tag and replies on a callback id, then through saveRenderArgs and setBannerStageLoaded.
 * showBanner and setBannerStageLoaded can be called in either order, because the wasBannerShown
 * flag lets whichever runs last trigger the show. Most work is posted to one main-looper Handler,
 * which closeTagAd clears.
 */
package com.syteno.android.Ads;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syteno.android.AppTvSDK;
import com.syteno.android.core.ATVStorage;
import com.syteno.android.core.ATVUtils;
import com.syteno.android.core.AppTvSettings;
import com.syteno.android.core.DLog;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.logging.AppTvReport;
import com.syteno.android.core.logging.ReportsQueueManager;
import com.syteno.android.core.tags.BannerHtmlTag;
import com.syteno.android.core.tags.BannerVideoTag;
import com.syteno.android.core.tags.BaseTag;
import com.syteno.android.core.utils.AppTvRunnable;
import com.syteno.android.core.utils.LayoutUtils;

import androidx.core.view.ViewCompat;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The controller engine reaches this view through the map it is added to at construction, and
 * drives it by calling the public methods below.
 */
public class BannerInner extends FrameLayout {

    /**
     * onBannerLoadFailed is called with null as the banner when loading fails before it starts (no
     * connection, SDK not initialised, SDK load error), and with this banner when showBanner
     * fails.
     */
    public interface BannerInnerListener {
        void onBannerLoaded(BannerInner banner);
        void onBannerShown(BannerInner banner);
        void onBannerLoadFailed(BannerInner banner, String error);
        void onBannerClosed(BannerInner banner);
        void onBannerClicked(BannerInner banner, String clickUrl);
        void onBannerNoAd(BannerInner banner);
        void onBannerFinished(BannerInner banner);
    }


    /**
     * Saved by saveRenderArgs and passed to callShowBanner by both show paths; it is null until
     * the engine saves a value.
     */
    private String mRenderArgs = null;
    /**
     * Values kept in mBannerStage. RELEASED stops any further load, and LOADED is the stage that
     * lets showBanner show at once.
     */
    private static final int BANNER_STAGE_IDLE = 0;
    private static final int BANNER_STAGE_CREATED = 1;
    private static final int BANNER_STAGE_LOADING = 2;
    private static final int BANNER_STAGE_LOADED = 3;
    private static final int BANNER_STAGE_SHOWN = 4;
    private static final int BANNER_STAGE_RELEASED = 5;
    /**
     * XML namespace from which the inflation constructor reads the "inventory" and "adUnitId"
     * attributes.
     */
    private static final String NAMESPACE_APPTV = "http://schemas.android.com/apk/lib/com.syteno.android.AppTvSDK";
    /**
     * Either the container given to the programmatic constructor or the parent seen during
     * inflation. getParentView prefers it over the view's live parent.
     */
    private final ViewGroup parent;

    private int mWidth = 0;
    private int mHeight = 0;
    private Double mCPM = null;
    /**
     * The "ad" part of the latest response, as a string. It is not cleared between responses, so a
     * response without "ad" reuses the previous value.
     */
    private String mAdResponse;
    private Context mContext = null;
    private boolean mLayoutReady = false;
    /**
     * -1 means the app has not set a rate. It is only stored and returned here.
     */
    private int mAppRefreshRate = -1;
    private float mFloorPrice = -1f;
    /**
     * Computed once from the container and passed to every tag this banner builds.
     */
    private final int mAdPosition;
    /**
     * Passed to BannerHtmlTag only; the video tag does not receive it.
     */
    private String mAdapterName = "core";
    private String mAdUnitId;
    private int mBannerStage = BANNER_STAGE_IDLE;
    /**
     * Set by every showBanner call that passes its checks, even before the ad is loaded, and never
     * reset. setBannerStageLoaded reads it to show automatically.
     */
    private boolean wasBannerShown = false;
    private BannerInnerListener mBannerListener = null;
    /**
     * Each loader closes both tags before building one, so at most one of these two fields is
     * non-null.
     */
    private BannerHtmlTag mBannerHtmlTag = null;
    private BannerVideoTag mBannerVideoTag = null;
    /**
     * Bound to the context's main looper. Tag creation, delayed loads, refresh timers and the
     * automatic show are all posted here.
     */
    private Handler mainHandler;
    /**
     * A random UUID per instance, passed to every tag and to the engine's load-fail timer.
     */
    private String mGuid = null;
    private String mInvh = null;
    /**
     * At most one tracker exists at a time. It is dropped when it fires, when the view detaches,
     * or when the tag is closed.
     */
    private VisibilityTracker visibilityTracker;


    /**
     * Get inner banner width.
     *
     * @return
     * Inner banner width in dp
     */
    public int getAdWidth() {
        return mWidth;
    }

    /**
     * Get inner banner height.
     *
     * @return
     * Inner banner height in dp
     */
    public int getAdHeight() {
        return mHeight;
    }

    /**
     * Get the {@link BannerInner} ads position.
     *
     * @return
     * The ad position of the parent container
     */
    public int getAdPosition() {
        return mAdPosition;
    }

    /**
     * Get inner banner ad unit id.
     *
     * The ad unit ID is an identifier of the ad zone
     *
     * @return
     * ad unit ID
     */
    public String getAdUnitId() {
        return mAdUnitId;
    }

    /**
     * Get inner banner listener callback class.
     *
     * @return
     * The current {@link BannerInnerListener} of this banner
     *
     */
    public BannerInnerListener getListener() {
        return mBannerListener;
    }

    public String getGuid() {
        return mGuid;
    }

    public String getInvh() {
        return mInvh;
    }

    public int getAppRefreshRate() {
        return mAppRefreshRate;
    }

    /**
     * Get inner banner floor price.
     *
     * The banner ad floor price is a minimum price set for this ad zone.
     *
     * @return
     * banner floor price
     */
    public float getBannerFloorPrice() {
        return mFloorPrice;
    }
    /**
     * Set inner banner ad floor price.
     *
     * The banner ad floor price is a minimum price for this ad zone.
     *
     * @param b_floorPrice  float ad floor price (can be 0)
     */
    public void setBannerFloorPrice(float b_floorPrice){
        mFloorPrice = b_floorPrice;
    }


    /**
     * Set inner banner adapter name.
     *
     * the name of adapter we are working with
     *
     */
    public void setBannerAdapterName(String b_adapter){
        mAdapterName = b_adapter;
    }

    /**
     * set the banner refresh rate set from app level.
     * -1 = not set
     *
     */
    public void setAppRefreshRate(int refreshRate){
        mAppRefreshRate = refreshRate;
    }



    /**
     * Init inner banner object.
     *
     * @param context
     *            Your Activity Context
     *
     * @param banner_width
     *            The inner banner width in dp
     *
     * @param banner_height
     *           The inner banner height in dp
     *
     * @param inventory_id
     *            The inventory ID is an identifier of the ad zone
     *
     * @param ad_unit_id
     *            The ad unit ID is an identifier of the ad zone
     *
     * @param container
     *            The container that the inner banner is added to when shown.
     *
     * @param listener
     *            Banner listener that receives the banner callbacks.
     *
     *
     */
    public BannerInner(Context context, int banner_width, int banner_height, String inventory_id,
                       String ad_unit_id, ViewGroup container, BannerInnerListener listener) {
        super(context);

        parent = container;
        // mAdPosition is final, so it must be derived from the container here, in the constructor.
        mAdPosition = LayoutUtils.getAdPosition(parent);
        mWidth = 0;
        mHeight = 0;
        mCPM = null;
        mContext = null;
        mLayoutReady = false;
        mAppRefreshRate = -1;
        mFloorPrice = -1f;
        mAdapterName = "core";
        mBannerStage = BANNER_STAGE_IDLE;
        mBannerListener = null;
        mRenderArgs = null;
        mBannerHtmlTag = null;
        mBannerVideoTag = null;

        mContext = context;
        mAdapterName = "core";
        mBannerListener = listener;
        mAppRefreshRate = -1;
        mBannerHtmlTag = null;
        mBannerVideoTag = null;
        // Posts from any thread through this handler run on the UI thread of the given context.
        mainHandler = new Handler(context.getMainLooper());


        mInvh = inventory_id;
        mAdUnitId = ad_unit_id;
        // The guid is set before addBannerToMap, so it is already in place when the engine first
        // sees this banner.
        mGuid = UUID.randomUUID().toString();
        ControllerEngine.addBannerToMap(this);
        AppTvReport.register(context);

        // fromXml is false, so _init sets pixel layout params from the dp size.
        _init(context, banner_width, banner_height, mInvh, false, listener);
    }

    /**
     * Setup shared by both constructors: it stores the dp size, picks the listener and sets the
     * stage to CREATED. Only programmatic banners get new layout params, converted from dp to
     * pixels; inflated banners keep the params from their layout.
     */
    private void _init(final Context context, final int banner_width, final int banner_height, String inventory_id,
                       boolean fromXml, BannerInnerListener listener){
        if (!fromXml) {
            setLayoutParams(
                    new FrameLayout.LayoutParams(LayoutUtils.convertDpToPixel(banner_width, context),
                            LayoutUtils.convertDpToPixel(banner_height, context)));
        }

        mWidth = banner_width;
        mHeight = banner_height;
        mContext = context;
        mLayoutReady = true;
        mCPM = null;

        // A passed listener wins. A null one keeps the current listener, or falls back to
        // emptyListener, so mBannerListener is non-null after _init.
        if (listener != null) {
            mBannerListener = listener;
        } else
        if (mBannerListener == null) {
            mBannerListener = emptyListener;
        }

        mBannerStage = BANNER_STAGE_CREATED;
        DLog.release("ApptvSDK", "dbg: Banner stage set to CREATED ### ");
    }

    /**
     * A no-op listener, used when no listener is supplied and when setListener(null) is called.
     */
    private BannerInnerListener emptyListener = new BannerInnerListener() {
        @Override
        public void onBannerLoaded(BannerInner banner) {

        }

        @Override
        public void onBannerShown(BannerInner banner) {

        }

        @Override
        public void onBannerLoadFailed(BannerInner banner, String error) {

        }

        @Override
        public void onBannerClosed(BannerInner banner) {

        }

        @Override
        public void onBannerClicked(BannerInner banner, String clickUrl) {

        }

        @Override
        public void onBannerNoAd(BannerInner banner) {

        }

        @Override
        public void onBannerFinished(BannerInner banner) {

        }
    };

    /**
     * Sets the banner html tag.
     *
     * @param guid
     *            the banner guid
     *
     * @param html
     *            html code
     *
     * @param adResponse
     *            the ad response json
     *
     * @param cb_id
     *            the call-back name
     *
     */
    public void setTagHTML(final String guid, final String html, final String adResponse, final String cb_id) {
        // Posted to the main thread because it removes and adds child views.
        mainHandler.post(new AppTvRunnable(mContext, mAdUnitId) {
            @Override
            public void appTvRun() {
                try {
                    JSONObject jsonAdResponse=new JSONObject(adResponse);
                    boolean isVideoResponse=false;
                    // A "type" equal to "video" in any letter case chooses the video path; a
                    // missing or different type chooses the HTML path.
                    if(jsonAdResponse.has("type")){
                        String type=jsonAdResponse.getString("type");
                        if(type!=null && type.equalsIgnoreCase("video")){
                            isVideoResponse=true;
                        }

                    }
                    if(isVideoResponse){
                        if(jsonAdResponse.has("ad")){
                            // The video path accepts "ad" of any JSON type. The HTML path needs a
                            // JSON object, because getJSONObject throws JSONException otherwise,
                            // and that error is reported on cb_id.
                            Object adObj = jsonAdResponse.get("ad");
                            mAdResponse = adObj.toString();
                        }
                        // With no "ad" key and no earlier response, no tag is built and cb_id
                        // receives no reply.
                        if (mAdResponse != null) {
                            // The CPM is read from the whole response, not only from the ad part.
                            mCPM = ATVUtils.getCPM(jsonAdResponse);
                            loadVideoBannerTag(guid, html, cb_id);
                            ReportsQueueManager.getInstance(mContext).addInfoLog("onAppTvAdLoaded(Video)", "banner", mAdUnitId);
                        }
                    }else{
                        if(jsonAdResponse.has("ad")){
                            JSONObject jsonHtmlAd = jsonAdResponse.getJSONObject("ad");
                            mAdResponse = jsonHtmlAd.toString();
                        }
                        if (mAdResponse != null) {
                            mCPM = ATVUtils.getCPM(jsonAdResponse);
                            loadHtmlBannerTag(guid, html, cb_id);
                            ReportsQueueManager.getInstance(mContext).addInfoLog("onAppTvAdLoaded", "banner", mAdUnitId);
                        }
                    }
                }catch (JSONException e) {
                    // Both a parse failure and a wrong "ad" type reach cb_id as an error with a
                    // null result. "Unknown Error" is used when the exception has no message.
                    String err = (e.getLocalizedMessage() != null) ? e.getLocalizedMessage() : "Unknown Error";
                    DLog.e("ApptvSDK", "dbg: ### <== Banner calls callCallback for setHTML ###");
                    ControllerEngine.getInstance().callControllerCallback(cb_id, err, null);
                }

            }
        });
    }


    /**
     * Replaces any current tag with a new BannerHtmlTag. Success is reported later, with "ok" on
     * cb_id, when the tag signals it is ready. A constructor failure is reported at once with the
     * error, and the method returns before anything is added.
     */
    private void loadHtmlBannerTag(final String guid, final String html, final String cb_id) {
        if (mBannerHtmlTag != null) {
            // Child views are removed before the old tag is closed, so the old tag is detached
            // first.
            removeAllViews();
            mBannerHtmlTag.closeTagAd();
            mBannerHtmlTag = null;
        }
        if (mBannerVideoTag != null) {
            removeAllViews();
            mBannerVideoTag.closeTagAd();
            mBannerVideoTag = null;
        }

        try {
            mBannerHtmlTag = new BannerHtmlTag(mContext, mAdapterName, mWidth, mHeight, html, mGuid, mInvh, mAdUnitId, mAdPosition, new BaseTag.OnTagReadyCallback() {
                @Override
                public void onTagReady(BaseTag tag) {
                    DLog.v("ApptvSDK", "dbg: ### <== Banner calls callCallback for loadHtmlBannerTag ###");
                    ControllerEngine.getInstance().callControllerCallback(cb_id, null, "ok");
                }
            });
        } catch (Exception e) {
            String err = (e.getLocalizedMessage() != null) ? e.getLocalizedMessage() : "Unknown Error";
            DLog.e("ApptvSDK", "dbg: ### <== Banner calls callCallback for loadHtmlBannerTag ###");
            ControllerEngine.getInstance().callControllerCallback(cb_id, err, null);
            return;
        }

        // The view is added only after the tag was built. The params are read after addView, which
        // converts them to FrameLayout params, so the cast holds and the tag is centred
        // horizontally when it is narrower than the banner.
        addView(mBannerHtmlTag);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBannerHtmlTag.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    }

    /**
     * Works like loadHtmlBannerTag, but builds a BannerVideoTag from mAdResponse and sets no
     * gravity.
     */
    private void loadVideoBannerTag(final String guid,final String html, final String cb_id){
        if(mBannerVideoTag != null){
            removeAllViews();
            mBannerVideoTag.closeTagAd();
            mBannerVideoTag=null;
        }
        if (mBannerHtmlTag != null) {
            removeAllViews();
            mBannerHtmlTag.closeTagAd();
            mBannerHtmlTag = null;
        }
        try {
            mBannerVideoTag=new BannerVideoTag(mContext, html, mWidth, mHeight, mAdResponse, mGuid, mInvh, mAdUnitId, mAdPosition,new BaseTag.OnTagReadyCallback() {
                @Override
                public void onTagReady(BaseTag tag) {
                    DLog.v("ApptvSDK", "dbg: ### <== Banner calls callCallback for loadVideoBannerTag ###");
                    ControllerEngine.getInstance().callControllerCallback(cb_id, null, "ok");
                }
            });
        } catch (Exception e) {
            String err = (e.getLocalizedMessage() != null) ? e.getLocalizedMessage() : "Unknown Error";
            DLog.e("ApptvSDK", "dbg: ### <== Banner calls callCallback for loadVideoBannerTag ###");
            ControllerEngine.getInstance().callControllerCallback(cb_id, err, null);
            return;
        }

        addView(mBannerVideoTag);
    }

    /**
     * Loads the inner banner through the controller engine.
     *
     */
    private void ReallyLoad() {

        if (mBannerStage == BANNER_STAGE_RELEASED) {
            DLog.release("ApptvSDK", "dbg: Banner already released. Ignoring load request. ### ");
            return;
        }

        // Logs only on a change into LOADING; the stage is still written each time.
        if (mBannerStage != BANNER_STAGE_LOADING) {
            DLog.release("ApptvSDK", "dbg: Banner stage set to LOADING ### ");
        }
        mBannerStage = BANNER_STAGE_LOADING;
        ATVStorage.sharedInstance(mContext).setBasicParams(mContext);
        ATVStorage.sharedInstance(mContext).setBannerParams(mWidth, mHeight, mInvh) ;
        ATVStorage.sharedInstance(mContext).setLocationParams(mContext);
        ATVStorage.sharedInstance(mContext).setGDPRParams(mContext);
        ControllerEngine.getInstance().callBannerLoad(mContext, this, mBannerListener);
        ReportsQueueManager.getInstance(mContext).addInfoLog("entered ReallyLoad", "banner", mAdUnitId);
    }

    /**
     * Load inner banner.
     *
     * This function is called to start the SDK ad loading process.
     *
     */
    public void load() {
        // No net connection, report the failure to the listener
        if (!ATVUtils.isConnected(mContext)) {
            // The failure also starts the engine's load-fail timer for this guid, but only when
            // the controller is ready.
            if (mBannerListener != null) {
                mBannerListener.onBannerLoadFailed(null, "No internet connection");
                if (ControllerEngine.controllerReady())
                    ControllerEngine.startBannerLoadFailTimer(mGuid);
            }
            return;
        }

        // The SDK check comes after the connectivity check, so with no connection the reported
        // error is always "No internet connection".
        if (!AppTvSDK.isInitialized()) {
            if (mBannerListener != null) {
                mBannerListener.onBannerLoadFailed(null, "Apptv SDK not initialized");
            }
            return;
        }

        loadWhenReady();
    }

    private void loadWhenReady() {
        if (mBannerStage == BANNER_STAGE_RELEASED) {
            DLog.release("ApptvSDK", "dbg: Banner already released. Ignoring load request. ### ");
            return;
        }
        // The stage is set before the asynchronous steps. A release() during the wait is caught
        // again in ReallyLoad.
        mBannerStage = BANNER_STAGE_LOADING;
        DLog.release("ApptvSDK", "dbg: Banner stage set to LOADING ### ");

        AppTvSDK.getInstance().performSdkLoadWithCompletion(mContext, "BannerLoad", new AppTvSDK.OnLoadSdkCallback() {
            @Override
            public void onLoadResult(String err) {
                // A non-null err is an SDK load failure. It reaches the listener and stops the
                // load.
                if (err != null) {
                    DLog.d("ApptvSDK", "dbg: ### banner load when ready error: " + err);
                }
                else {
                    DLog.d("ApptvSDK", "dbg: ### banner load when ready ###");
                }

                if (err != null) {
                    if (mBannerListener != null) {
                        mBannerListener.onBannerLoadFailed(null, err);
                    }
                    return;
                }

                // Posted on mainHandler, so closeTagAd cancels this 200 ms step if it is still
                // pending.
                mainHandler.postDelayed(new AppTvRunnable(mContext, mAdUnitId) {
                    @Override
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: ### Init loading banner... ###");
                        AppTvSettings.getInstance(mContext).getAndDvId(mContext, true, new AppTvSettings.Listener() {
                            @Override
                            public void onFinish(String dv_id, boolean trylater) {
                                DLog.release("ApptvSDK", "dbg: ### Loading banner ###");
                                // ReallyLoad runs whatever dv_id and trylater are.
                                ReallyLoad();
                            }
                        });
                     }
                }, 200);
            }
        });
    }

    /**
     * Show inner banner.
     *
     * Adds the banner to its parent and shows it if it is already loaded.
     *
     *
     */
    public void showBanner() {
        // Fails with this banner as the argument when the SDK is not initialised.
        if (!AppTvSDK.isInitialized()) {
            if (mBannerListener != null) {
                mBannerListener.onBannerLoadFailed(this, "Apptv SDK not initialized");
            }
            return;
        }

        final ViewGroup container = getParentView();
        // The container must exist and be attached to a window before the banner is added to it.
        if(container == null || !ViewCompat.isAttachedToWindow(container)){
            if (mBannerListener != null) {
                mBannerListener.onBannerLoadFailed(this, "Parent not attached to window, Please add parent passed in AppTvSdk.createBanner function to view hierarchy." );
            }
            return;
        }
        // Only the call that adds the view can show it. If showBanner runs while LOADING, the view
        // is added and only the flag is set; setBannerStageLoaded shows it later. If the banner is
        // already a child, callShowBanner is not made here, even when loaded.
        if(container.indexOfChild(this) == -1){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            container.addView(this, params);
            if(mBannerStage == BANNER_STAGE_LOADED){  // banner is loaded
                ControllerEngine.getInstance().callShowBanner(mContext, this, mRenderArgs, mBannerListener);
                mBannerStage = BANNER_STAGE_SHOWN;
                DLog.release("ApptvSDK", "dbg: Banner stage set to SHOWN ### ");
            }
        }

        wasBannerShown = true;
    }

    /**
     * Triggers refresh for the next $seconds seconds.
     *
     * @param seconds
     *            number of seconds to wait
     *
     *
     */
    public void triggerRefreshIn(int seconds){
        // seconds is converted to milliseconds; 30, for example, gives a 30000 ms delay. 0 means
        // no refresh is scheduled.
        DLog.v("ApptvSDK", "dbg: ### trigger refresh in " + seconds);
        if (seconds == 0)
            return;
        // wait seconds and fire load again
        mainHandler.postDelayed(new AppTvRunnable(mContext, mAdUnitId) {
            @Override
            public void appTvRun() {
                // When the controller is ready, the refresh goes straight to ReallyLoad and skips
                // the SDK wait and the device-id step. Otherwise it takes the full loadWhenReady
                // path.
                if (ControllerEngine.controllerReady()) {
                    ReallyLoad();
                } else {
                    loadWhenReady();
                }
            }
        }, seconds * 1000);
    }

    /**
     * Notify the TAG that the context is paused.
     *
     *
     * @param context
     *            Activity context
     *
     *
     */
    public void onPause(Context context) {
        // At most one tag exists; the HTML tag is checked first and the video tag gets its
        // video-specific pause.
        if (mBannerHtmlTag != null) {
            mBannerHtmlTag.onPause();
        } else if (mBannerVideoTag != null){
            mBannerVideoTag.onPauseVideo();
        }
    }

    /**
     * Notify the TAG that the context is resumed.
     *
     *
     * @param context
     *            Activity context
     *
     *
     */
    public void onResume(Context context) {
        if (mBannerHtmlTag != null) {
            mBannerHtmlTag.onResume();
        } else if (mBannerVideoTag != null) {
            mBannerVideoTag.onResumeVideo();
        }
    }

    /**
     * Closing the inner banner ads.
     *
     *
     */
    public void closeTagAd() {

        // Removes everything this handler has queued: pending setTagHTML work, the 200 ms load
        // step, refresh timers and any automatic show. It does not change the stage or remove the
        // tag view.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null); // clear out everything pending in this queue
        }

        if (mBannerHtmlTag != null) {
            // On the main thread the tag is closed at once. Otherwise the close is posted after
            // the queue was cleared, so the clear does not drop it.
            if(Thread.currentThread() == mainHandler.getLooper().getThread()){
                mBannerHtmlTag.closeTagAd();
                removeVisibilityTracker();
                mBannerHtmlTag = null;
            } else{
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBannerHtmlTag.closeTagAd();
                        removeVisibilityTracker();
                        mBannerHtmlTag = null;
                    }
                });

            }
        }

        else if (mBannerVideoTag != null){
            if(Thread.currentThread() == mainHandler.getLooper().getThread()){
                mBannerVideoTag.closeTagAd();
                removeVisibilityTracker();
                mBannerVideoTag = null;
            } else{
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBannerVideoTag.closeTagAd();
                        removeVisibilityTracker();
                        mBannerVideoTag = null;
                    }
                });

            }
        }
    }

    /**
     * Only sets the stage. Later load, refresh or ReallyLoad calls are then ignored, but the
     * current tag stays open until closeTagAd.
     */
    public void release() {
        mBannerStage = BANNER_STAGE_RELEASED;
        DLog.release("ApptvSDK", "dbg: Banner stage set to RELEASED ### ");
    }

    /**
     * Calls a method of the html tag.
     *
     *
     * @param functionName
     *            the function name
     *
     * @param arg1
     *            first argument
     *
     * @param arg2
     *            second argument
     *
     */
    public void callTagFunc(String functionName, String arg1, String arg2) {
        // Forwarded to whichever tag exists; with no tag the call does nothing.
        if (mBannerHtmlTag != null) {
            mBannerHtmlTag.callTagFunc(functionName, arg1, arg2);

        } else if (mBannerVideoTag != null) {
            mBannerVideoTag.callTagFunc(functionName, arg1, arg2);
        }
    }

    /**
     * Save the render args used when the banner is shown.
     *
     *
     * @param result
     *          the result to save
     */
    public void saveRenderArgs(String result){
        mRenderArgs = result;
    }

    /**
     * Set Banner stage to Loaded, meaning the banner ad was already received from ad server.
     *
     *
     */
    public void setBannerStageLoaded() {
        // Marks the ad as received. If showBanner was already called and a parent is known, the
        // show is posted to the main thread, and the stage becomes SHOWN only when that runnable
        // runs.
        mBannerStage = BANNER_STAGE_LOADED;
        DLog.release("ApptvSDK", "dbg: Banner stage set to LOADED ### ");

        if (wasBannerShown && getParentView() != null) {
            // The banner is captured as self so the anonymous runnable can pass it to
            // callShowBanner.
            final BannerInner self = this;
            mainHandler.post(new AppTvRunnable(mContext, mAdUnitId) {
                @Override
                public void appTvRun() {
                    ControllerEngine.getInstance().callShowBanner(mContext, self, mRenderArgs, mBannerListener);
                    mBannerStage = BANNER_STAGE_SHOWN;
                    DLog.release("ApptvSDK", "dbg: Banner stage set to SHOWN ### ");
                }
            });
        }
    }

    /**
     * A null listener maps to emptyListener, so the field never becomes null here.
     */
    public void setListener(BannerInnerListener listener) {
        if (listener != null) {
            mBannerListener = listener;
        } else {
            mBannerListener = emptyListener;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DLog.d("BannerInner", "onDetachedFromWindow called");
        // Tracking stops when the view leaves the window. A later startViewAbilityTracker call can
        // create a new tracker.
        removeVisibilityTracker();
    }

    /**
     * Works only for HTML tags and only when no tracker is active. When the tracker fires, the
     * field is cleared before the engine is told, so each tracker reports once and a new call can
     * start another.
     */
    public void startViewAbilityTracker() {
        if (visibilityTracker != null || mBannerHtmlTag == null) {
            return;
        }
        visibilityTracker = new VisibilityTracker(mContext, getParentView(),  this, 50.0f, 1000);
        visibilityTracker.setInlineVisibilityTrackerListener(new VisibilityTracker.VisibilityTrackerListener() {
            @Override
            public void onVisibilityChanged() {
                visibilityTracker = null;
                ControllerEngine.getInstance().callBannerViewAbilityTestPassed(mContext, BannerInner.this, mAdResponse, mBannerListener);
            }
        });

        visibilityTracker.scheduleVisibilityCheck();
    }

    /**
     * Destroys the tracker if there is one and always clears the field, so repeated calls do
     * nothing further.
     */
    private void removeVisibilityTracker() {
        if (visibilityTracker != null) {
            visibilityTracker.destroy();
        }
        visibilityTracker = null;
    }

    /**
     * The container from construction takes precedence. Without one, the current parent is used if
     * it is a ViewGroup.
     */
    private ViewGroup getParentView() {
        if (parent != null) {
            return parent;
        }
        return (getParent() instanceof ViewGroup) ? (ViewGroup) getParent() : null;
    }

    /**
     * Inflation path. Setup is completed by a posted _init once the view has a measured size.
     */
    public BannerInner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWidth = 0;
        mHeight = 0;
        mCPM = null;
        mContext = null;
        mLayoutReady = false;
        mAppRefreshRate = -1;
        mFloorPrice = -1f;
        mAdapterName = "core";
        mBannerStage = BANNER_STAGE_IDLE;
        mBannerListener = null;
        mRenderArgs = null;
        mBannerHtmlTag = null;
        mBannerVideoTag = null;
        mContext = context;
        // When this is null, getParentView falls back to the live parent.
        parent = (ViewGroup)getParent();
        mAdPosition = LayoutUtils.getAdPosition(parent);

        // Without an initialised SDK, the constructor returns with no ids and no engine
        // registration, schedules no _init, and the banner stays IDLE.
        if (!AppTvSDK.isInitialized()) {
            return;
        }

        mAppRefreshRate = -1;
        mBannerHtmlTag = null;
        mBannerVideoTag = null;
        mAdapterName = "core";
        mainHandler = new Handler(context.getMainLooper());

        // A missing attribute leaves the field null.
        mInvh = attrs.getAttributeValue(NAMESPACE_APPTV, "inventory");
        mAdUnitId = attrs.getAttributeValue(NAMESPACE_APPTV, "adUnitId");
        mGuid = UUID.randomUUID().toString();

        ControllerEngine.addBannerToMap(this);
        AppTvReport.register(context);
        // measure the banner once laid out and snap the height to the standard banner sizes
        post(new AppTvRunnable(context, mAdUnitId) {

            @Override
            public void appTvRun() {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // Pixels are converted to dp and rounded up. For example, 140 px at density 3.0 is
                // 46.67, which becomes 47.
                int width = (int) (Math.ceil(BannerInner.this.getWidth() / metrics.density));
                int height = (int) (Math.ceil(BannerInner.this.getHeight() / metrics.density));
                // Heights strictly inside a window snap to the standard size: 47 becomes 50 and 92
                // becomes 90, while 45, 55 and 260 stay as they are.
                if (height > 45 && height < 55) height = 50;
                if (height > 85 && height < 95) height = 90;
                if (height > 245 && height < 255) height = 250;
                // fromXml keeps the inflated layout params. Passing a null listener keeps any
                // listener set through setListener before this runs.
                _init(context, width, height, mInvh, true, null);
            }
        });
    }

    /**
     * defStyle is ignored; construction goes through the two-argument constructor.
     */
    public BannerInner(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

}
