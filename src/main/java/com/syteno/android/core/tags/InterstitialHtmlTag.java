package com.syteno.android.core.tags;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.syteno.android.JSInterface.TagToAdAPI;
import com.syteno.android.core.ATVStorage;
import com.syteno.android.core.DLog;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.utils.AppTvRunnable;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class InterstitialHtmlTag extends BaseTag {

    Activity activity;
    String jsonResp;
    boolean closeOption = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public InterstitialHtmlTag(final Activity ctx, String html, String guid, String invh,
                               String adUnitId, int adPosition, String jsonResp, int width, int height, boolean closeOption, HashMap<String, String> customParameters,
                               OnTagReadyCallback readyCB) throws Exception {
        super(ctx, width, height, html, guid, invh, adUnitId, adPosition, readyCB);
        this.activity = ctx;
        this.jsonResp = jsonResp;
        this.closeOption = closeOption;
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
        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            this.evaluateJavascript(cbStr, null);
            if (cb_id != null) {
                DLog.v("ApptvSDK", "dbg: ### <== InterstitialHtmlTag calls callCallback for " + name + " ###");
                ControllerEngine.getInstance().callControllerCallback(cb_id, null, "ok");
            }
        } else {
            final InterstitialHtmlTag self = this;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    self.evaluateJavascript(cbStr, null);
                    if (cb_id != null) {
                        DLog.v("ApptvSDK", "dbg: ### <== InterstitialHtmlTag calls callCallback for " + name + " ###");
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
            ad.put("width", adWidth);
            ad.put("height", adHeight);
            ad.put("json", new JSONObject(jsonResp));
            ad.put("closeButton", closeOption);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ad;
    }

    public void notifyBackPressToJS() {
        this.loadUrl("javascript:window.OnBack();");
    }

    @Override
    public void onClose() {
        mainHandler.post(new AppTvRunnable(context, mAdUnitId) {
            @Override
            public void appTvRun() {
                InterstitialHtmlTag.this.activity.finish();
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
