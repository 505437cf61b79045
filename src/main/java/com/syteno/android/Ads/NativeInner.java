/*
 * Loads, validates, displays and tracks a single native ad inside a layout supplied by the host.
 * load() checks connectivity and SDK initialization, then waits for the SDK and a device id.
 * ReallyLoad() then resolves the bound views and hands a JSON request to ControllerEngine. The
 * engine later calls handleAdResponse(), which fills the text, image-URL and tracker collections
 * and, on the main thread, reports loaded, no-ad or failure to the listener. show() only acts once
 * the stage is LOADED: it fills the text views and downloads the images, and once enough assets
 * are linked it starts a visibility check and click handling that report impression and click
 * tracker URLs back to ControllerEngine; release() stops further loads and response handling.
 */
package com.syteno.android.Ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syteno.android.AppTvSDK;
import com.syteno.android.core.ATVStorage;
import com.syteno.android.core.ATVUtils;
import com.syteno.android.core.AppTvSettings;
import com.syteno.android.core.DLog;
import com.syteno.android.core.InAppBrowser;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.logging.AppTvReport;
import com.syteno.android.core.logging.ReportsQueueManager;
import com.syteno.android.core.networking.AppTvRequest;
import com.syteno.android.core.networking.AsyncCallbackBitmap;
import com.syteno.android.core.utils.AppTvRunnable;
import com.syteno.android.core.utils.LayoutUtils;
import com.syteno.android.core.utils.Views;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeInner {
    /**
     * Component label attached to the warning logs that are queued when a response lacks a CTA
     * link or impression trackers.
     */
    private final static String COMPONENT_NAME_FOR_ANALYTICS = "NativeAds";

    private Context mContext;
    /**
     * Impression tracker URLs from the last response that carried a native object; they are sent
     * to ControllerEngine when the visibility check passes.
     */
    private ArrayList<Tracker> mTrackerList;
    /**
     * Click tracker URLs from the response's link object, sent to ControllerEngine on every click.
     */
    private ArrayList<Tracker> mClickTrackerList;
    /**
     * Text assets keyed by asset type: title, desc, rating, ctatext and sponsored. A later asset
     * of the same type overwrites an earlier one.
     */
    private HashMap<String, String> mTexts;
    /**
     * Image URLs keyed by icon or main; its size is the number of downloads that loadImages starts
     * and that checkImagesDone waits for.
     */
    private HashMap<String, String> mImageURLs;
    /**
     * Downloaded bitmaps under the same keys as mImageURLs; a completed request with a null body
     * still stores null, which addImageView then leaves uncounted.
     */
    private HashMap<String, Bitmap> mImageBitmaps;
    private String mLink;
    private String mAdUnitId;
    private NativeInnerListener mNativeInnerListener;
    /**
     * Computed once from the parent layout in the constructor and sent with every load request.
     */
    private final int mAdPosition;
    private AppTvSDK.ATVNativeAdViewBinder viewBinder;
    private StaticNativeViewHolder nativeViewHolder;

    /**
     * Request strings for nContext and nPlcmntType, mapped from the SDK enums by the setters; they
     * default to content and atomic.
     */
    private String mAdContext;
    private String mAdType;

    /**
     * Requirement flags and sizes sent with the request; the flags also decide which assets a
     * response must carry and how many linked assets start tracking.
     */
    private boolean mIconRequired;
    private int mIconSize;
    private boolean mMainRequired;
    private int mMainWidth;
    private int mMainHeight;
    private boolean mTitleRequired;
    private int mTitlelength;
    private boolean mDescRequired;
    private int mDescLength;
    private int mCtaTextLen;
    /**
     * Price read from the X-Pricing-CPM response header; reset to null before each request, so a
     * response without that header leaves it null.
     */
    private Double mCPM;
    /**
     * Request floor; only values of zero or more are sent, so the default -1 omits r_floor.
     */
    private float mFloorPrice;

    /**
     * Current lifecycle stage, one of the NATIVE_STAGE constants; show() requires LOADED, and
     * RELEASED blocks further loads and responses.
     */
    private int mNativeStage;
    private static final int NATIVE_STAGE_CREATED = 0;
    private static final int NATIVE_STAGE_LOADING = 1;
    private static final int NATIVE_STAGE_LOADED = 2;
    private static final int NATIVE_STAGE_SHOWN = 3;
    private static final int NATIVE_STAGE_RELEASED = 4;

    private static final int DEFAULT_ICON_IMAGE_SIZE = 80;
    private static final int DEFAULT_MAIN_IMAGE_WIDTH = 1200;
    private static final int DEFAULT_MAIN_IMAGE_HEIGHT = 627;
    private static final int DEFAULT_TITLE_TEXT_LENGTH = 100;
    private static final int DEFAULT_BODY_TEXT_LENGTH = 200;
    private static final int DEFAULT_CTA_TEXT_LENGTH = 15;
    /**
     * Linked-asset count that starts viewability and click tracking; it is lowered to the number
     * of mandatory assets when fewer than this are required.
     */
    private static final int MIN_NUMBER_OF_ASSET_TO_LINK_TO_MARK_IMPRESSION = 2;

    /**
     * Shared by all instances and filled once by determineUserAgent.
     */
    private static String userAgent;

    private String mGuid;
    private String mInvh;

    /**
     * Main-thread handler for listener callbacks, view updates and the delayed load; release()
     * clears its queue.
     */
    private Handler mainHandler;
    private NativeInner self;
    private String mAdapterName;

    /**
     * Per-batch counters of finished and failed image downloads, reset by loadImages.
     */
    private int imagesLoaded;
    private int imagedFailed;

    /**
     * Callback for the current image batch, invoked by checkImagesDone.
     */
    private ImagesLoadedInnerListener listener;

    /**
     * Non-null only while a visibility check is pending; its own callback clears it.
     */
    private VisibilityTracker visibilityTracker;

    /**
     * Views filled with a non-null asset since the last accepted response, compared against the
     * threshold in startVisibilityCheckIfMinNumOfAssetsAreLinked.
     */
    private int numberOfAssetsLinked;
    /**
     * Latches once the threshold is met, so tracking and click listeners are attached once per
     * response; the main-thread part of handleAdResponse resets it.
     */
    private boolean hasMinAssetNoAssetLinkingTargetReached;

    /**
     * No-op listener used when none is set, so neither the constructor nor setListener leaves
     * mNativeInnerListener null.
     */
    private NativeInnerListener emptyListener = new NativeInnerListener() {
        public void onNativeNoAd(NativeInner nativeInner) {
        }

        public void onNativeLoadFailed(NativeInner nativeInner, String errorDescription) {
        }

        public void onNativeShown(NativeInner nativeInner) {
        }

        public void onNativeClicked(NativeInner nativeInner) {
        }

        public void onNativeLoaded(NativeInner nativeInner) {
        }
    };

    /**
     * Tracker URL tagged type_imp or type_click by handleAdResponse; only the URL is passed on to
     * ControllerEngine.
     */
    private static class Tracker {
        private String type;
        private String url;

        public Tracker(String type, String url){
            this.type = type;
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Registers the instance with ControllerEngine, gives it a random GUID that is sent in every
     * request, and reads the ad position from viewBinder.parentLayout, so the binder and its
     * parent layout must be non-null. The Context must also provide a main looper for the handler.
     */
    public NativeInner(Context context, String invh, String adUnitId, AppTvSDK.ATVNativeAdViewBinder viewBinder) {
        super();

        this.numberOfAssetsLinked = 0;
        this.hasMinAssetNoAssetLinkingTargetReached = false;

        this.mTrackerList = new ArrayList<Tracker>();
        this.mClickTrackerList = new ArrayList<Tracker>();
        this.mTexts = new HashMap<String, String>();
        this.mImageURLs = new HashMap<String, String>();
        this.mImageBitmaps = new HashMap<String, Bitmap>();
        this.mNativeInnerListener = this.emptyListener;

        this.mAdContext = "content";
        this.mAdType = "atomic";

        this.mIconRequired = true;
        this.mIconSize = DEFAULT_ICON_IMAGE_SIZE;
        this.mMainRequired = true;
        this.mMainWidth = DEFAULT_MAIN_IMAGE_WIDTH;
        this.mMainHeight = DEFAULT_MAIN_IMAGE_HEIGHT;
        this.mTitleRequired = true;
        this.mTitlelength = DEFAULT_TITLE_TEXT_LENGTH;
        this.mDescRequired = true;
        this.mDescLength = DEFAULT_BODY_TEXT_LENGTH;
        this.mCtaTextLen = DEFAULT_CTA_TEXT_LENGTH;
        this.mFloorPrice = -1;
        this.mAdapterName = "core";

        this.imagesLoaded = 0;
        this.imagedFailed = 0;

        this.viewBinder = viewBinder;
        this.mContext = context;
        this.mInvh = invh;
        this.mAdUnitId = adUnitId;
        this.mGuid = UUID.randomUUID().toString();

        ControllerEngine.addNativeToMap(this);

        AppTvReport.register(this.mContext);
        // Fills the shared user agent on the first instance; later instances skip the lookup once
        // it is set.
        determineUserAgent(this.mContext);

        this.mainHandler = new Handler(this.mContext.getMainLooper());
        this.self = this;

        this.mAdPosition = LayoutUtils.getAdPosition(viewBinder.parentLayout);

        this.mNativeStage = NATIVE_STAGE_CREATED;
    }

    /**
     * Final load step, reached from loadWhenReady once the device id lookup finishes. It builds
     * the view holder from the binder, fails the load if binding yields the empty holder,
     * refreshes the stored basic, location and GDPR params, then sends the request JSON to
     * ControllerEngine; the answer arrives later through handleAdResponse.
     */
    private void ReallyLoad() {
        if(this.mNativeStage == NATIVE_STAGE_RELEASED){
            DLog.release("ApptvSDK", "dbg: ### Native already released. Ignoring load request.");
            return;
        }

        this.nativeViewHolder = StaticNativeViewHolder.fromViewBinder(this.viewBinder);

        // Compared by identity with the shared empty holder that fromViewBinder returns when
        // binding fails.
        if (nativeViewHolder == StaticNativeViewHolder.EMPTY_VIEW_HOLDER) {
            if (this.mNativeInnerListener != null) {
                this.mNativeInnerListener.onNativeLoadFailed(
                        this, "View Binding failed. Please validate layout and ids which you pass to AppTvSDK.ATVNativeAdViewBinder");
            }
            return;
        }

        if(this.mNativeStage != NATIVE_STAGE_LOADING)
            DLog.release("ApptvSDK", "dbg: Native stage set to LOADING ### ");

        this.mNativeStage = NATIVE_STAGE_LOADING;

        ATVStorage.sharedInstance(this.mContext).setBasicParams(this.mContext);
        ATVStorage.sharedInstance(this.mContext).setLocationParams(mContext);

        // Cleared so that a CPM from an earlier response is not reported for this one.
        mCPM = null;
        ATVStorage.sharedInstance(this.mContext).setGDPRParams(this.mContext);

        // Flags go out as the strings 1 or 0 and sizes as numbers. A JSONException is swallowed,
        // so whatever was put before it is still sent.
        JSONObject adRequestParams = new JSONObject();
        try {
            adRequestParams.put("guid", this.mGuid);
            adRequestParams.put("invh", this.mInvh);
            adRequestParams.put("adUnitId", this.mAdUnitId);
            adRequestParams.put("adPosition", this.mAdPosition);
            adRequestParams.put("nContext", this.mAdContext);
            adRequestParams.put("nPlcmntType", this.mAdType);
            adRequestParams.put("nImgIconReq", this.mIconRequired ? "1" : "0");
            adRequestParams.put("nImgIconSize", this.mIconSize);
            adRequestParams.put("nImgLargeReq", this.mMainRequired ? "1" : "0");
            adRequestParams.put("nImgLargeWidth", this.mMainWidth);
            adRequestParams.put("nImgLargeHeight", this.mMainHeight);
            adRequestParams.put("nTitleReq", this.mTitleRequired ? "1" : "0");
            adRequestParams.put("nTitleLen", this.mTitlelength);
            adRequestParams.put("nDescReq", this.mDescRequired ? "1" : "0");
            adRequestParams.put("nDescLen", this.mDescLength);
            // nCtaLen is only sent when the binder's CTA id resolves to a TextView. An estimate of
            // zero or below keeps the previous mCtaTextLen, which starts at 15; for example, an
            // estimate of 24 stores and sends 24, and a later -1 still sends 24.
            boolean needCtaTxt = this.isCtaTxtRequired();
            adRequestParams.put("nCtaReq", needCtaTxt ? "1" : "0");
            if(needCtaTxt) {
                int tmpVal = this.estimateCtaTxtCharSize(this.viewBinder);
                if(tmpVal > 0) {
                    this.mCtaTextLen = tmpVal;
                }
                adRequestParams.put("nCtaLen", this.mCtaTextLen);
            }

            if(this.mFloorPrice >= 0)
                adRequestParams.put("r_floor", this.mFloorPrice);
        } catch (JSONException ex) {
        }
        ControllerEngine.getInstance().callNativeLoad(this.mContext, this, adRequestParams, this.mNativeInnerListener);
    }

    /**
     * Clears the view first, so a null bitmap leaves it empty instead of showing an earlier image;
     * only a non-null bitmap counts toward numberOfAssetsLinked.
     */
    private void addImageView(ImageView imageView, Bitmap bitmap) {
        if (imageView == null) {
            DLog.e("ApptvSDK", "dbg: ### Attempted to add Image to null ImageView. ###");
            return;
        }

        imageView.setImageBitmap(null);
        if (bitmap == null) {
            DLog.e("ApptvSDK", "dbg: ### Attempted to set ImageView contents to null. ###");
        } else {
            imageView.setImageBitmap(bitmap);
            ++this.numberOfAssetsLinked;
        }
    }

    private void clearImageView(ImageView imageView) {
        if (imageView == null)
            return;
        imageView.setImageBitmap(null);
    }

    /**
     * Empties both image views before show() starts new downloads, so earlier bitmaps do not stay
     * visible while loading.
     */
    private void clearImages() {
        this.clearImageView(this.nativeViewHolder.iconImageView);
        this.clearImageView(this.nativeViewHolder.mainImageView);
    }

    /**
     * Same pattern as addImageView: null text leaves the view empty and is not counted as linked.
     */
    private void addTextView(TextView textView, String text) {
        if (textView == null) {
            DLog.e("ApptvSDK", "dbg: ### Attempted to add text (" + text + ") to null TextView. ###");
            return;
        }

        textView.setText(null);
        if (text == null) {
            DLog.e("ApptvSDK", "dbg: ### Attempted to set TextView contents to null. ###");
        } else {
            textView.setText(text);
            ++this.numberOfAssetsLinked;
        }
    }

    /**
     * Shows the rating as a non-interactive five-star bar that starts at zero. Any non-null string
     * counts as linked, even when it fails to parse or is out of range; for example, 4.5 sets four
     * and a half stars, 7 logs and leaves zero, and abc posts the exception and leaves zero.
     */
    private void addRatingView(RatingBar ratingBar, String rating) {
        if (ratingBar == null) {
            DLog.e("ApptvSDK", "dbg: ### Attempted to set ratting (" + rating + ") to null RatingBar. ###");
            return;
        }

        ratingBar.setIsIndicator(true);
        ratingBar.setNumStars(5);
        ratingBar.setRating(0);

        if (rating == null) {
            DLog.e("ApptvSDK", "dbg: ### Attempted to set RatingBar contents to null. ###");
        } else {
            try {
                float ratting_f = Float.parseFloat(rating);
                //Validate that rating is within 0-5
                if (ratting_f >= 0 && ratting_f <= 5)
                    ratingBar.setRating(ratting_f);
                else
                    DLog.e("ApptvSDK", "dbg: ### Received rating of " + rating + " is out of range (0-5). Ignoring... ###");
            } catch (Exception ex) {
                AppTvReport.postException(this.mContext, ex, this.mAdUnitId);
            }
            ++this.numberOfAssetsLinked;
        }
    }

    /**
     * Fills each bound text view from mTexts, then the rating bar; keys absent from the response
     * leave their view empty and uncounted.
     */
    private void bindViewBinder() {
        TextView textView = this.nativeViewHolder.callToActionView;
        String text = mTexts.get("ctatext");
        this.addTextView(nativeViewHolder.titleView, this.mTexts.get("title"));
        this.addTextView(nativeViewHolder.bodyTextView, this.mTexts.get("desc"));
        this.addTextView(textView, text);
        this.addTextView(nativeViewHolder.sponsoredTextView, this.mTexts.get("sponsored"));
        this.addRatingView(nativeViewHolder.ratingBarView, this.mTexts.get("rating"));
    }

    /**
     * Marks the ad released and drops all pending main-thread work, including a queued delayed
     * load or result callback. Views, click listeners and a running visibility tracker are left
     * untouched.
     */
    public void release() {
        this.mNativeStage = NATIVE_STAGE_RELEASED;
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Creates at most one pending visibility check on the ad's main view. When it reports, the
     * impression tracker URLs are sent to ControllerEngine as a JSON array, which may be empty.
     */
    private void startViewAbilityTracker() {
        if (this.visibilityTracker == null) {
            if (this.nativeViewHolder != null) {
                this.visibilityTracker = new VisibilityTracker(mContext, this.nativeViewHolder.mainView,
                        this.nativeViewHolder.mainView, 50.f, 1000);
                visibilityTracker.setInlineVisibilityTrackerListener(new VisibilityTracker.VisibilityTrackerListener() {
                    @Override
                    public void onVisibilityChanged() {
                        // Cleared first, so the finished tracker is not kept after it reports.
                        visibilityTracker = null;

                        List<Tracker> trackerList = NativeInner.this.getTrackerList();

                        JSONArray urlList = new JSONArray();
                        if (trackerList != null) {
                            for (Tracker tracker: trackerList) {
                                urlList.put(tracker.getUrl());
                            }
                        }

                        ControllerEngine.getInstance().callNativeAdViewAbilityTestPassed(NativeInner.this.mContext,
                                                                                         NativeInner.this,
                                                                                         urlList);
                    }
                });

                this.visibilityTracker.scheduleVisibilityCheck();
            }
        }
    }

    /**
     * True only when the binder has a positive CTA id that resolves to a TextView inside the
     * parent layout.
     */
    private boolean isCtaTxtRequired() {
        final int ctaTxtId = viewBinder.callToActionId;
        if(ctaTxtId <= 0)
            return false;

        View ctaTxtView = viewBinder.parentLayout.findViewById(ctaTxtId);
        return (ctaTxtView instanceof TextView);
    }

    /**
     * Fires the batch callback once successes plus failures equal the number of requested URLs;
     * for example, with two URLs, one load and one error add up to 2 and fire it.
     */
    private void checkImagesDone() {
        if ((this.imagesLoaded + this.imagedFailed) == this.mImageURLs.size()) {
            this.listener.onImagesLoaded(this);
        }
    }

    /**
     * Counts the four requirement flags; CTA, rating and sponsored never add to it. The defaults
     * give 4.
     */
    private int getMandatoryAssetCount() {
        return (this.mIconRequired ? 1 : 0) + (this.mMainRequired ? 1 : 0) +
               (this.mTitleRequired ? 1 : 0) + (this.mDescRequired ? 1 : 0);
    }

    /**
     * The threshold is min(2, mandatory count): 2 with the defaults, 1 when only the title is
     * required, and 0 when none is, which starts tracking on the first call. It is checked after
     * texts are bound and again after images are bound, so the images can push the count over.
     */
    private void startVisibilityCheckIfMinNumOfAssetsAreLinked() {
        if (!this.hasMinAssetNoAssetLinkingTargetReached) {
            if (this.numberOfAssetsLinked >= Math.min(MIN_NUMBER_OF_ASSET_TO_LINK_TO_MARK_IMPRESSION, this.getMandatoryAssetCount())) {
                this.hasMinAssetNoAssetLinkingTargetReached = true;
                this.startViewAbilityTracker();
                // attach click listeners
                this.attachClickListeners();
            }
        }
    }

    /**
     * Binds the icon and main bitmaps once every download has finished, then rechecks the
     * linked-asset threshold; it returns early when no view holder exists.
     */
    private void loadImages() {
        this.loadImages(mContext, new ImagesLoadedInnerListener() {
            @Override
            public void onImagesLoaded(final NativeInner nativeInner) {
                if(NativeInner.this.nativeViewHolder == null)
                    return;

                NativeInner.this.addImageView(NativeInner.this.nativeViewHolder.iconImageView, mImageBitmaps.get("icon"));
                NativeInner.this.addImageView(NativeInner.this.nativeViewHolder.mainImageView, mImageBitmaps.get("main"));

                NativeInner.this.startVisibilityCheckIfMinNumOfAssetsAreLinked();
            }
        });
    }

    /**
     * Marks the stage LOADING and waits for the SDK load to complete. An error string goes to
     * onNativeLoadFailed with a null ad. Otherwise, 200 ms later on the main thread, it fetches
     * the device id and calls ReallyLoad whatever id comes back.
     */
    private void loadWhenReady() {
        if(this.mNativeStage == NATIVE_STAGE_RELEASED){
            DLog.release("ApptvSDK", "dbg: ### Native already released. Ignoring load request.");
            return;
        }

        this.mNativeStage = NATIVE_STAGE_LOADING;
        AppTvSDK.getInstance().performSdkLoadWithCompletion(this.mContext, "NativeLoad", new AppTvSDK.OnLoadSdkCallback() {
            @Override
            public void onLoadResult(String outParam) {
                if(outParam != null)
                    DLog.d("ApptvSDK", "dbg: ### native load when ready error: " + outParam);
                else
                    DLog.d("ApptvSDK", "dbg: ### native load when ready ###");

                if(outParam != null)
                {
                    if (NativeInner.this.mNativeInnerListener != null) {
                        NativeInner.this.mNativeInnerListener.onNativeLoadFailed(null, outParam);
                    }
                    return;
                }

                NativeInner.this.mainHandler.postDelayed(new AppTvRunnable(mContext, mAdUnitId) {
                    @Override
                    public void appTvRun() {
                        DLog.release("ApptvSDK", "dbg: ### Init loading native... ###");
                        AppTvSettings.getInstance(mContext).getAndDvId(mContext, true, new AppTvSettings.Listener() {
                            @Override
                            public void onFinish(final String dvid, boolean justCalculated) {
                                DLog.release("ApptvSDK", "dbg: ### Loading native ###");

                                NativeInner.this.ReallyLoad();
                            }
                        });
                    }
                }, 200);
            }
        });
    }

    /**
     * Synchronized on the class, so concurrent constructors look up the shared value only once; a
     * failed lookup leaves it null, and the next instance tries again.
     */
    private static synchronized void determineUserAgent(final Context context) {
        if (NativeInner.userAgent == null) {
            try {
                NativeInner.userAgent = AppTvReport.getUserAgent(context);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Routes clicks on the ad's main view and, if one is bound, its CTA view to
     * handleClickOnNative. Does nothing before a view holder exists.
     */
    public void attachClickListeners() {
        if (this.nativeViewHolder != null) {
            this.nativeViewHolder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NativeInner.this.handleClickOnNative();
                }
            });

            final TextView textView = this.nativeViewHolder.callToActionView;
            if(textView != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NativeInner.this.handleClickOnNative();
                    }
                });
            }
        }
    }

    /**
     * Opens the CTA link in the in-app browser, then reports the click tracker URLs to
     * ControllerEngine. Any throwable is caught and logged, so if opening the browser throws, the
     * click is not reported.
     */
    private void handleClickOnNative() {
        try {
            List<Tracker> clickTrackerList = NativeInner.this.getClickTrackerList();

            JSONArray urlList = new JSONArray();
            if (clickTrackerList != null) {
                for (Tracker tracker: clickTrackerList) {
                    urlList.put(tracker.getUrl());
                }
            }

            String link = NativeInner.this.getLink();
            if (link != null) {
                InAppBrowser.OpenBrowserWithURL(NativeInner.this.mContext, link,
                                                NativeInner.this.mInvh);
            }

            ControllerEngine.getInstance().callNativeClicked(NativeInner.this.mContext, NativeInner.this, urlList);
        } catch (Throwable t) {
            DLog.d("ApptvSDK", "browser activity failed");
        }
    }

    /**
     * Estimates how many CTA characters fit. Returns -1 below API level 19 or when no size can be
     * derived, and 0 when the CTA id is not positive or its view is not a TextView; otherwise it
     * returns a character count. ReallyLoad only uses results above 0.
     */
    public int estimateCtaTxtCharSize(AppTvSDK.ATVNativeAdViewBinder viewBinder) {
        if(Build.VERSION.SDK_INT < 19)
            return -1;

        final int ctaTxtId = viewBinder.callToActionId;
        if(ctaTxtId <= 0)
            return 0;

        View ctaTxtView = viewBinder.parentLayout.findViewById(ctaTxtId);
        if(!(ctaTxtView instanceof TextView))
            return 0;

        int resultCharsCount = -1;
        ViewGroup.LayoutParams layoutParams = ctaTxtView.getLayoutParams();
        // LayoutParams values of -1 and -2 are MATCH_PARENT and WRAP_CONTENT; any other value is
        // taken as an explicit pixel size.
        boolean isWidthFixed = (layoutParams.width != -1 && layoutParams.width != -2);
        boolean isHeightFixed = (layoutParams.height != -1 && layoutParams.height != -2);


        // Converts a box size into a character count for the given TextView.
        class MaxTextLengthCalculator{
            private TextView textView;
            private int width;
            private int height;

            public MaxTextLengthCalculator(TextView textView, int width, int height) {
                this.textView = textView;
                this.width = width;
                this.height = height;
            }

            /*
            * @return max number of chars for view, -1 if an error is occured
            * */
            private int getMaxCharacterLength() {
                 // Removes the compound padding from the box. The fields are reduced in place, so
                 // a second call on the same instance would subtract the padding again.
                 this.width -= this.textView.getCompoundPaddingLeft() + this.textView.getCompoundPaddingRight();
                 this.height -= this.textView.getCompoundPaddingTop() + this.textView.getCompoundPaddingBottom();

                if(width <= 0 || height <= 0)
                    return -1;

                // Caps the area-based count by the view's own length limit. For example, a 180 by
                // 40 box is 7200 px²; if one character took 100 px² that gives 72, and a view
                // limit of 50 would then return 50.
                int maxTextLengthFromTextView = Views.getMaxLengthForTextView(this.textView);
                TextPaint paint = this.textView.getPaint();
                float singleCharArea = Views.getSingleCharArea(paint);
                float generalArea = width * height;
                int maxCharsInArea = (int)(generalArea / singleCharArea);

                return Math.min(maxTextLengthFromTextView, maxCharsInArea);
            }
        }

        // Estimates the area a bound view takes in the parent layout: from the given text length
        // for a TextView, from its fixed or measured size for another view, and 0 for null.
        class CalculateWidthForTextLength{
            private int textLength;
            private View textView;

            CalculateWidthForTextLength(View textView, int textLength){
                this.textLength = textLength;
                this.textView = textView;
            }

            /**
             * For a TextView, starts from the single-character area times the smaller of the
             * view's length limit and textLength, then adds terms built from the compound paddings
             * and the square root of that area.
             */
            float calculateArea() {
                if(this.textView instanceof TextView){
                    TextView textView = (TextView)this.textView;
                    float singleCharArea = Views.getSingleCharArea(((TextView)ctaTxtView).getPaint());
                    float area = singleCharArea * Math.min(Views.getMaxLengthForTextView(textView), this.textLength);

                    int padding_left = textView.getCompoundPaddingLeft();
                    int padding_right = textView.getCompoundPaddingRight();
                    int padding_top = textView.getCompoundPaddingTop();
                    int padding_bottom = textView.getCompoundPaddingBottom();
                    float proportionalSide = (float)Math.sqrt(area);

                    float diffVert = proportionalSide - padding_left - padding_right;
                    float diffTop = proportionalSide * padding_left;
                    float diffBottom = proportionalSide * padding_left;
                    float diffHeight = diffVert * padding_top;
                    float diffWidth = diffVert * padding_bottom;
                    return area + diffTop + diffBottom + diffHeight + diffWidth;
                }else if(this.textView != null){
                    int width;
                    int height;
                    // Uses the layout size only when both width and height are explicit; otherwise
                    // it uses the measured size, which is 0 before layout.
                    if(this.textView.getLayoutParams().width != -1 &&
                       this.textView.getLayoutParams().width != -2 &&
                       this.textView.getLayoutParams().height != -1 &&
                       this.textView.getLayoutParams().height != -2){
                        width = this.textView.getLayoutParams().width;
                        height = this.textView.getLayoutParams().height;
                    }else{
                        width = this.textView.getWidth();
                        height = this.textView.getHeight();
                    }
                    return width * height;
                }else{
                    return 0;
                }
            }
        }

        // Known to be a TextView from the instanceof check above.
        final TextView textView = (TextView)ctaTxtView;
        final int cuurentMaxWidth = textView.getMaxWidth();
        final int cuurentMaxHeight = textView.getMaxHeight();
        // the CTA view's own size can't be determined, so estimate from the space left in the parent layout
        boolean isWidthUnknown = !isWidthFixed && (cuurentMaxWidth == Integer.MAX_VALUE || cuurentMaxWidth <= 0);
        boolean isHeightUnknown = !isHeightFixed && (cuurentMaxHeight == Integer.MAX_VALUE || cuurentMaxHeight <= 0);
        // Either dimension being unknown takes this branch; when both are known, the direct
        // calculation below is used instead.
        if(isWidthUnknown || isHeightUnknown) {
            int parentLayoutWidth = viewBinder.parentLayout.getLayoutParams().width;
            int parentLayoutHeight = viewBinder.parentLayout.getLayoutParams().height;

            // A parent sized by MATCH_PARENT or WRAP_CONTENT has no pixel size to start from, so
            // the estimate gives up with -1.
            if(parentLayoutWidth == -1 || parentLayoutWidth == -2 ||
               parentLayoutHeight == -1 || parentLayoutHeight == -2)
               return resultCharsCount;

            int layoutWidth = viewBinder.parentLayout.getLayoutParams().width -
                              viewBinder.parentLayout.getPaddingLeft() -
                              viewBinder.parentLayout.getPaddingRight();
            int layoutHeight = viewBinder.parentLayout.getLayoutParams().height -
                               viewBinder.parentLayout.getPaddingTop() -
                               viewBinder.parentLayout.getPaddingBottom();
            if(layoutWidth <= 0 || layoutHeight <= 0)
                return resultCharsCount;

            // Subtracts the estimated space of each other bound view from the parent's inner area.
            // For example, a 720 by 400 parent with no padding starts at 288000 px².
            float layoutArea = layoutWidth * layoutHeight;
            final int titleId = viewBinder.titleId;
            View titleView = viewBinder.parentLayout.findViewById(titleId);
            // A required title or description reserves room for its requested length; an optional
            // one is estimated with length 0.
            float titleArea = mTitleRequired ? new CalculateWidthForTextLength((TextView)titleView, mTitlelength).calculateArea() :
                                               new CalculateWidthForTextLength((TextView)titleView, 0).calculateArea();
            layoutArea -= titleArea;

            final int bodyTextId = viewBinder.bodyTextId;
            View bodyView = viewBinder.parentLayout.findViewById(bodyTextId);
            float bodyArea = mDescRequired ? new CalculateWidthForTextLength((TextView)bodyView, mDescLength).calculateArea() :
                                             new CalculateWidthForTextLength((TextView)bodyView, 0).calculateArea();
            layoutArea -= bodyArea;

            final int saponsoredId = viewBinder.sponsoredTextId;
            View sponsoredView = viewBinder.parentLayout.findViewById(saponsoredId);
            // Sponsored text always reserves room for a length of 30.
            float sponsoredArea = new CalculateWidthForTextLength((TextView)sponsoredView, 30).calculateArea();
            layoutArea -= sponsoredArea;

            final int ratingBarId = viewBinder.ratingBarId;
            RatingBar ratingBarView = (RatingBar)viewBinder.parentLayout.findViewById(ratingBarId);
            // Uses the measured size, so a rating bar that has not been laid out reserves nothing.
            float ratingBarArea = ratingBarView != null ? ratingBarView.getWidth() * ratingBarView.getHeight() : 0;
            layoutArea -= ratingBarArea;

            final int iconId = viewBinder.iconImageId;
            View iconImageView = viewBinder.parentLayout.findViewById(iconId);
            if(iconImageView != null){
                float iconImageView_area = iconImageView.getWidth() * iconImageView.getHeight();
                // A required icon reserves at least the requested square; the default size of 80
                // gives 6400 px².
                if(mIconRequired)
                    iconImageView_area = Math.max(mIconSize * mIconSize, iconImageView_area);

                layoutArea -= iconImageView_area;
            }

            final int mainImageId = viewBinder.mainImageId;
            View mainImageView = viewBinder.parentLayout.findViewById(mainImageId);
            if(mainImageView != null){
                float mainImageView_area = mainImageView.getWidth() * mainImageView.getHeight();
                // A required main image reserves at least its requested size. The defaults give
                // 1200 by 627, which is 752400 px², so a smaller parent leaves no room and the
                // estimate stays -1.
                if(mMainRequired)
                    mainImageView_area = Math.max(mMainWidth * mMainHeight, mainImageView_area);

                layoutArea -= mainImageView_area;
            }

            // When the CTA view has both maxima set, its area cannot exceed their product.
            boolean isMaxSizeFixed = (textView.getMaxWidth() != Integer.MAX_VALUE && textView.getMaxHeight() != Integer.MAX_VALUE);
            if(isMaxSizeFixed)
                layoutArea = Math.min(layoutArea, textView.getMaxWidth() * textView.getMaxHeight());

            if(layoutArea > 0) {
                // Treats the remaining area as a square and scales the count to 60 percent,
                // truncated by the int compound assignment. For example, 10000 px² gives a 100 by
                // 100 box and a count of 25 becomes 15; a -1 from the calculator becomes 0.
                float side = (float)Math.sqrt(layoutArea);
                resultCharsCount = new MaxTextLengthCalculator(textView, (int) side, (int) side).getMaxCharacterLength();
                resultCharsCount *= 0.6;
            }
       }else{
            // Both sizes are known here: an explicit layout size wins, otherwise the view's max
            // size is used.
            int textViewWidth = isWidthFixed ? layoutParams.width : cuurentMaxWidth;
            int textViewHeight = isHeightFixed ? layoutParams.height : cuurentMaxHeight;
            resultCharsCount = new MaxTextLengthCalculator(textView, textViewWidth, textViewHeight).getMaxCharacterLength();
        }

        return resultCharsCount;
    }

    /**
     * Starts one asynchronous bitmap request per stored URL and records each result under its
     * asset key. With no URLs it returns without calling the listener, so no image-driven
     * threshold check happens.
     */
    private void loadImages(Context context, ImagesLoadedInnerListener listener) {
        this.listener = listener;
        this.imagesLoaded = 0;
        this.imagedFailed = 0;

        if (this.mImageURLs.size() == 0)
            return;

        Iterator<Map.Entry<String, String>> iter = this.mImageURLs.entrySet().iterator();
        while (iter.hasNext()) {
            final Map.Entry<String, String> entry = iter.next();
            AppTvRequest imageRequest = new AppTvRequest(entry.getValue());
            imageRequest.getBitmap(new AsyncCallbackBitmap() {

                public void onComplete(int responseCode, Bitmap body, Map<String, List<String>> headers) {
                    // Stores the body even when it is null; the counter advances either way, so
                    // the batch still completes.
                    NativeInner.this.mImageBitmaps.put(entry.getKey(), body);

                    ++NativeInner.this.imagesLoaded;
                    NativeInner.this.checkImagesDone();
                }

                public void onError(Exception ex) {
                    DLog.d("ApptvSDK", "load bitmap failed");

                    ++NativeInner.this.imagedFailed;
                    NativeInner.this.checkImagesDone();
                }
            });
        }
    }

    public void setAdUnitId(String value) {
        this.mAdUnitId = value;
    }

    public void setInvh(String invh) {
        this.mInvh = invh;
    }

    /**
     * Returns with a failure callback when the SDK is not initialized. Otherwise it posts to the
     * main thread, where only a LOADED ad is bound: texts are filled, image views cleared and
     * downloads started, and the stage becomes SHOWN, so a repeat call does nothing until another
     * response loads.
     */
    public void show() {
        if(!AppTvSDK.isInitialized())
        {
            if (this.mNativeInnerListener != null) {
                this.mNativeInnerListener.onNativeLoadFailed(
                        this, "Apptv SDK not initialized");
            }
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mNativeStage == NATIVE_STAGE_LOADED) {
                    NativeInner.this.bindViewBinder();
                    NativeInner.this.startVisibilityCheckIfMinNumOfAssetsAreLinked();
                    NativeInner.this.clearImages();
                    NativeInner.this.loadImages();
                    mNativeStage = NATIVE_STAGE_SHOWN;
                }
            }
        });
    }

    /**
     * Checks connectivity before initialization; each failure is reported with a null ad and stops
     * the load.
     */
    private boolean checkRestrictions() {
        if (!ATVUtils.isConnected(this.mContext)) {
            if (this.mNativeInnerListener != null) {
                DLog.release("ApptvSDK", "dbg: >>>> ### onNativeLoadFailed(No internet connection) ###");
                this.mNativeInnerListener.onNativeLoadFailed(null, "No internet connection");
            }
            return false;
        }
        if (!AppTvSDK.isInitialized()) {
            if (this.mNativeInnerListener != null) {
                DLog.release("ApptvSDK", "dbg: >>>> ### onNativeLoadFailed(Apptv SDK not initialized) ###");
                this.mNativeInnerListener.onNativeLoadFailed(null, "Apptv SDK not initialized");
            }
            return false;
        }
        return true;
    }

    /**
     * Parses the engine's JSON answer. A non-empty error field or a parse failure leads to
     * onNativeLoadFailed. Otherwise trackers, link, texts and image URLs are replaced, and on the
     * main thread the mandatory assets are checked before the ad is marked LOADED.
     */
    public void handleAdResponse(String adResponse) {

        if(this.mNativeStage == NATIVE_STAGE_RELEASED){
            DLog.release("ApptvSDK", "dbg: ### Interstitial already released. Ignoring Ad response.");
            return;
        }

        String theError = null;

        try {
            JSONObject root = new JSONObject(adResponse);
            theError = ATVUtils.getStringFromDict(root, "error");

            // Only an empty error string leads to parsing the ad.
            if (theError.length() == 0) {
                //Handle CPM
                JSONObject headers = ATVUtils.getDictFromDict(root, "headers");
                if (headers != null && headers.length() > 0) {
                    // The header key comes from ATVUtils.validateName, and the CPM is only set
                    // when that key is present.
                    String headerName = ATVUtils.validateName(headers, "X-Pricing-CPM");
                    if (headers.has(headerName)) {
                        this.mCPM = headers.getDouble(headerName);
                    }
                }

                //Handle Native
                JSONObject theNative = ATVUtils.getDictFromDict(root, "native");
                if (theNative != null) {
                    // Trackers are cleared only when a native object is present, so a response
                    // without one keeps the previous lists.
                    this.mClickTrackerList.clear();
                    this.mTrackerList.clear();
                    //Handle CTA link & clicktrackers if exist
                    JSONObject link = ATVUtils.getDictFromDict(theNative, "link");
                    if (link != null) {
                        this.mLink = ATVUtils.getStringFromDict(link, "url");

                        // A missing or empty url is only logged as a warning and does not fail the
                        // ad.
                        if(this.mLink == null || this.mLink.isEmpty())
                            ReportsQueueManager.getInstance(this.mContext).
                                    addWarningLog("Ad does not have CTA Link", NativeInner.COMPONENT_NAME_FOR_ANALYTICS, this.mAdUnitId);

                        JSONArray clickTrackers = ATVUtils.getArrayFromDict(link, "clicktrackers");
                        if (clickTrackers != null) {
                            // Entries that cannot be read as strings are skipped without stopping
                            // the loop.
                            for (int index = 0; index < clickTrackers.length(); ++index){
                                try {
                                    Tracker tracker = new Tracker("type_click", clickTrackers.getString(index));
                                    this.mClickTrackerList.add(tracker);
                                } catch (JSONException ignored){}
                            }
                        }
                    }

                    JSONArray impTrackers = ATVUtils.getArrayFromDict(theNative, "imptrackers");
                    if (impTrackers != null) {
                        for (int index = 0; index < impTrackers.length(); ++index){
                            try {
                                Tracker tracker = new Tracker("type_imp", impTrackers.getString(index));
                                this.mTrackerList.add(tracker);
                            } catch (JSONException ignored){}
                        }
                    }else{
                        ReportsQueueManager.getInstance(this.mContext).
                                    addWarningLog("Ad does not have Impression Trackers", NativeInner.COMPONENT_NAME_FOR_ANALYTICS, this.mAdUnitId);
                    }

                    // Handle Assets
                    JSONArray assets = ATVUtils.getArrayFromDict(theNative, "assets");
                    // The asset maps are cleared only when an assets array exists.
                    if (assets != null) {
                        this.mTexts.clear();
                        this.mImageURLs.clear();
                        this.mImageBitmaps.clear();

                        for (int index = 0; index < assets.length(); ++index) {
                            // An entry that is not an object throws here and, through the outer
                            // catch, turns the whole response into a load failure.
                            JSONObject asset = assets.getJSONObject(index);

                            // The type comes from the asset's own type field, else from ext.type;
                            // assets without a type are skipped.
                            String type = null;
                            if(asset.has("type")) {
                                type = asset.getString("type");
                            } else {
                                JSONObject ext = ATVUtils.getDictFromDict(asset, "ext");
                                if(ext != null)
                                    type = ATVUtils.getStringFromDict(ext, "type");
                            }

                            if (type == null || type.length() == 0)
                                continue;

                            // Icon and main assets keep img.url; a missing img or url skips only
                            // that asset.
                            if (type.equals("icon") || type.equals("main")) {

                                try {
                                    JSONObject img = asset.getJSONObject("img");
                                    String url = img.getString("url");
                                    this.mImageURLs.put(type, url);
                                } catch (JSONException e) {
                                }
                            }
                            if (type.equals("title") || type.equals("desc") || type.equals("rating") ||
                                    type.equals("ctatext") || type.equals("sponsored")) {
                                try {
                                    // Title text is read from title.text, and the other text types
                                    // from data.value.
                                    String value = type.equals("title") ? asset.getJSONObject("title").getString("text") : asset.getJSONObject("data").getString("value");
                                    this.mTexts.put(type, value);
                                } catch (JSONException ignored) {
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException ex) {
                theError = ex.getMessage();
        }
        // Copied to a final local so the posted runnable can read it.
        final String theError_final = theError;

        if (this.mNativeInnerListener != null) {
            final NativeInner self = this;
            this.mainHandler.post(new AppTvRunnable(this.mContext, this.mAdUnitId) {
                @Override
                public void appTvRun() {
                    // Runs on the main thread. On error the ad is reported as failed and the stage
                    // is not changed.
                    if (theError_final != null && theError_final.length() > 0) {
                        DLog.release("ApptvSDK", "dbg: >>>> ### onNativeLoadFailed(" + theError_final + ") ###");
                        NativeInner.this.mNativeInnerListener.onNativeLoadFailed(self, theError_final);
                    } else {
                        //reset number of assets linked
                        NativeInner.this.numberOfAssetsLinked = 0;
                        // Also clears the latch, so the next show can start tracking again.
                        NativeInner.this.hasMinAssetNoAssetLinkingTargetReached = false;
                        //Check Presence of Mandatory Params
                        boolean iconMandatoryParamMissing = ((NativeInner.this.mIconRequired) && (!NativeInner.this.getImageUrls().containsKey("icon")));
                        boolean mainMandatoryParamMissing = ((NativeInner.this.mMainRequired) && (!NativeInner.this.getImageUrls().containsKey("main")));
                        boolean titleMandatoryParamMissing = ((NativeInner.this.mTitleRequired) && (!NativeInner.this.getTexts().containsKey("title")));
                        boolean descMandatoryParamMissing = ((NativeInner.this.mDescRequired) && (!NativeInner.this.getTexts().containsKey("desc")));

                        // A required asset counts as missing only when its key is absent; any
                        // missing one turns the response into no ad and leaves the stage
                        // unchanged.
                        if (iconMandatoryParamMissing || mainMandatoryParamMissing || titleMandatoryParamMissing || descMandatoryParamMissing) {
                            String missingParamsStr = "dbg: >>>> ### Mandatory param (";
                            if (iconMandatoryParamMissing)
                                missingParamsStr += "icon, ";
                            if (mainMandatoryParamMissing)
                                missingParamsStr += "mainImage, ";
                            if (titleMandatoryParamMissing)
                                missingParamsStr += "title, ";
                            if (descMandatoryParamMissing)
                                missingParamsStr += "description, ";

                            // Drops the trailing separator. For example, with icon and title
                            // missing the text reads (icon, title, and this turns it into (icon,
                            // title) missing.
                            missingParamsStr = missingParamsStr.substring(0, missingParamsStr.lastIndexOf(", ")) + ") missing. Treating it as no ad. ###";

                            DLog.release("ApptvSDK", missingParamsStr);
                            DLog.release("ApptvSDK", "dbg: >>>> ### onNativeNoAd() ###");
                            NativeInner.this.mNativeInnerListener.onNativeNoAd(self);
                            return;
                        }

                        // Only a complete response reaches LOADED, which show() requires.
                        NativeInner.this.mNativeStage = NATIVE_STAGE_LOADED;
                        DLog.release("ApptvSDK", "dbg: >>>> ### onNativeLoaded() ###");
                        NativeInner.this.mNativeInnerListener.onNativeLoaded(self);
                    }
                }
            });
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<Tracker> getClickTrackerList() {
        return this.mClickTrackerList;
    }

    public List<Tracker> getTrackerList() {
        return this.mTrackerList;
    }

    public String getAdUnitId() {
        return this.mAdUnitId;
    }

    /**
     * Returns the live map, so changes made by the caller affect binding and the mandatory check.
     */
    public Map<String, String> getTexts() {
        return this.mTexts;
    }

    public String getLink() {
        return this.mLink;
    }

    public Map<String, String> getImageUrls() {
        return this.mImageURLs;
    }

    public Map<String, Bitmap> getImageBitmaps() {
        return this.mImageBitmaps;
    }

    public NativeInnerListener getListener() {
        return this.mNativeInnerListener;
    }

    public String getGuid() {
        return this.mGuid;
    }

    public String getInvh() {
        return this.mInvh;
    }

    /**
     * Takes effect on the next request; a negative value omits r_floor.
     */
    public void setNativeFloorPrice(float value) {
        this.mFloorPrice = value;
    }

    public void setNativeAdapterName(String adapterName) {
        this.mAdapterName = adapterName;
    }

    /**
     * Maps the enum to the nContext request value; any other constant leaves the current value.
     */
    public void setNativeAdContext(AppTvSDK.ATVNative.NativeAdContext context) {
        switch (context) {
            case CONTENT:
                this.mAdContext = "content";
                break;
            case SOCIAL:
                this.mAdContext = "social";
                break;
            case PRODUCT:
                this.mAdContext = "product";
                break;
            default:
                break;
        }
    }

    /**
     * Maps the enum to the nPlcmntType request value; any other constant leaves the current value.
     */
    public void setNativeAdPlacementType(AppTvSDK.ATVNative.NativeAdPlacementType type) {
        switch (type) {
            case IN_FEED:
                this.mAdType = "in_feed";
                break;
            case ATOMIC:
                this.mAdType = "atomic";
                break;
            case OUTSIDE:
                this.mAdType = "outside";
                break;
            case RECOMMENDATION:
                this.mAdType = "recommendation";
                break;
            default:
                break;
        }
    }

    /**
     * Also changes, for later responses, the mandatory check, the tracking threshold and the icon
     * space reserved in the CTA estimate.
     */
    public void setNativeAdIconImage(boolean required, int iconSize) {
        this.mIconRequired = required;
        this.mIconSize = iconSize;
    }

    /**
     * Also changes the mandatory check, the tracking threshold, and the main-image space that the
     * CTA estimate reserves, which is width times height.
     */
    public void setNativeAdMainImage(boolean required, int width, int height) {
        this.mMainRequired = required;
        this.mMainWidth = width;
        this.mMainHeight = height;
    }

    /**
     * A required title reserves room for length characters in the CTA estimate.
     */
    public void setNativeAdTitle(boolean required, int length) {
        this.mTitleRequired = required;
        this.mTitlelength = length;
    }

    public void setNativeAdDesc(boolean required, int length) {
        this.mDescRequired = required;
        this.mDescLength = length;
    }

    /**
     * Null restores the no-op listener, so the callbacks can always be invoked.
     */
    public void setListener(NativeInnerListener listener) {
        if (listener != null) {
            this.mNativeInnerListener = listener;
        } else {
            this.mNativeInnerListener = this.emptyListener;
        }
    }

    /**
     * Public entry point: it is ignored after release and fails fast without a network connection
     * or SDK initialization; otherwise it continues asynchronously through loadWhenReady.
     */
    public void load() {

        if(this.mNativeStage == NATIVE_STAGE_RELEASED){
            DLog.release("ApptvSDK", "dbg: ### Native already released. Ignoring load request.");
            return;
        }

        if(!this.checkRestrictions())
            return;

        this.loadWhenReady();
    }


    /**
     * Called once per image batch from checkImagesDone.
     */
    public interface ImagesLoadedInnerListener {
        void onImagesLoaded(NativeInner nativeInner);
    }

    /**
     * Outcome callbacks; load failures reported by checkRestrictions and loadWhenReady pass a null
     * ad.
     */
    public interface NativeInnerListener {
        void onNativeNoAd(NativeInner nativeInner);
        void onNativeLoadFailed(NativeInner nativeInner, String errorDescription);
        void onNativeShown(NativeInner nativeInner);
        void onNativeClicked(NativeInner nativeInner);
        void onNativeLoaded(NativeInner nativeInner);
    }
}
