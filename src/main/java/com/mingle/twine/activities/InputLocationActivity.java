/*
 * Hosts LocationInputFragment, created with true, under a toolbar that has an up arrow and no
 * title.
 */
package com.mingle.twine.activities;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.ToolbarCoordinatorBinding;
import com.mingle.twine.fragments.LocationInputFragment;

/**
 * Hosts {@link LocationInputFragment}.
 */
public class InputLocationActivity extends BaseActivity2 {
    private ToolbarCoordinatorBinding binding;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(InputLocationActivity.this, R.layout
                .activity_input_location);
        setupToolbar();


        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent,
                    LocationInputFragment.newInstance(true))
                    .commitAllowingStateLoss();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

    }
}
