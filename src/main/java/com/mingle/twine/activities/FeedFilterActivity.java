package com.mingle.twine.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.ToolbarCoordinatorBinding3;
import com.mingle.twine.di.component.DaggerSubcomponents;
import com.mingle.twine.di.module.ActivityModule;
import com.mingle.twine.fragments.MeetFilterFragment;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.viewmodel.FeedFilterViewModel;

import javax.inject.Inject;

public class FeedFilterActivity extends BaseActivity2 {
    private ToolbarCoordinatorBinding3 binding;
    private MenuItem saveMenuItem;

    @Inject
    ViewModelProvider viewModelProvider;
    private FeedFilterViewModel viewModel;

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void onCanApplyChanged(Boolean canApply) {
        if (saveMenuItem != null) {
            saveMenuItem.setVisible(Boolean.TRUE.equals(canApply));
        }
    }

    private void onLoadingChanged(Boolean loading) {
        if (Boolean.TRUE.equals(loading)) {
            showProgress(false);
        } else {
            hideProgress();
        }
    }

    private void onSaveResult(Throwable error) {
        if (error != null) {
            CommonUtils.showHttpError(this, error, null);
        } else {
            finish();
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filter);
        setupToolbar();
        DaggerSubcomponents.builder()
                .appComponent(TwineApplication.getInstance().getInboxComponent())
                .build()
                .createActivityComponent(new ActivityModule(this))
                .injectFeedFilter(this);
        viewModel = viewModelProvider.get(FeedFilterViewModel.class);
        viewModel.getCanApply().observe(this, this::onCanApplyChanged);
        viewModel.getLoading().observe(this, this::onLoadingChanged);
        viewModel.getError().observe(this, this::onSaveResult);

        if (getSupportFragmentManager().findFragmentByTag(MeetFilterFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layoutContent, new MeetFilterFragment(),
                            MeetFilterFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tw_activity_account_setting, menu);
        saveMenuItem = menu.findItem(R.id.action_save);
        if (saveMenuItem != null && viewModel != null) {
            saveMenuItem.setVisible(Boolean.TRUE.equals(viewModel.getCanApply().getValue()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save && viewModel != null) {
            viewModel.save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
