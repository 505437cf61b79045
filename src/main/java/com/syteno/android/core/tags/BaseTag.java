package com.syteno.android.core.tags;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.syteno.android.JSInterface.BaseTagAPI;
import com.syteno.android.JSInterface.StorageAPI;
import com.syteno.android.JSInterface.SystemAPI;
import com.syteno.android.JSInterface.TagToControllerAPI;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.logging.AppTvReport;
import com.syteno.android.core.utils.LayoutUtils;

import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public abstract class BaseTag extends WebView {

    String mGuid;
    String mHtml;
    String mInvh;
    String mAdUnitId;
    int mAdPosition;
    boolean ready;
    Handler mainHandler;
    Context context;
    boolean userInteraction = false;
    OnTagReadyCallback readyCB;

    int adWidth;
    int adHeight;

    @SuppressLint("AddJavascriptInterface")
    public BaseTag(Context context,
                   int width,
                   int height,
                   String html,
                   String guid,
                   String invh,
                   String adUnitId,
                   int adPosition,
                   OnTagReadyCallback readyCB) throws Exception {
        super(context);
        AppTvReport.register(context);

        ready = false;
        mGuid = guid;
        mHtml = html;
        mInvh = invh;
        mAdUnitId = adUnitId;
        mAdPosition = adPosition;
        this.context = context;
        this.adWidth = width;
        this.adHeight = height;
        mainHandler = new Handler(this.context.getMainLooper());
        this.readyCB = readyCB;
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setWebViewSettings(final BaseTag self) {
        self.setBackgroundColor(0);
        self.getSettings().setJavaScriptEnabled(true);
        self.getSettings().setAppCacheEnabled(true);
        self.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            self.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            self.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            self.getSettings().setSupportMultipleWindows(true);
        }
        addJavascriptInterface(new BaseTagAPI(this), "Android");
        addJavascriptInterface(new TagToControllerAPI(context, mGuid, getAdType()), "ATVController");
        addJavascriptInterface(new SystemAPI(context), "ATVSystem");
        addJavascriptInterface(new StorageAPI(context), "ATVStorage");
        self.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                if (self.ready)
                    return;
                self.ready = true;
                if (readyCB != null) {
                    readyCB.onTagReady(self);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                if (!self.userInteraction) {
                    return true;
                }
                ControllerEngine.callControllerFunc(context, mGuid, getAdType() + "Listener.Clicked", "url", url);
                return true;
            }
        });

        self.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // On API <= 19, user-initiated popups open in a new WebView so the click is reported
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && !isDialog && isUserGesture) {
                    WebView popupWebView = new WebView(context);
                    popupWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            if (self.userInteraction) {
                                ControllerEngine.callControllerFunc(context, mGuid, getAdType() + "Listener.Clicked", "url", url);
                                self.userInteraction = false;
                            }
                            super.onPageStarted(view, url, favicon);
                        }
                    });
                    ((WebView.WebViewTransport) resultMsg.obj).setWebView(popupWebView);
                    resultMsg.sendToTarget();
                    return true;
                }
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                //do nothing, just eat the alert
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                //do nothing, just eat the confirm
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                //do nothing, just eat the prompt
                result.cancel();
                return true;
            }
        });

        self.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                self.userInteraction = true;
                return false;
            }
        });

        doLoadHtml(mHtml);
    }

    public void doLoadHtml(String html) {
        mHtml = html;
        String data = html == null ? "<html><body></body></html" : html;
        this.loadData(Base64.encodeToString(data.getBytes(), Base64.NO_PADDING),
                "text/html", "base64");
    }

    protected void init() {
        this.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutUtils.convertDpToPixel(adWidth, context),
                LayoutUtils.convertDpToPixel(adHeight, context)));
        setWebViewSettings(this);
    }

    public interface OnTagReadyCallback {
        public void onTagReady(BaseTag tag);
    }

    public abstract String getAdType();

    public abstract void onFail(String messageString);

    public abstract void onSuccess();

    public abstract void onClick(String clickUrl);

    public abstract void onComplete();

    public abstract void onClose();

    public abstract void onFinished();

    public abstract JSONObject getAd();
}
