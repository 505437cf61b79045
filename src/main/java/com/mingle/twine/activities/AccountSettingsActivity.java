package com.mingle.twine.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.BaseAppBarBinding;
import com.mingle.twine.di.component.DaggerSubcomponents;
import com.mingle.twine.di.module.ActivityModule;
import com.mingle.twine.dialogs.CsBadFeedbackDialog;
import com.mingle.twine.dialogs.HappyFeedbackDialog;
import com.mingle.twine.fragments.AccountSettingsFragment;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.viewmodel.AccountViewModel;

import javax.inject.Inject;

public class AccountSettingsActivity extends BaseActivity2 {
    private BaseAppBarBinding binding;
    private MenuItem saveMenuItem;

    @Inject
    ViewModelProvider viewModelProvider;
    private AccountViewModel viewModel;

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void onSettingsChanged(Boolean changed) {
        if (saveMenuItem != null) {
            saveMenuItem.setVisible(Boolean.TRUE.equals(changed));
        }
    }

    private void onSaveResult(Throwable error) {
        if (error != null) {
            CommonUtils.showHttpError(this, error, null);
        } else {
            finish();
        }
    }

    private void onLoggedOut(Throwable error) {
        if (error != null) {
            CommonUtils.showHttpError(this, error, null);
        } else {
            CommonUtils.restartApp(false);
        }
    }

    private void onAccountDeleted(AccountViewModel.DeleteAccountResult result) {
        if (result.getThrowable() != null) {
            CommonUtils.showHttpError(this, result.getThrowable(), null);
        } else {
            Toast.makeText(this, getString(R.string.tw_account_deleted), Toast.LENGTH_LONG).show();
            CommonUtils.launchApp(false, result.getOpenRating());
        }
    }

    /**
     * The delete account flow's feedback dialogs (type 1) end in the deletion, with the rating or without it.
     */
    private final FragmentManager.FragmentLifecycleCallbacks deleteFeedback = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle savedInstanceState) {
            if (f instanceof HappyFeedbackDialog && ((HappyFeedbackDialog) f).getFeedbackType() == 1) {
                ((HappyFeedbackDialog) f).setPositiveListener(v -> viewModel.deleteAccount(true));
                ((HappyFeedbackDialog) f).setNegativeListener(v -> viewModel.deleteAccount(false));
            } else if (f instanceof CsBadFeedbackDialog && ((CsBadFeedbackDialog) f).getFeedbackType() == 1) {
                ((CsBadFeedbackDialog) f).setNegativeListener(v -> viewModel.deleteAccount(false));
            }
        }
    };

    /**
     * Logs the member out (the log-out dialog's answer), then goes back to the app's start.
     */
    public void reopen() {
        viewModel.logOut();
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
        viewModel = viewModelProvider.get(AccountViewModel.class);
        viewModel.getSettingsChanged().observe(this, this::onSettingsChanged);
        viewModel.getErrors().observe(this, this::onSaveResult);
        viewModel.getDeleteError().observe(this, this::onLoggedOut);
        viewModel.getDeleteResult().observe(this, this::onAccountDeleted);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(deleteFeedback, false);
        if (getSupportFragmentManager().findFragmentByTag(AccountSettingsFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new AccountSettingsFragment(),
                            AccountSettingsFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tw_activity_account_setting, menu);
        saveMenuItem = menu.findItem(R.id.action_save);
        onSettingsChanged(viewModel.getSettingsChanged().getValue());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            viewModel.saveSetting();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
