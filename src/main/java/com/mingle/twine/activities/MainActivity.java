package com.mingle.twine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.badge.BadgeDrawable;
import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.ActivityBottomNavBinding;
import com.mingle.twine.fragments.MainTabsFragment;
import com.mingle.twine.fragments.ProfileFragment;
import com.mingle.twine.fragments.TabbedFeedFragment;
import com.mingle.twine.fragments.VideosFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.LuckySpinChange;
import com.mingle.twine.models.eventbus.OpenMeetEvent;
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.GdprConsentManager;
import com.mingle.twine.utils.NavigationQueue;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.views.customviews.bottombar.BottomNavigationViewEx;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.Unit;

/**
 * The home shell: bottom navigation over Meet, Inbox, Videos and Me; each tab's fragment is kept
 * and shown or hidden as the member switches tabs.
 */
public class MainActivity extends BaseActivity2 implements ProfileFragment.ProfileInteraction {
    private static final String STATE_SELECTED_TAB = "selected_tab";

    private ActivityBottomNavBinding binding;
    private int selectedTabId = R.id.tab_action_meet;
    private boolean coinsVisible = true;

    private Fragment createTab(int tabId) {
        if (tabId == R.id.tab_action_inbox) {
            return MainTabsFragment.newInstance();
        } else if (tabId == R.id.tab_action_videos) {
            return new VideosFragment();
        } else if (tabId == R.id.tab_action_me) {
            return ProfileFragment.Companion.newInstance();
        }
        return TabbedFeedFragment.newInstance();
    }

    private static String tagOf(int tabId) {
        return "main_tab_" + tabId;
    }

    private void showTab(int tabId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith("main_tab_")
                    && !fragment.getTag().equals(tagOf(tabId))) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tagOf(tabId));
        if (fragment == null) {
            fragment = createTab(tabId);
            transaction.add(R.id.ui_main_tab_container, fragment, tagOf(tabId));
        } else {
            transaction.show(fragment);
        }
        if (fragment instanceof ProfileFragment) {
            ((ProfileFragment) fragment).setInteractionListener(this);
        }
        transaction.commitAllowingStateLoss();
        selectedTabId = tabId;
    }

    private boolean onTabSelected(@NonNull MenuItem item) {
        showTab(item.getItemId());
        return true;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.view_content_main);
        binding.frameContainer.setId(R.id.ui_main_tab_container);
        if (binding.bottomNav.getMenu().size() == 0) {
            binding.bottomNav.inflateMenu(R.menu.tw_main_bottom_navigation);
        }
        if (savedInstanceState != null) {
            selectedTabId = savedInstanceState.getInt(STATE_SELECTED_TAB, R.id.tab_action_meet);
        }
        binding.bottomNav.setOnNavigationItemSelectedListener(this::onTabSelected);
        binding.bottomNav.setSelectedItemId(selectedTabId);
        startMemberServices();
    }

    /** What the app waits for once a member is home: the realtime channel, consent, lucky spin, reward, inbox, badge. */
    private void startMemberServices() {
        TwineApplication app = TwineApplication.getInstance();
        app.initLocationService();
        app.getInboxLoader().subscribeUserChannel();
        app.getInboxLoader().subscribeChannelSettings();
        GdprConsentManager.requestConsent(this, () -> Unit.INSTANCE, () -> {
            NavigationQueue.getInstance().push(GDPRActivity.class);
            return Unit.INSTANCE;
        });
        UserFeedManager.getInstance().scheduleLuckySpin();
        UserFeedManager.getInstance().loadRandomReward(this);
        if (app.getInboxServiceLiveData().getValue() == null) {
            app.setInboxConnected(true);
        } else {
            // the inbox-user event registers the device with the inbox once this screen is resumed
            binding.getRoot().post(() -> UserFeedManager.getInstance().fetchInboxUserId(0));
        }
        TextView badge = findViewById(R.id.tvNotificationBadge);
        UserFeedManager.getInstance().getBadgeCountLiveData().observe(this, count -> CommonUtils.setBadgeCount(badge, count));
        findViewById(R.id.imgNotifications).setOnClickListener(v -> startActivity(new Intent(this, NotificationsActivity.class)));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_TAB, selectedTabId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        MainTabsFragment inboxFragment = getInboxFragment();
        if (selectedTabId == R.id.tab_action_inbox && inboxFragment != null && inboxFragment.shouldConsumeBack()) {
            return;
        }
        if (selectedTabId != R.id.tab_action_meet) {
            binding.bottomNav.setSelectedItemId(R.id.tab_action_meet);
            return;
        }
        super.onBackPressed();
    }

    public BottomNavigationViewEx getBottomNav() {
        return binding != null ? binding.bottomNav : null;
    }

    public MainTabsFragment getInboxFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tagOf(R.id.tab_action_inbox));
        return fragment instanceof MainTabsFragment ? (MainTabsFragment) fragment : null;
    }

    public boolean isInboxVisible() {
        return isInForeground() && selectedTabId == R.id.tab_action_inbox;
    }

    public void openFeedback() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    public void setCoinsVisible(boolean visible) {
        coinsVisible = visible;
        BadgeDrawable badge = binding.bottomNav.getBadge(R.id.tab_action_me);
        if (badge != null) {
            badge.setVisible(visible && badge.getNumber() > 0);
        }
    }

    public void setUnreadCount(int count) {
        BadgeDrawable badge = binding.bottomNav.getOrCreateBadge(R.id.tab_action_me);
        badge.setNumber(count);
        badge.setVisible(coinsVisible && count > 0);
    }

    @Override
    public void onEditProfileRequested() {
        startActivity(new Intent(this, EditProfileActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMeetEvent event) {
        if (binding != null) {
            binding.bottomNav.setSelectedItemId(R.id.tab_action_meet);
        }
    }

    /** The member's coins changed (a spend, or the server's word): the Me tab's badge shows them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserCreditsUpdatedEvent event) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && binding != null) {
            setUnreadCount(user.getCredits());
        }
    }

    /** The server told a new next spin time (a spin was claimed): the spin's reminder is due then. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuckySpinChange event) {
        UserFeedManager.getInstance().scheduleLuckySpin();
    }
}
