package com.mingle.twine.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.BaseAppBarBinding;
import com.mingle.twine.di.component.DaggerSubcomponents;
import com.mingle.twine.di.module.ActivityModule;
import com.mingle.twine.fragments.AccountSettingsFragment;

import javax.inject.Inject;

public class AccountSettingsActivity extends BaseActivity2 {
    private BaseAppBarBinding binding;

    @Inject
    ViewModelProvider viewModelProvider;

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Restarts the screen so it shows the account state after a password change.
     */
    public void reopen() {
        Intent intent = new Intent(this, AccountSettingsActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_settings);
        setupToolbar();
        DaggerSubcomponents.builder()
                .appComponent(TwineApplication.getInstance().getInboxComponent())
                .build()
                .createActivityComponent(new ActivityModule(this))
                .injectAccountSettings(this);
        if (getSupportFragmentManager().findFragmentByTag(AccountSettingsFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new AccountSettingsFragment(),
                            AccountSettingsFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }
}
