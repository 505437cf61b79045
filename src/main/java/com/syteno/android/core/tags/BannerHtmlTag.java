package com.syteno.android.core.tags;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;

import com.syteno.android.JSInterface.TagToAdAPI;
import com.syteno.android.core.ATVStorage;
import com.syteno.android.core.AppTvSettings;
import com.syteno.android.core.DLog;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.utils.SizeUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class BannerHtmlTag extends BaseTag {

    private String jsonResp;

    private String mAdapterName = "core";

    @SuppressLint("AddJavascriptInterface")
    public BannerHtmlTag(Context context, String adapterName, int width, int height,
                         String html, String guid, String invh, String adUnitId,
                         int adPosition, OnTagReadyCallback readyCB) throws Exception {
        super(context, width, height, html, guid, invh, adUnitId, adPosition, readyCB);
        AppTvSettings.getInstance(this.context);
        this.addJavascriptInterface(new TagToAdAPI(this), "apptv");
        mHtml = html;
        setDefaultParams();
    }

    public void callTagFunc(final String name, final String args, final String cb_id) {
        final String cbStr = String.format(Locale.ENGLISH, "%s(%s)", name, args);
        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            this.evaluateJavascript(cbStr, null);
            if (cb_id != null) {
                ControllerEngine.getInstance().callControllerCallback(cb_id, null, "ok");
            }
        } else {
            BannerHtmlTag self = this;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    self.evaluateJavascript(cbStr, null);
                    if (cb_id != null) {
                        DLog.v("ApptvSDK", "dbg: ### <== BannerHtmlTag calls callCallback for " + name + " ###");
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
            ad.put("width", adWidth);
            ad.put("height", adHeight);
            if (jsonResp != null) {
                ad.put("json", new JSONObject(jsonResp));
            }
            ad.put("closeButton", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ad;
    }

    @Override
    public String getAdType() {
        return "Banner";
    }

    void setDefaultParams() {
        Point size = SizeUtils.getNearestFitSupported(new Point(adWidth, adHeight), false);

        ATVStorage
                .sharedInstance(context)
                .setBasicParams(context);
        ATVStorage
                .sharedInstance(context)
                .setBannerParams(size.x, size.y, mInvh);
        ATVStorage
                .sharedInstance(context)
                .setGDPRParams(context);
    }
}
