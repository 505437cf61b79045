/*
 * Shows one full-screen interstitial ad built from intent extras, plus the HTML that the
 * controller holds for the ad's guid. onCreate reads the extras, hides the system bars and may
 * lock the orientation according to a configured treatment. It then builds either an HTML tag view
 * or a video tag view and registers the activity with ControllerEngine; the tag's ready callback
 * answers the controller callback id with "ok". Controller calls, back presses and lifecycle
 * events are passed to whichever tag exists. onDestroy tears down the tracker and the tags and
 * unregisters the activity, while a setup failure is reported to the InterstitialCommunication
 * listener and the activity finishes.
 */
package com.syteno.android.Ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syteno.android.core.ATVConfiguration;
import com.syteno.android.core.DLog;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.logging.AppTvReport;
import com.syteno.android.core.tags.BaseTag;
import com.syteno.android.core.tags.InterstitialHtmlTag;
import com.syteno.android.core.tags.InterstitialVideoTag;

import java.util.HashMap;

public class InterstitialActivity extends Activity {
    String mType = null;    //ad tag type
    String mInvh = null;    //invh of the ad tag
    String mAdUnitId = null;    //adUnitId of the ad tag
    int mAdPosition = 0;    //the corresponding position of the ad unit to show
    String mGuid = null;
    /**
     * Controller callback id; each tag's ready callback reports "ok" back under this id.
     */
    String mCbId = null;
    /**
     * Replaced by the "adapterName" extra in onCreate, falling back to "core" when that extra is
     * missing or empty.
     */
    String mAdapterName = "core";
    /**
     * Both hold Configuration.ORIENTATION_* values: the load value comes from the "orientation"
     * extra (portrait by default), the show value from the current configuration.
     */
    int mOrientationAtLoad = 0;
    int mOrientationAtShow = 0;

    /**
     * Ad size taken from the "adWidth"/"adHeight" extras, 320 by 480 when absent.
     */
    int mWidth;
    int mHeight;

    private String response;

    InterstitialHtmlTag interstitialHtmlTag;
    InterstitialVideoTag interstitialVideoTag;

    @SuppressLint("SourceLockedOrientationActivity")
    private void LockOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            }
        }
    }

    private void loadInterstitial(String html, String response, HashMap<String, String> adapterExt) throws Exception{
        // Once the tag reports it is ready, the controller callback mCbId receives null and "ok";
        // exceptions thrown while building or loading propagate to onCreate's error path.
        interstitialHtmlTag = new InterstitialHtmlTag(this, html, mGuid, mInvh, mAdUnitId, mAdPosition, response, mWidth, mHeight, true, adapterExt, new BaseTag.OnTagReadyCallback() {
            @Override
            public void onTagReady(BaseTag tag) {
                DLog.v("ApptvSDK", "dbg: ### <== InterstitialActivity calls callCallback("+mCbId+") for setHTML(html) ###");
                ControllerEngine.getInstance().callControllerCallback(mCbId,null ,"ok");
            }
        });
        // The tag becomes the content view before load() is started.
        setContentView(interstitialHtmlTag);
        interstitialHtmlTag.load();
    }
    private void loadVideo(String html, String response, HashMap<String, String> adapterExt) throws Exception{
        interstitialVideoTag = new InterstitialVideoTag(this, html, mWidth, mHeight, response, mGuid, mInvh, mAdUnitId, mAdPosition, new BaseTag.OnTagReadyCallback() {
            @Override
            public void onTagReady(BaseTag tag) {
                DLog.v("ApptvSDK", "dbg: ### <== InterstitialActivity calls callCallback("+mCbId+") for setHTML(video) ###");
                ControllerEngine.getInstance().callControllerCallback(mCbId,null ,"ok");
            }
        });
        setContentView(interstitialVideoTag);
        interstitialVideoTag.load();
    }

    /**
     * The HTML tag takes precedence; when neither tag exists the call is silently dropped.
     */
    public void callTagFunc(String funcName, String param1, String param2){
        if(this.interstitialHtmlTag != null){
            interstitialHtmlTag.callTagFunc(funcName, param1, param2);
        }else if(this.interstitialVideoTag != null){
            interstitialVideoTag.callTagFunc(funcName, param1, param2);
        }
    }

    public void closeTagAd(){
        if(this.interstitialHtmlTag != null){
            interstitialHtmlTag.closeTagAd();
        }else if(this.interstitialVideoTag != null){
            interstitialVideoTag.closeTagAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any setContentView call, otherwise Android throws when the feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppTvReport.register(this);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // All setup depends on the "adResp" extra; without it the activity shows no
                // content and is never added to the controller's map.
                if (intent.hasExtra("adResp")) {
                    mOrientationAtLoad = intent.getIntExtra("orientation",Configuration.ORIENTATION_PORTRAIT);
                    mOrientationAtShow = getResources().getConfiguration().orientation;

                    mType = intent.getStringExtra("adType");
                    mInvh = intent.getStringExtra("invh");
                    mAdUnitId = intent.getStringExtra("adUnitId");
                    mAdPosition = intent.getIntExtra("adPosition", 0);
                    mGuid = intent.getStringExtra("guid");
                    mCbId = intent.getStringExtra("adCbId");
                    mWidth = intent.getIntExtra("adWidth",320);
                    mHeight = intent.getIntExtra("adHeight",480);
                    response = intent.getStringExtra("adResp");
                    mAdapterName = intent.getStringExtra("adapterName");
                    if(mAdapterName==null || mAdapterName.length()==0)
                        mAdapterName = "core";

                    // The markup comes from the controller's interstitial record for this guid,
                    // not from the intent.
                    String html = ControllerEngine.getInterstitialByGUID(mGuid).getHtml();

                    hideBar();
                    // A missing "adType" extra makes mType null, so equals throws a
                    // NullPointerException that the catch below turns into an error report and
                    // finish(); an unknown type builds no view but the activity is still
                    // registered.
                    if(mType.equals("html")) {
                        HashMap<String, String> adapterExt = null;

                        // 0: orientation at load time, 1: orientation at show time
                        int treatment = ATVConfiguration.sharedInstance(this).getInterstitialHtmlTreatment(this);
                        // Example: an ad loaded in portrait and shown while the device is
                        // landscape is locked to portrait under treatment 0 and to landscape under
                        // treatment 1; any other treatment leaves rotation free.
                        switch (treatment) {
                            case 0: {
                                LockOrientation(mOrientationAtLoad);
                                break;
                            }
                            case 1: {
                                LockOrientation(mOrientationAtShow);
                                break;
                            }
                        }
                        loadInterstitial(html, response, adapterExt);
                    }else if(mType.equals("video")){
                        HashMap<String, String> adapterExt = null;

                        int treatment = ATVConfiguration.sharedInstance(this).getInterstitialVideoTreatment(this);
                        switch (treatment) {
                            case 0: {
                                LockOrientation(mOrientationAtLoad);
                                break;
                            }
                            case 1: {
                                LockOrientation(mOrientationAtShow);
                                break;
                            }
                        }
                        loadVideo(html, response, adapterExt);
                    }
                    // Reached only if the tag was built and loaded without throwing.
                    ControllerEngine.addInterstitialActivityToMap(this);
                }
            }
        }catch(Exception x){
            // The listener may be absent, in which case the failure is only handled by closing the
            // activity; finish() still leads to onDestroy, which cleans up any tag created before
            // the exception.
            InterstitialInner.InternalListener listener = InterstitialCommunication.getInstance().getInternalListener();
            if(listener!=null)
                listener.onError("ApptvSDK"+x.getLocalizedMessage());
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved, so a recreated activity rebuilds everything from the same intent
        // extras.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed(){
        // super is not called, so Back does not close the activity; the tag's JavaScript side is
        // notified instead and decides what happens.
        if(interstitialHtmlTag != null)
            interstitialHtmlTag.notifyBackPressToJS();
        if(interstitialVideoTag != null)
            interstitialVideoTag.notifyBackPressToJS();
    }

    void hideBar(){
            // Immersive sticky mode hides the status and navigation bars; onResume applies it
            // again because the system can clear these flags while the activity is in the
            // background.
            getWindow().getDecorView().setSystemUiVisibility (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // On API 19 and above the window may also extend beyond the screen decorations.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }


    }

    @Override
    public void onResume(){
        super.onResume();
        hideBar();
        if(interstitialVideoTag != null){
            interstitialVideoTag.onResumeVideo();
        }
        if(interstitialHtmlTag != null){
            interstitialHtmlTag.onResume();
        }
    }
    @Override
    public void onPause(){
        // Tags are paused before the framework's own onPause runs.
        if(interstitialVideoTag != null){
            interstitialVideoTag.onPauseVideo();
        }
        if(interstitialHtmlTag != null){
            interstitialHtmlTag.onPause();
        }
        super.onPause();
    }

    public String getGuid() {
        return mGuid;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    private VisibilityTracker visibilityTracker;

    /**
     * Only the HTML tag is tracked, and only one tracker exists at a time; repeated calls while
     * one is pending do nothing.
     */
    public void startViewAbilityTracker() {
        //if already tracking the visibility, get out
        if (visibilityTracker != null) {
            return;
        }

        if(interstitialHtmlTag != null){
            visibilityTracker = new VisibilityTracker(this, findViewById(android.R.id.content), interstitialHtmlTag, 50f, 1000);
            visibilityTracker.setInlineVisibilityTrackerListener(new VisibilityTracker.VisibilityTrackerListener() {

                @Override
                public void onVisibilityChanged() {
                    // A passed check is reported to the controller together with the stored
                    // response and the interstitial record's listener.
                    InterstitialInner inner = ControllerEngine.getInterstitialByGUID(mGuid);
                    ControllerEngine.getInstance().callInterstitialViewAbilityTestPassed(InterstitialActivity.this,inner,response,inner.getListener());
                    // Dropping the reference lets a later startViewAbilityTracker call create a
                    // new tracker.
                    visibilityTracker = null;
                }

            });
            visibilityTracker.scheduleVisibilityCheck();
        }
    }

    @Override
    public void onDestroy() {
        // A still-pending tracker is destroyed so no visibility check fires after the activity is
        // gone.
        if (visibilityTracker != null) {
            visibilityTracker.destroy();
        }
        visibilityTracker = null;

        if(interstitialVideoTag != null){
            // Each tag is paused before it is destroyed, matching the order used in onPause.
            interstitialVideoTag.onPauseVideo();
            interstitialVideoTag.destroy();
        }
        if(interstitialHtmlTag != null){
            interstitialHtmlTag.onPause();
            interstitialHtmlTag.destroy();
        }
        // Unregistration is skipped when no guid was set, e.g. when the "adResp" extra was missing
        // and setup never ran.
        if(mGuid != null) {
            ControllerEngine.removeInterstitialActivityFromMap(this);
        }
        super.onDestroy();
    }
}
