/*
 * Hosts three tabs in a view pager (meet, who-is-online and viewed-me) and keeps them in step with
 * an animated tab indicator. Tapping the indicator moves the pager, and each page change updates
 * the indicator, the view model's stored position and the adapter's current position. EventBus
 * subscriptions are registered in createContentView and dropped in onDestroyView. They switch
 * tabs, toggle the hidden-profile header and refresh the viewed-me badge. The view model is
 * injected in onActivityCreated, after the view exists, so view callbacks that use it null-check
 * it first.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.mingle.UKCupid.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.MeetFragmentBinding;
import com.mingle.twine.di.component.DaggerSubcomponents;
import com.mingle.twine.di.module.FragmentModule;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged;
import com.mingle.twine.models.eventbus.OpenMeetEvent;
import com.mingle.twine.models.eventbus.OpenWhoOnlineEvent;
import com.mingle.twine.models.eventbus.OpenWhoViewedMe;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.viewmodel.UserActionViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabbedFeedFragment extends UserActionFragment implements ViewPager.OnPageChangeListener,
        AnimatedTabBarIndicator.OnTabSelected {

    private MeetFragmentBinding binding;
    /**
     * Package-visible so the Dagger injection in onActivityCreated can fill it; it must be set
     * before the view model is fetched from it.
     */
    ViewModelProvider viewModelProvider;
    private UserActionViewModel viewModel;
    private TabsPagerAdapter pagerAdapter;

    private void setupViewPager() {
        User user = UserSession.getInstance().getCurrentUser();





        // Returning true consumes every touch on the header container, so while it is shown as the
        // hidden-profile overlay, touches do not pass through to the content behind it.
        binding.headerView.container.setOnTouchListener((v, event) -> true);

        // Behavior 1 is FragmentStatePagerAdapter's resume-only-current-fragment mode, so only the
        // visible tab reaches the resumed state.
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), 1);
        binding.pager.setAdapter(pagerAdapter);
        // A limit of 3 with three pages keeps every created tab alive, so the fragment references
        // cached in instantiateItem stay valid while switching.
        binding.pager.setOffscreenPageLimit(3);
        binding.pager.addOnPageChangeListener(this);

        // The header button runs the view model's action; before onActivityCreated the view model
        // is null and a click does nothing.
        binding.headerView.button.setOnClickListener(new SafeClickListener(300L) {
            @Override
            public void onViewClicked(View view) {
                if (viewModel != null) {
                    viewModel.performAction();
                }
            }
        });

        // Ensure consistent state
        pagerAdapter.setCurrentPosition(binding.pager.getCurrentItem());
        // Swiping is disabled while on the first tab, so leaving it takes a tab tap or an event.
        binding.pager.setPagingEnabled(binding.pager.getCurrentItem() != TabsPagerAdapter.TAB_FIRST);

        updateCreditBadge();

        if (user != null) {
            setHiddenProfileOverlayVisible(user.isFeedSearchHidden());
        }
        // Without a context, the indicator gets no listener or labels and is not made visible.
        if (getContext() != null && getContext().getResources() != null) {

            binding.tabIndicator.setListener(this);
            binding.tabIndicator.setTexts(getContext(), getContext().getResources().getStringArray(R.array.tw_tab_text_with_online));
            binding.tabIndicator.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Pushes the view model's stored position into the indicator; onActivityCreated runs this only
     * after the indicator's first layout.
     */
    private void syncTabSelection() {
        if (viewModel != null) {
            int position = viewModel.getPosition();
            binding.tabIndicator.setSelectedItem(position);
        }
    }

    /**
     * Null LiveData values are ignored; true shows the loader through showLoading(false) and false
     * hides it.
     */
    private void onLoadingChanged(Boolean loading) {
        if (loading == null) {
            return;
        }

        if (loading) {
            showLoading(false);
        } else {
            hideLoading();
        }
    }

    private void showUnknownError(Void __unused) {
        DialogUtils.showOkDialog(getContext(), getString(R.string.tw_error_unknown), null);
    }

    public static TabbedFeedFragment newInstance() {
        return new TabbedFeedFragment();
    }

    /**
     * Guarded because EventBus throws when the same subscriber registers twice, and
     * createContentView runs again each time the view is recreated.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * True shows the header container as the hidden-profile overlay; false removes it from the
     * layout.
     */
    private void setHiddenProfileOverlayVisible(boolean hidden) {
        if (!hidden) {
            binding.headerView.container.setVisibility(View.GONE);
        } else  {
            binding.headerView.container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the title view's badge to the user's unread viewed-me count; with no current user, the
     * badge is left as it was.
     */
    private void updateCreditBadge() {
        User user = UserSession.getInstance().getCurrentUser();

        if (user != null) {
            int viewedMe = user.getUnreadViewedMeCount();
            CommonUtils.setBadgeCount(binding.titleView, viewedMe);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Paired with the unregister in onDestroyView, so subscriptions last as long as this view.
        registerEventBus();

        binding = MeetFragmentBinding.inflate(inflater, container, false);
        setupViewPager();

        return binding.getRoot();
    }

    /**
     * Falls back to tab 0 before the view, and so the adapter, exists.
     */
    public int getCurrentPosition() {
        if (pagerAdapter != null) {
            return pagerAdapter.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * Returns the adapter's cached instance, which stays null until the pager has instantiated
     * that tab.
     */
    public MeetFragment getFirstFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.firstFragment;
        } else return null;
    }

    public Fragment getSecondFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.secondFragment;
        } else return null;
    }

    public BaseFeedFragment getThirdFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.thirdFragment;
        } else return null;
    }

    /**
     * Only the second tab gets back handling, and only when it holds a WhoOnlineFragment; the
     * result is that fragment's onBackPressed value, otherwise false.
     */
    public boolean hasBackHandling() {
        if (binding != null && binding.pager.getCurrentItem() == TabsPagerAdapter.TAB_SECOND && getSecondFragment() instanceof WhoOnlineFragment) {
            return ((WhoOnlineFragment) getSecondFragment()).onBackPressed();
        }
        return false;
    }

    /**
     * The source is set after switching because setCurrentItem calls onPageSelected, which clears
     * the source; in this order the given source survives when the page actually changes.
     */
    public void showWhoViewedMe(String source) {
        binding.pager.setCurrentItem(TabsPagerAdapter.TAB_THIRD);
        pagerAdapter.setSourceForViewedMe(source);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DaggerSubcomponents.Builder builder = DaggerSubcomponents.builder();
        builder.appComponent(TwineApplication.getInstance().getInboxComponent());
        // This injection fills viewModelProvider and must come before the view model is fetched
        // below.
        builder.build().createViewModelComponent(new FragmentModule(this)).injectLoginFragment(this);

        // Load the view model
        viewModel = viewModelProvider.get(UserActionViewModel.class);

        // Synchronise the tab selection
        CommonUtils.whenLaidOutOnce(binding.tabIndicator, this::syncTabSelection);

        // Handle loading state
        viewModel.getActionRunning().observe(this, this::onLoadingChanged);
        viewModel.getActionDone().observe(this, this::showUnknownError);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    /**
     * A non-null pagerAdapter shows setupViewPager has run, so the binding exists before the badge
     * is touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReloadedEvent event) {
        if (pagerAdapter != null) {
            updateCreditBadge();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (viewModel != null) {
            viewModel.setPosition(position);
        }
        binding.tabIndicator.setSelectedItem(position);
        // The new position is stored before refreshFirstFragment reads it. Selecting tab 2, for
        // example, stores 2; since 2 is not TAB_FIRST, the meet fragment refreshes its cards and
        // is marked pending-resume. Selecting tab 0 skips that.
        pagerAdapter.setCurrentPosition(position);
        pagerAdapter.refreshFirstFragment();
        // Clears any source left by showWhoViewedMe, so later opens of the viewed-me tab carry no
        // stale source.
        pagerAdapter.setSourceForViewedMe("");
        // Cho first không swipe
        binding.pager.setPagingEnabled(position != TabsPagerAdapter.TAB_FIRST);

        // Landing on the viewed-me tab reloads its list and hides the title view that carries the
        // badge.
        if (position == TabsPagerAdapter.TAB_THIRD) {
            // Refresh the list as soon as it's selected
            BaseFeedFragment fragment = getThirdFragment();
            if (fragment instanceof ViewedMeFragment) {
                ((ViewedMeFragment) fragment).onRefreshRequested();
                binding.titleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(int position) {
        // The pager then calls back into onPageSelected, which updates the indicator and all other
        // tab state.
        binding.pager.setCurrentItem(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedSearchHiddenChanged changed) {
        setHiddenProfileOverlayVisible(changed.isFeedSearchHidden());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWhoViewedMe e) {
        showWhoViewedMe("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMeetEvent e) {
        // Opening a tab by event goes through the pager, so onPageSelected handles the rest.
        binding.pager.setCurrentItem(TabsPagerAdapter.TAB_FIRST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWhoOnlineEvent e) {
        binding.pager.setCurrentItem(TabsPagerAdapter.TAB_SECOND);
    }

    /**
     * Creates tab fragments by position and keeps typed references to whatever instantiateItem
     * returns. That covers fragments the fragment manager restores as well as new ones from
     * getItem.
     */
    public static class TabsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Positions 0, 1 and 2 match getItem, instantiateItem and getCount's value of 3.
         */
        public static int TAB_FIRST = 0;
        public static int TAB_SECOND = 1;
        public static int TAB_THIRD = 2;

        private MeetFragment firstFragment;
        private ViewedMeFragment thirdFragment;
        private WhoOnlineFragment secondFragment;

        // Helps refresh the first fragment when switching back to it (if needed)
        private int currentPosition = 0;

        TabsPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == TAB_FIRST) {
                return new MeetFragment();
            } else if (position == TAB_SECOND) {
                return new WhoOnlineFragment();
            } else if (position == TAB_THIRD) {
                return new ViewedMeFragment();
            }
            return new Fragment(); // shouldn't happen
        }

        @Override
        public int getCount() {
            return 3;
        }

        int getCurrentPosition() {
            return currentPosition;
        }

        /**
         * Does nothing while on the first tab or before the meet fragment has been instantiated.
         */
        void refreshFirstFragment() {
            if (this.currentPosition != TAB_FIRST && firstFragment != null) {
                firstFragment.refreshCards();
                firstFragment.setPendingResume(true);
            }
        }

        void setCurrentPosition(int position) {
            this.currentPosition = position;
        }

        void setSourceForViewedMe(String source) {
            if (thirdFragment != null) {
                thirdFragment.setSource(source);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);

            // The casts rely on getItem's fixed mapping from position to fragment type.
            if (position == TAB_FIRST) {
                firstFragment = (MeetFragment) fragment;
            } else if (position == TAB_SECOND) {
                secondFragment = (WhoOnlineFragment) fragment;
            } else if (position == TAB_THIRD) {
                thirdFragment = (ViewedMeFragment) fragment;
            }

            return fragment;
        }
    }
}
