/*
 * Shows a consent screen built from the GDPR information held by TwineApplication and sends the
 * user's acceptance to the API. setupContent renders the title, buttons and HTML description, or
 * finishes at once when no information is loaded. Accept calls acceptGDPR2, whose isAccepting flag
 * blocks overlapping requests until the request ends. Success clears the in-memory information,
 * stores the accepted and ads flags and returns RESULT_OK. Failure is recorded to Crashlytics and
 * offers a retry dialog. Decline returns RESULT_CANCELED, while back and home do nothing.
 */
package com.mingle.twine.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.ToolbarLayoutBinding2;
import com.mingle.twine.dialogs.ConfirmDialog2;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.GlideApp;
import com.mingle.twine.utils.NavigationQueue;
import com.mingle.twine.utils.SchedulerProvider;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class GDPRActivity extends BaseActivity2 {
    private ToolbarLayoutBinding2 binding;
    /**
     * True while an accept request is in flight; cleared by onAcceptGDPRFinished.
     */
    private boolean isAccepting;

    private void acceptGDPR2() {
        // Repeated taps while a request is pending are ignored.
        if (isAccepting) {
            return;
        }

        isAccepting = true;

        // doOnEvent runs on success or error before the subscribe callbacks. The flag is therefore
        // already reset when the retry dialog appears, so a retry is not dropped by the guard.
        TwineApplication.getInstance().getApiHelper()
                .getApi()
                .acceptGDPR(new Base(getApplicationContext()).toMap())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(this::showAcceptingProgress)
                .doOnEvent(this::onAcceptGDPRFinished)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(GDPRActivity.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onAcceptGDPRSuccess, this::onAcceptGDPRError);
    }

    private void exitWithoutAccepting() {
        this.setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The empty override makes the back key a no-op; the screen is left through accept, decline or
     * missing information.
     */
    @Override
    public void onBackPressed() {
        // Nothing to do
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void showAcceptingProgress(Disposable disposable) throws Exception {
        showProgress(false);
    }

    private void onAcceptGDPRFinished(Object response, Throwable throwable) throws Exception {
        isAccepting = false;
        hideProgress();
    }

    private void onAcceptGDPRSuccess(Object response) throws Exception {
        // Clean up GDPR information in memory
        TwineApplication.getInstance().clearGdprInformation();

        // Update gdpr accepted state in local
        AppPreferences2.getInstance().setAcceptGdpr(getApplicationContext(), true);
        // Ads are enabled together with acceptance.
        AppPreferences2.getInstance().setEnableAds(getApplicationContext(), true);

        // Return result to UI
        this.setResult(RESULT_OK);
        finish();
    }

    private void onAcceptGDPRError(Throwable throwable) throws Exception {
        // Report to Crashlytics
        FirebaseCrashlytics.getInstance().recordException(throwable);

        // Show error message with retry button
        asActivity();

        DialogUtils.showConfirmDialog(GDPRActivity.this,
                getString(R.string.tw_error),
                getString(R.string.tw_confirm_retry),
                this::onRetryAcceptClicked,
                this::dismissErrorDialog
        );
    }

    private void onRetryAcceptClicked(View view) {
        acceptGDPR2();
    }

    /**
     * Looks up the dialog by the ConfirmDialog2 class-name tag and dismisses it when found,
     * leaving the consent screen in place so the user can tap accept again.
     */
    private void dismissErrorDialog(View view) {
        Fragment dialog =
                getSupportFragmentManager().findFragmentByTag(ConfirmDialog2.class.getSimpleName());

        if (dialog instanceof ConfirmDialog2) {
            ((ConfirmDialog2) dialog).dismiss();
        }
    }

    private void onAcceptClicked(View v) {
        acceptGDPR2();
    }

    private void onDeclineClicked(View v) {
        exitWithoutAccepting();
    }

    private void showUserInfo() {
        binding.progressBar.setVisibility(View.GONE);

        // The decline button is shown only when the reject text is non-empty.
        renderContent(
                !TextUtils.isEmpty(TwineApplication.getInstance().getGdprInformation().getMainRejectBtnText()),
                TwineApplication.getInstance().getGdprInformation().getMainTitle(),
                TwineApplication.getInstance().getGdprInformation().getMainAcceptBtnText(),
                TwineApplication.getInstance().getGdprInformation().getMainRejectBtnText(),
                TwineApplication.getInstance().getGdprInformation().getMainDescription());
    }

    private void renderContent(boolean allowDecline,
                               String title,
                               String acceptText,
                               String declineText,
                               String content) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow stays hidden, since home would only reach the no-op back handler.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        binding.textView.setText(title);
        binding.includedBinding.button.setText(acceptText);
        binding.includedBinding.title.setVisibility(allowDecline ? View.VISIBLE : View.GONE);
        binding.includedBinding.title.setText(declineText);
        // Wraps the server HTML in a page whose body text is white, to sit on the transparent
        // WebView background set below.
        content = String.format(Locale.CANADA,
                "<html><head><style type=\"text/css\">body{color: #ffffff}</style></head><body>%s</body></html>",
                content);
        binding.includedBinding.webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        binding.includedBinding.webView.setBackgroundColor(Color.TRANSPARENT);
    }

    private void openUrl(String url) {
        // Empty URLs are ignored; any other link opens in WebViewDialogActivity instead of the
        // embedded WebView.
        if (!TextUtils.isEmpty(url)) {
            WebViewDialogActivity.start(GDPRActivity.this, url);
        }
    }

    @Override
    protected void onDestroy() {
        // Reports to NavigationQueue that this screen is gone, before the superclass teardown.
        NavigationQueue.getInstance().removeAndAdvance(GDPRActivity.class);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is routed to the no-op back handler, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gdpr);
        setupToolbar();

        // Only when recreated from saved state is this screen passed to
        // NavigationQueue.pushOrShow.
        if (savedInstanceState != null) {
            NavigationQueue.getInstance().pushOrShow(GDPRActivity.this, false);
        }

        binding.progressBar.setVisibility(View.VISIBLE);

        // Load content
        binding.includedBinding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On Lollipop and later this overload supplies the link. Returning true in both
                // overloads keeps the WebView from navigating away from the consent text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.getUrl() != null) {
                    openUrl(request.getUrl().toString());
                }

                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openUrl(url);
                return true;
            }
        });
        binding.includedBinding.button.setOnClickListener(this::onAcceptClicked);
        binding.includedBinding.title.setOnClickListener(this::onDeclineClicked);

        GlideApp.with(GDPRActivity.this)
                .load(R.drawable.tw_img_gdpr)
                .centerCrop()
                .into(binding.includedBinding.icon);

        // With no GDPR information the activity finishes without setResult, so the caller gets the
        // default RESULT_CANCELED.
        if (TwineApplication.getInstance().getGdprInformation() == null) {
            finish();
        } else {
            showUserInfo();
        }
    }

    @Override
    protected boolean shouldSkipAds() {
        return true;
    }
}
