package com.syteno.android.core.tags;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.syteno.android.JSInterface.TagToAdAPI;
import com.syteno.android.core.ATVStorage;
import com.syteno.android.core.DLog;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.utils.AppTvRunnable;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class InterstitialVideoTag extends BaseTag {

    Activity activity;
    String vastArray;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public InterstitialVideoTag(final Activity ctx, String html, int width, int height, String vastArr,
                                String guid, String invh, String adUnitId, int adPosition,
                                OnTagReadyCallback readyCB) throws Exception {
        super(ctx, width, height, html, guid, invh, adUnitId, adPosition, readyCB);
        this.activity = ctx;
        this.vastArray = vastArr;
        this.addJavascriptInterface(new TagToAdAPI(this), "apptv");

        ATVStorage
                .sharedInstance(context)
                .setBasicParams(context);
        ATVStorage
                .sharedInstance(context)
                .setInterstitialParams(width, height, mInvh);
        ATVStorage
                .sharedInstance(context)
                .setGDPRParams(context);
    }

    public void callTagFunc(final String name, final String args, final String cb_id) {
        final String cbStr = String.format(Locale.ENGLISH, "%s(%s)", name, args);
        DLog.v("ApptvSDK", "dbg: ### ==> InterstitialVideoTag calls " + cbStr);

        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            this.evaluateJavascript(cbStr, null);
            if (cb_id != null) {
                ControllerEngine.getInstance().callControllerCallback(cb_id, null, "ok");
            }
        } else {
            final InterstitialVideoTag self = this;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    self.evaluateJavascript(cbStr, null);
                    if (cb_id != null) {
                        DLog.v("ApptvSDK", "dbg: ### <== InterstitialVideoTag calls callCallback for " + name + " ###");
                        ControllerEngine.getInstance().callControllerCallback(cb_id, null, "ok");
                    }
                }
            });
        }
    }

    @Override
    public void onFail(String messageString) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onClick(String clickUrl) {

    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFinished() {
    }

    public void closeTagAd() {
        onClose();
    }

    @Override
    public JSONObject getAd() {
        JSONObject ad = new JSONObject();
        try {
            ad.put("vastArray", new JSONArray(vastArray));
            ad.put("muted", false);
            ad.put("fullscreen", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ad;
    }

    public void notifyBackPressToJS() {
        this.loadUrl("javascript:window.OnBack();");
    }

    public void onPauseVideo() {
        onPause();

        final InterstitialVideoTag self = this;
        mainHandler.post(new AppTvRunnable(context, mAdUnitId) {
            @Override
            public void appTvRun() {
                self.loadUrl("javascript:if(window.pause) window.pause();");
            }
        });
    }

    public void onResumeVideo() {
        final InterstitialVideoTag self = this;
        mainHandler.post(new AppTvRunnable(context, mAdUnitId) {
            @Override
            public void appTvRun() {
                self.loadUrl("javascript:if(window.resume) window.resume();");
                self.onResume();
            }
        });
    }

    @Override
    public void onClose() {
        mainHandler.post(new AppTvRunnable(context, mAdUnitId) {
            @Override
            public void appTvRun() {
                InterstitialVideoTag.this.activity.finish();
            }
        });
    }

    @Override
    public String getAdType() {
        return "Interstitial";
    }

    public void load() {
        //do nothing.
    }
}
