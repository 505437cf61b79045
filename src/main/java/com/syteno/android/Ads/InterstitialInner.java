package com.syteno.android.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.syteno.android.AppTvSDK;
import com.syteno.android.core.ATVStorage;
import com.syteno.android.core.ATVUtils;
import com.syteno.android.core.AppTvSettings;
import com.syteno.android.core.DLog;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.logging.AppTvReport;
import com.syteno.android.core.logging.ReportsQueueManager;
import com.syteno.android.core.utils.AppTvRunnable;
import com.syteno.android.core.utils.SizeUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An interstitial ad: loaded through the controller engine, shown full screen in {@link InterstitialActivity}.
 */
public class InterstitialInner {

    public interface InterstitialInnerListener {
        void onInterstitialLoaded(InterstitialInner interstitial);
        void onInterstitialLoadFailed(InterstitialInner interstitial, String error);
        void onInterstitialNoAd(InterstitialInner interstitial);
        void onInterstitialClicked(InterstitialInner interstitial, String clickUrl);
        void onInterstitialShown(InterstitialInner interstitial);
        void onInterstitialClosed(InterstitialInner interstitial);
        void onInterstitialFinished(InterstitialInner interstitial);
    }

    /**
     * Through it InterstitialActivity reports that it could not show the ad.
     */
    public interface InternalListener {
        void onError(String error);
    }

    private static final int INTERSTITIAL_STAGE_CREATED = 0;
    private static final int INTERSTITIAL_STAGE_LOADING = 1;
    private static final int INTERSTITIAL_STAGE_LOADED = 2;
    private static final int INTERSTITIAL_STAGE_SHOWN = 3;
    private static final int INTERSTITIAL_STAGE_RELEASED = 4;

    private final Context mContext;
    private final String mInvh;
    private final String mAdUnitId;
    private final int mAdPosition;
    private final String mGuid;
    private final Point mDeviceSize;
    private final int mWidth;
    private final int mHeight;
    private final Handler mainHandler;

    private InterstitialInnerListener mListener;
    private float mFloorPrice = -1f;
    private String mAdapterName = "core";
    private String mAdResponse;
    private String mHtml;
    private int mOrientationAtLoad;
    private int mStage;

    private final InterstitialInnerListener emptyListener = new InterstitialInnerListener() {
        @Override
        public void onInterstitialLoaded(InterstitialInner interstitial) {
        }

        @Override
        public void onInterstitialLoadFailed(InterstitialInner interstitial, String error) {
        }

        @Override
        public void onInterstitialNoAd(InterstitialInner interstitial) {
        }

        @Override
        public void onInterstitialClicked(InterstitialInner interstitial, String clickUrl) {
        }

        @Override
        public void onInterstitialShown(InterstitialInner interstitial) {
        }

        @Override
        public void onInterstitialClosed(InterstitialInner interstitial) {
        }

        @Override
        public void onInterstitialFinished(InterstitialInner interstitial) {
        }
    };

    private final InternalListener mInternalListener = new InternalListener() {
        @Override
        public void onError(String error) {
            DLog.release("ApptvSDK", "dbg: >>>> ### onInterstitialLoadFailed(" + error + ") ###");
            mListener.onInterstitialLoadFailed(InterstitialInner.this, error);
        }
    };

    /**
     * @param invh the inventory hash (secId) of the ad zone
     * @param adUnitId the ad unit ID of the ad zone
     * @param adPosition one of the Constants.AD_POSITION_* values
     */
    public InterstitialInner(Context context, String invh, String adUnitId, int adPosition, InterstitialInnerListener listener) {
        mContext = context;
        mInvh = invh;
        mAdUnitId = adUnitId;
        mAdPosition = adPosition;
        setListener(listener);
        mainHandler = new Handler(context.getMainLooper());

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mDeviceSize = new Point(Math.round(metrics.widthPixels / metrics.density), Math.round(metrics.heightPixels / metrics.density));
        Point adSize = SizeUtils.getNearestFitSupported(mDeviceSize, true);
        mWidth = adSize.x;
        mHeight = adSize.y;

        mGuid = UUID.randomUUID().toString();
        ControllerEngine.addInterstitialToMap(this);
        AppTvReport.register(context);
        mStage = INTERSTITIAL_STAGE_CREATED;
    }

    public void load() {
        if (!ATVUtils.isConnected(mContext)) {
            mListener.onInterstitialLoadFailed(this, "No internet connection");
            return;
        }
        if (!AppTvSDK.isInitialized()) {
            mListener.onInterstitialLoadFailed(this, "Apptv SDK not initialized");
            return;
        }
        loadWhenReady();
    }

    private void loadWhenReady() {
        if (mStage == INTERSTITIAL_STAGE_RELEASED) {
            DLog.release("ApptvSDK", "dbg: Interstitial already released. Ignoring load request. ### ");
            return;
        }
        mStage = INTERSTITIAL_STAGE_LOADING;

        AppTvSDK.getInstance().performSdkLoadWithCompletion(mContext, "InterstitialLoad", new AppTvSDK.OnLoadSdkCallback() {
            @Override
            public void onLoadResult(String err) {
                if (err != null) {
                    DLog.d("ApptvSDK", "dbg: ### interstitial load when ready error: " + err);
                    mListener.onInterstitialLoadFailed(InterstitialInner.this, err);
                    return;
                }

                mainHandler.postDelayed(new AppTvRunnable(mContext, mAdUnitId) {
                    @Override
                    public void appTvRun() {
                        AppTvSettings.getInstance(mContext).getAndDvId(mContext, true, new AppTvSettings.Listener() {
                            @Override
                            public void onFinish(String id, boolean doNotTrack) {
                                DLog.release("ApptvSDK", "dbg: ### Loading interstitial ###");
                                ReallyLoad();
                            }
                        });
                    }
                }, 200);
            }
        });
    }

    private void ReallyLoad() {
        if (mStage == INTERSTITIAL_STAGE_RELEASED) {
            DLog.release("ApptvSDK", "dbg: Interstitial already released. Ignoring load request. ### ");
            return;
        }
        mStage = INTERSTITIAL_STAGE_LOADING;
        mOrientationAtLoad = mContext.getResources().getConfiguration().orientation;
        ATVStorage.sharedInstance(mContext).setBasicParams(mContext);
        ATVStorage.sharedInstance(mContext).setInterstitialParams(mWidth, mHeight, mInvh);
        ATVStorage.sharedInstance(mContext).setLocationParams(mContext);
        ATVStorage.sharedInstance(mContext).setGDPRParams(mContext);
        ControllerEngine.getInstance().callInterstitialLoad(mContext, this, mListener);
        ReportsQueueManager.getInstance(mContext).addInfoLog("entered ReallyLoad", "interstitial", mAdUnitId);
    }

    /**
     * The controller has loaded an ad: the interstitial can be shown.
     */
    public void setAdResponse(String adResponse) {
        mAdResponse = adResponse;
        if (mStage != INTERSTITIAL_STAGE_RELEASED) {
            mStage = INTERSTITIAL_STAGE_LOADED;
        }
    }

    public void show() {
        if (!AppTvSDK.isInitialized()) {
            mListener.onInterstitialLoadFailed(this, "Apptv SDK not initialized");
            return;
        }
        if (mStage != INTERSTITIAL_STAGE_LOADED) {
            DLog.release("ApptvSDK", "dbg: Interstitial not loaded. Ignoring show request. ### ");
            return;
        }
        ControllerEngine.getInstance().callShowInterstitial(mContext, this, mAdResponse, mListener);
        mStage = INTERSTITIAL_STAGE_SHOWN;
    }

    /**
     * The controller hands the html of the ad to show: it opens in InterstitialActivity, which answers cb_id
     * once the ad is ready.
     */
    public void setTagHTML(final String guid, final String html, final String adResponse, final String cb_id) {
        mainHandler.post(new AppTvRunnable(mContext, mAdUnitId) {
            @Override
            public void appTvRun() {
                try {
                    JSONObject jsonAdResponse = new JSONObject(adResponse);
                    String type = jsonAdResponse.optString("type", "html");
                    boolean isVideo = type.equalsIgnoreCase("video");
                    String ad = jsonAdResponse.has("ad") ? jsonAdResponse.get("ad").toString() : jsonAdResponse.toString();

                    mHtml = html;
                    InterstitialCommunication.getInstance().registerInternalListener(mInternalListener);

                    Intent intent = new Intent(mContext, InterstitialActivity.class);
                    if (!(mContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("adResp", ad);
                    intent.putExtra("adType", isVideo ? "video" : "html");
                    intent.putExtra("orientation", mOrientationAtLoad);
                    intent.putExtra("invh", mInvh);
                    intent.putExtra("adUnitId", mAdUnitId);
                    intent.putExtra("adPosition", mAdPosition);
                    intent.putExtra("guid", guid);
                    intent.putExtra("adCbId", cb_id);
                    intent.putExtra("adWidth", mWidth);
                    intent.putExtra("adHeight", mHeight);
                    intent.putExtra("adapterName", mAdapterName);
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    String err = (e.getLocalizedMessage() != null) ? e.getLocalizedMessage() : "Unknown Error";
                    DLog.e("ApptvSDK", "dbg: ### <== Interstitial calls callCallback for setHTML ###");
                    ControllerEngine.getInstance().callControllerCallback(cb_id, err, null);
                }
            }
        });
    }

    public void onPause(Context context) {
        // the ad shows in InterstitialActivity, which pauses its tag itself
    }

    public void onResume(Context context) {
        // the ad shows in InterstitialActivity, which resumes its tag itself
    }

    public void release() {
        mStage = INTERSTITIAL_STAGE_RELEASED;
        mainHandler.removeCallbacksAndMessages(null);
        InterstitialCommunication.getInstance().unregisterInternalListener();
        DLog.release("ApptvSDK", "dbg: Interstitial stage set to RELEASED ### ");
    }

    public void setListener(InterstitialInnerListener listener) {
        mListener = listener != null ? listener : emptyListener;
    }

    public InterstitialInnerListener getListener() {
        return mListener;
    }

    public void setInterstitialFloorPrice(float floorPrice) {
        mFloorPrice = floorPrice;
    }

    public float getInterstitialFloorPrice() {
        return mFloorPrice;
    }

    public void setInterstitialAdapterName(String adapterName) {
        mAdapterName = adapterName;
    }

    public String getHtml() {
        return mHtml;
    }

    public String getGuid() {
        return mGuid;
    }

    public String getInvh() {
        return mInvh;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public int getAdPosition() {
        return mAdPosition;
    }

    public int getAdWidth() {
        return mWidth;
    }

    public int getAdHeight() {
        return mHeight;
    }

    /**
     * @return the screen size in dp
     */
    public Point getDeviceSize() {
        return mDeviceSize;
    }
}
