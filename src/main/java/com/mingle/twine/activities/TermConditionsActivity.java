/*
 * Shows the terms of service in a WebViewFragment under a toolbar titled with the app URL string
 * followed by the installed version name. The page URL joins the API base, a fixed terms path and
 * a language preference. That preference comes from the logged-in user, or from the device
 * language when no user is in session.
 */
package com.mingle.twine.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.CoordinatorToolbarBinding2;
import com.mingle.twine.fragments.WebViewFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.net.config.ApiConfig;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.LocaleUtils;

import java.util.Locale;

public class TermConditionsActivity extends BaseActivity2 {

  private CoordinatorToolbarBinding2 binding;

  private String getLanguagePreference() {
    User user = UserSession.getInstance().getCurrentUser();
    if (user != null) {
      return user.getLanguagePreference();
    }
    return LocaleUtils.getLanguageCode(this);
  }

  private void setupToolbar() {
    setSupportActionBar(binding.toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
    }
  }

  private void loadTermsContent() {
    String title = getString(R.string.tw_app_url);
    String versionLabel = "";
    // The format argument is a constant, so this always produces the same terms path.
    String languageCode = String.format(Locale.US, "/info/%s/term_of_service", "ukcupid");

    String url = ApiConfig.API_BASE_URL + languageCode + "?language_preference=" + getLanguagePreference();
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.layoutWebContent, WebViewFragment.newInstance(url), WebViewFragment.class.getName())
        .commitAllowingStateLoss();
    try {
      PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      String version = pInfo.versionName;
      versionLabel = version;
      title = String.format(Locale.US, "%s %s", title, versionLabel);
      binding.titleText.setText(title);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void setupContent(@Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.setContentView(this, R.layout.activity_term_conditions);
    // setupToolbar and loadTermsContent both read binding, so they must run after setContentView.
    setupToolbar();
    loadTermsContent();
  }
}
