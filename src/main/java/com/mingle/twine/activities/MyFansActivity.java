/*
 * Hosts a MyFansFragment for one user id and exposes an empty-state toggle that the fragment can
 * call. setupContent binds the layout with a FansViewModel and reads the id from the intent. It
 * then sets up the toolbar and either reuses the fragment restored by tag after recreation or
 * creates and attaches a new one.
 */
package com.mingle.twine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.FeedbackFragmentBinding;
import com.mingle.twine.fragments.MyFansFragment;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.viewmodel.FansViewModel;

public class MyFansActivity extends BaseActivity2 {
    private FeedbackFragmentBinding binding;
    private MyFansFragment listFragment;
    private String userId;

    /**
     * The user id travels under the logger's screen-name key, and setupContent reads it back under
     * the same key.
     */
    public static Intent newIntent(final Context context, final String userId) {
        final Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra(FlurryEventLogger.trackingScreenNameKey, userId);
        return intent;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * GONE removes layoutCoins from layout entirely rather than leaving a blank space.
     */
    public void setEmptyVisible(boolean isVisible) {
        binding.layoutCoins.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * When returning from another activity's shared-element transition, lets the list fragment
     * prepare its views for the return animation.
     */
    @Override
    public void onActivityReenter(final int resultCode, final Intent data) {
        if (null != listFragment) {
            listFragment.prepareSharedElementTransition();
        }
    }

    @Override
    protected void setupContent(final Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_my_fans);
        binding.setLifecycleOwner(this);
        FansViewModel viewModel = new ViewModelProvider(this).get(FansViewModel.class);
        binding.setViewModel(viewModel);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            userId = bundle.getString(FlurryEventLogger.trackingScreenNameKey);
        }
        setupToolbar();
        // After recreation the fragment manager has already restored the fragment, so looking it
        // up by the same tag used in replace avoids adding a duplicate.
        if (null != savedInstanceState) {
            final Fragment fragment = getSupportFragmentManager().findFragmentByTag(MyFansFragment.class.getSimpleName());
            if (fragment instanceof MyFansFragment) {
                listFragment = (MyFansFragment) fragment;
            }
        }
        if (null == listFragment) {
            listFragment = MyFansFragment.newInstance(userId);
            // A null user id is passed to newInstance as it is when the intent had no extras.
            getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent,
                    listFragment, MyFansFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }
}
