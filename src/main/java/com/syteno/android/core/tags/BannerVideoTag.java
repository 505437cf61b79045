package com.syteno.android.core.tags;

import android.annotation.SuppressLint;
import android.content.Context;

import com.syteno.android.JSInterface.TagToAdAPI;
import com.syteno.android.core.ATVStorage;
import com.syteno.android.core.DLog;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.utils.AppTvRunnable;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerVideoTag extends BaseTag {
    Context mCtx;
    String vastArray;

    private String mAdapterName = "core";

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BannerVideoTag(Context context,
                          String adapterName,
                          int width,
                          int height,
                          String vastArr,
                          String guid,
                          String invh,
                          String adUnitId,
                          int adPosition,
                          OnTagReadyCallback readyCB) throws Exception {
        super(context, width, height, adapterName, guid, invh, adUnitId, adPosition, readyCB);
        this.mCtx = context;
        this.vastArray = vastArr;

        addJavascriptInterface(new TagToAdAPI(this), "apptv");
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
        DLog.v("ApptvSDK", "dbg: ### ==> BannerVideoTag calls " + cbStr);

        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            this.evaluateJavascript(cbStr, null);
            if (cb_id != null) {
                DLog.v("ApptvSDK", "dbg: ### <== BannerVideoTag calls callCallback for " + name + " ###");
                ControllerEngine.getInstance().callControllerCallback(cb_id, null, "ok");
            }
        } else {
            BannerVideoTag self = this;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    self.evaluateJavascript(cbStr, null);
                    if (cb_id != null) {
                        DLog.v("ApptvSDK", "dbg: ### <== BannerVideoTag calls callCallback for " + name + " ###");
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
    public void onClose() {

    }

    @Override
    public void onFinished() {

    }

    public void closeTagAd() {
        destroy();
    }

    @Override
    public JSONObject getAd() {
        JSONObject ad = new JSONObject();
        try {
            ad.put("vastArray", new JSONArray(vastArray));
            ad.put("muted", true);
            ad.put("fullscreen", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ad;
    }

    public void onPauseVideo() {
        onPause();

        BannerVideoTag self = this;
        mainHandler.post(new AppTvRunnable(context, mAdUnitId) {
            @Override
            public void appTvRun() {
                self.loadUrl("javascript:if(window.pause) window.pause();");
            }
        });
    }

    public void onResumeVideo() {
        BannerVideoTag self = this;
        mainHandler.post(new AppTvRunnable(context, mAdUnitId) {
            @Override
            public void appTvRun() {
                self.loadUrl("javascript:if(window.resume) window.resume();");
                self.onResume();
            }
        });
    }

    @Override
    public String getAdType() {
        return "Banner";
    }

    public void load() {
        //do nothing.
    }
}
