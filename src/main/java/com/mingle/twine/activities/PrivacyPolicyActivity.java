/*
 * Shows the privacy policy page in a web view fragment under a toolbar that has an up arrow and no
 * title. setupContent inflates the layout, sets up the toolbar and chooses a language. It then
 * builds the policy address from the API base URL and passes it to WebViewFragment for loading.
 */
package com.mingle.twine.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.WebViewToolbarBinding;
import com.mingle.twine.fragments.WebViewFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.net.config.ApiConfig;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.LocaleUtils;

import java.util.Locale;

public class PrivacyPolicyActivity extends BaseActivity2 {

    private WebViewToolbarBinding binding;

    /**
     * Depends on binding being set first, since binding.toolbar becomes the support action bar.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_policy);
        setupToolbar();
        // Uses the signed-in user's language preference when there is a session user, and
        // otherwise the device language code from LocaleUtils.
        User currentUser = UserSession.getInstance().getCurrentUser();
        String langCode;
        if(currentUser != null) {
            langCode = currentUser.getLanguagePreference();
        } else {
            langCode = LocaleUtils.getLanguageCode(this);
        }
        // Locale.US keeps the format result independent of the device locale.
        String url = ApiConfig.API_BASE_URL + String.format(Locale.US, "/info/%s/privacy_policy?language_preference=%s", "ukcupid", langCode);
        // commitAllowingStateLoss avoids an exception when state is already saved, but the
        // fragment is not restored if that state is later reused.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutWebContent, WebViewFragment.newInstance(url), WebViewFragment.class.getName())
                .commitAllowingStateLoss();
    }
}
