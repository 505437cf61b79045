/*
 * Loads a URL from the arguments into a WebView with JavaScript and the app cache enabled, showing
 * a progress view while each page loads. The URL is read in onCreate, before createContentView
 * builds the view and calls setupWebView, which needs it. Offline, cached content is served first;
 * online, the cache is cleared and pages load normally. When the staging flag is set, requests
 * carry a Basic Authorization header.
 */
package com.mingle.twine.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mingle.twine.StagingFlags;
import com.mingle.twine.databinding.WebViewBinding;
import com.mingle.twine.net.config.ApiConfig;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.ConnectivityUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Credentials;

public class WebViewFragment extends UserActionFragment {
    private WebViewBinding binding;

    private String url;

    public static WebViewFragment newInstance(String url) {

        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        // key_url is the only argument, and onCreate reads it back.
        args.putString("key_url", url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = WebViewBinding.inflate(inflater, container, false);

        setupWebView();

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("key_url");
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // A null or empty URL leaves the view blank, with no settings, client or load applied.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setAppCachePath(CommonUtils.getCacheDirPath(getContext()));
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.getSettings().setAppCacheEnabled(true);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.progressLoading.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                binding.progressLoading.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

        });


        // Offline, LOAD_CACHE_ELSE_NETWORK uses cached copies even when stale. Online,
        // clearCache(true) also removes disk files, so the page is fetched fresh.
        if (!ConnectivityUtil.getInstance().isConnected()) {
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            binding.webView.clearCache(true);
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // These headers apply to this initial load request.
        binding.webView.loadUrl(url, authHeaders());

    }

    /**
     * Outside staging the map stays empty, so loadUrl sends no extra headers.
     */
    private Map<String, String> authHeaders() {
        Map<String, String> headerMap = new LinkedHashMap<>();
        if (StagingFlags.IS_STAGING_FLAG) {
            headerMap.put("Authorization", Credentials.basic(ApiConfig.AUTH_USER, ApiConfig.AUTH_PASSWORD));
        }
        return headerMap;
    }
}
