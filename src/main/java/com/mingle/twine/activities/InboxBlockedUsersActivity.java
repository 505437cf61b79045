/*
 * Hosts BlockedUsersFragment under a toolbar showing the blocked-users title and an up arrow. On
 * recreation, the fragment restored by the FragmentManager is found by its class-name tag and
 * reused, so a new one is added only when none is found.
 */
package com.mingle.twine.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.BannerAdBinding;
import com.mingle.twine.fragments.BlockedUsersFragment;

public class InboxBlockedUsersActivity extends BaseActivity2 {
    private BannerAdBinding binding;

    private void setupToolbar() {
        binding.appBar.titleText.setText(getString(R.string.tw_blocked_users));
        setSupportActionBar(binding.appBar.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inbox_blocked_users);

        setupToolbar();

        BlockedUsersFragment fragment = null;
        // After recreation the FragmentManager has already restored the fragment; adding another
        // here would stack two lists in the container.
        if (savedInstanceState != null) {
            Fragment foundFragment = getSupportFragmentManager().findFragmentByTag(BlockedUsersFragment.class.getSimpleName());
            if (foundFragment instanceof BlockedUsersFragment) {
                fragment = (BlockedUsersFragment) foundFragment;
            }
        }

        if (fragment == null) {
            fragment = BlockedUsersFragment.newInstance();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The tag used here is the one looked up above, so the two must stay the same string.
            fragmentTransaction.add(R.id.layoutContent, fragment, BlockedUsersFragment.class.getSimpleName());
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of the add being lost if that saved state is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
