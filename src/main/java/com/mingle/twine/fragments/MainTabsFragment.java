package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.inbox.model.eventbus.InboxUnreadMessagesCountChangedEvent;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.InboxPagerAdapter;
import com.mingle.twine.databinding.InboxBinding;
import com.mingle.twine.models.RandomRewardStatus;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.DiscountPackageUpdateEvent;
import com.mingle.twine.models.eventbus.DiscountRandomRewardUpdateEvent;
import com.mingle.twine.models.eventbus.UnreadCharmsCountChangedEvent;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.viewmodel.PositionViewModel;
import com.mingle.twine.di.module.FragmentModule;
import com.mingle.twine.di.component.DaggerSubcomponents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

public class MainTabsFragment extends UserActionFragment
        implements ViewPager.OnPageChangeListener, AnimatedTabBarIndicator.OnTabSelected {

    private InboxBinding binding;
    private InboxPagerAdapter pagerAdapter;
    private TwineApplication app;

    private int selectedPosition;
    private PositionViewModel tabViewModel;
    private String pendingTabName;
    @Inject ViewModelProvider viewModelProvider;

    private void setUpPager() {
        withActivity(this::initPager);
    }

    private void initPager(FragmentActivity activity) {
        app = (TwineApplication) activity.getApplication();
        pagerAdapter = new InboxPagerAdapter(getChildFragmentManager(), activity);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(this);
        binding.viewPager.post(this::selectCurrentPage);
        if (activity.getResources() != null) {
            binding.tabBarIndicator.setListener(this);
            binding.tabBarIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void selectCurrentPage() {
        pagerAdapter.selectTab(selectedPosition);
        binding.viewPager.setCurrentItem(selectedPosition);
    }

    private void syncTabIndicator() {
        if (tabViewModel != null) {
            binding.tabBarIndicator.setSelectedItem(tabViewModel.getPosition());
        }
    }

    public static MainTabsFragment newInstance() {
        return new MainTabsFragment();
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void refreshBadges() {
        User currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser == null || app == null || app.getInboxService() == null) return;

        int messagesCount = app.getInboxService().getUnreadMessagesCount();
        RandomRewardStatus status = UserFeedManager.getInstance().getRandomRewardStatus();
        if (status != null && !status.isShown() && !status.isClaimed()) {
            messagesCount++;
        }

        pagerAdapter.setMessagesBadgeCount(messagesCount);

        int unreadFanCount = currentUser.getUnreadFansCount();
        pagerAdapter.setHisBadgeCount(unreadFanCount);

        CommonUtils.setBadgeCount(binding.textViewFirst, messagesCount);
        CommonUtils.setBadgeCount(binding.textViewSecond, unreadFanCount);
    }

    public Fragment getCurrentFragment() {
        if (binding.viewPager != null && pagerAdapter != null) {
            return pagerAdapter.getItem(binding.viewPager.getCurrentItem());
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean shouldConsumeBack() {
        if (binding != null && binding.tabBarIndicator != null
                && binding.tabBarIndicator.getCurrentSelectedItem() == 0
                && (pagerAdapter.getItem(0) instanceof InboxFragment)) {
            return ((InboxFragment) pagerAdapter.getItem(0)).handleBackPressed();
        }
        return false;
    }

    public boolean isFirstTabSelected() {
        return binding.tabBarIndicator.getCurrentSelectedItem() == 0;
    }

    public void selectTab(int position, String tabName) {
        selectedPosition = position;
        pendingTabName = tabName;
        if (pagerAdapter != null) {
            pagerAdapter.selectTab(position);
            binding.viewPager.setCurrentItem(selectedPosition);
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = InboxBinding.inflate(inflater, container, false);

        registerEventBus();
        setUpPager();
        refreshBadges();

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DaggerSubcomponents.builder()
                .appComponent(TwineApplication.getInstance().getInboxComponent())
                .build()
                .createViewModelComponent(new FragmentModule(this))
                .injectSettingsFragment(this);
        tabViewModel = viewModelProvider.get(PositionViewModel.class);
        CommonUtils.whenLaidOutOnce(binding.tabBarIndicator, this::syncTabIndicator);
    }

    @Override
    public void onDestroyView() {
        unregisterEventBus();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnreadMessagesCountChangedEvent event) {
        refreshBadges();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (tabViewModel != null) {
            tabViewModel.setPosition(position);
        }
        binding.tabBarIndicator.setSelectedItem(position);

        final Fragment selectedFragment = getCurrentFragment();
        if (selectedFragment instanceof InboxFragment) {
            ((InboxFragment) selectedFragment).scheduleAutoSwipe();

        } else if (selectedFragment instanceof InboxCharmsFragment) {
            final InboxCharmsFragment charmsFragment = (InboxCharmsFragment) selectedFragment;
            if (charmsFragment.getSelectedTab() != charmsFragment.getFirstCharmId()) {
                charmsFragment.setSelectedTab(charmsFragment.getFirstCharmId());
                charmsFragment.markAllCharmsReadAction();
            }
        }

        selectedPosition = position;
        pagerAdapter.selectTab(selectedPosition);
        pagerAdapter.applyQuery(selectedPosition, pendingTabName);
        pendingTabName = null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(int position) {
        binding.viewPager.setCurrentItem(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadCharmsCountChangedEvent event) {
        refreshBadges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountPackageUpdateEvent event) {
        refreshBadges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountRandomRewardUpdateEvent event) {
        refreshBadges();
    }
}
