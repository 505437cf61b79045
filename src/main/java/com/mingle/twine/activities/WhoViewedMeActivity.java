package com.mingle.twine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.ToolbarContainerBinding;
import com.mingle.twine.fragments.ViewedMeFragment;
import com.mingle.twine.utils.analytics.FlurryEventLogger;

public class WhoViewedMeActivity extends BaseActivity2 {
    private ToolbarContainerBinding binding;

    public static Intent createIntent(Context context, String source) {
        Intent intent = new Intent(context, WhoViewedMeActivity.class);
        intent.putExtra(FlurryEventLogger.trackingScreenNameKey, source);
        return intent;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_who_viewed_me);
        setupToolbar();
        String source = getIntent().getStringExtra(FlurryEventLogger.trackingScreenNameKey);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ViewedMeFragment.class.getSimpleName());
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layoutContent, ViewedMeFragment.newInstance(source),
                            ViewedMeFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }
}
