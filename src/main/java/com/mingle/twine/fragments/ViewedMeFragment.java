/*
 * Shows a paged grid of feed users for the viewed-me tab, with pull-to-refresh and loading more on
 * scroll. A ViewedMeViewModel created in onActivityCreated drives the screen through LiveData. It
 * supplies feed data, loading and refresh flags, an empty state, a locked state that replaces the
 * list with a coin-unlock panel, and unlock results. The view is inflated in createContentView and
 * the adapter and load-more listener are built in onViewCreated. Observers and the first load
 * start in onActivityCreated, so the adapter exists before feed data arrives. Coin rows unlock the
 * feed for a chosen duration, and the panel also links to getting coins and to a camera upload.
 */
package com.mingle.twine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.twine.activities.BaseActivity2;
import com.mingle.twine.activities.GetCoinsActivity;
import com.mingle.twine.databinding.CoinsInfoBinding;
import com.mingle.twine.dialogs.PlusUnlockSuccessDialog;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.SpendCreditRule;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.adapters.LoadMoreScrollListener;
import com.mingle.twine.inbox.binding.WhoViewedMeLayoutHolder;
import com.mingle.twine.utils.BackgroundLoader;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.viewmodel.ViewedMeViewModel;
import com.mingle.twine.views.recyclerview.SpacingItemDecoration;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ViewedMeFragment extends BaseFeedFragment {
    private ViewedMeViewModel viewModel;
    private WhoViewedMeLayoutHolder binding;

    private FeedAdapter feedAdapter;
    private LoadMoreScrollListener loadMoreListener;
    /**
     * Tracking source for profile opens, set from the arguments or by the tab host; a null or
     * empty value makes openProfile use its default tag.
     */
    private String source;

    /**
     * Opens the profile of the given user
     */
    private void openProfile(FeedUser user, FragmentActivity activity) {
        CommonUtils.openFeedProfileFromUser(activity, user, !TextUtils.isEmpty(source) ? source : "viewed_me_profile");
    }

    public static ViewedMeFragment newInstance(String tracking) {
        Bundle arguments = new Bundle();
        // Stored under the analytics screen-name key and read back into source in
        // createContentView.
        arguments.putString(FlurryEventLogger.trackingScreenNameKey, tracking);
        ViewedMeFragment fragment = new ViewedMeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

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
     * INVISIBLE keeps the list's layout space while the empty layout is shown instead.
     */
    private void showEmptyState(boolean show) {
        if (show) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void setLoadingState(boolean loading) {

        if (!loading) {
            hideLoading();
        } else {
            showLoading(false);
        }
    }

    /**
     * Observed from getInsufficientCredits: only a true value posts the unlock notice, and false
     * or null does nothing.
     */
    private void onUnlockRequested(Boolean unlock) {
        if (unlock == null) {
            return;
        }

        if (unlock) {
            DialogUtils.postNotice(getActivity(), "unlock_who_viewed_me");
        }
    }

    /**
     * Observed from getShowRefresh: true shows skeleton placeholders, and false refreshes the
     * adapter.
     */
    private void onPagingChanged(Boolean paging) {
        if (paging == null) {
            return;
        }

        setListLoading(paging);
    }

    private void onFeedStateChanged(ViewedMeViewModel.ViewedMeFeeds feeds) {
        if (feedAdapter == null || feeds == null) {
            return;
        }

        // On a refresh the load-more listener is reset before the list is replaced, so its state
        // starts over with the new data; other updates also replace the whole list.
        if (feeds.isRefresh()) {
            loadMoreListener.reset();
        }

        feedAdapter.setUsersAndRefresh(feeds.getData());
    }

    private void onLoadingStateChanged(Boolean loading) {
        if (loading == null) {
            return;
        }

        setLoadingState(loading);
    }

    /**
     * Observed from getAccessLocked: true swaps the list for the locked header and coin panel.
     */
    private void onViewerCountChanged(Boolean show) {
        if (show == null) {
            return;
        }

        showViewerHeader(show);
    }

    private void onLoadingMoreChanged(Boolean load) {
        if (load == null) {
            return;
        }

        // True appends a loading footer to the adapter; false removes a trailing one.
        updateAdapterState(load);
    }

    private void onRefreshingChanged(Boolean refresh) {
        if (refresh == null) {
            return;
        }

        binding.swipeLayout.setRefreshing(refresh);
    }

    private void onEmptyChanged(Boolean empty) {
        if (empty == null) {
            return;
        }

        showEmptyState(empty);
    }


    private void showWhoViewedMeDialog(String remainCredit) {
        // Receives the string from getUnlockDuration and shows it in the success dialog as the
        // remaining credit text.
        PlusUnlockSuccessDialog.newInstance(R.drawable.bg_success, getString(R.string.tw_view_me_who), remainCredit).show(getFragmentManager(), PlusUnlockSuccessDialog.class.getName());
    }

    /**
     * Click listener for coin rows
     */
    private void onCoinRowClicked(SpendCreditRule rule, String action, View v) {
        // The action passed on is the duration label shown on that row.
        viewModel.unlockFeeds(rule, action);
    }

    void setSource(String source) {
        this.source = source;
    }

    /**
     * One listener serves both panel buttons and tells them apart by view identity.
     */
    private SafeClickListener coinClickListener = new SafeClickListener(300L) {
        @Override
        public void onViewClicked(View v) {
            if (v == binding.getCoinsText) {
                runWithActivity(activity -> {
                    Intent watchVideoScreen = GetCoinsActivity.newIntent(activity, "unlock_viewed_me_popup");
                    startActivity(watchVideoScreen);
                });
            } else if (v == binding.uploadButton) {
                FragmentActivity activity = getActivity();
                // Request code 1 matches the code onActivityResult accepts for the upload result;
                // with any other host activity the button does nothing.
                if (activity instanceof BaseActivity2) {
                    ((BaseActivity2) activity).setCameraRequestCode(1);
                    ((BaseActivity2) activity).setTargetFragment(ViewedMeFragment.this);
                    ((BaseActivity2) activity).openCamera(false);
                }
            }
        }
    };

    private void setListLoading(boolean b) {
        if (b) {
            showSkeleton();
        } else {
            refreshAdapter();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        registerEventBus();
        // The two layouts are used through the same holder fields below, so both must provide the
        // same views.
        if (UserFeedManager.getInstance().isNetworkUnavailable()) {
            binding = new WhoViewedMeLayoutHolder(inflater, R.layout.fragment_viewed_me_auto_play, container, false);
        } else {
            binding = new WhoViewedMeLayoutHolder(inflater, R.layout.fragment_viewed_me, container, false);
        }

        if (getArguments() != null) {
            source = getArguments().getString(FlurryEventLogger.trackingScreenNameKey);
        }

        int spacing = getResources().getDimensionPixelSize(R.dimen.tw_feed_spacing);
        recyclerView = binding.list;
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        // The span lookup reads feedAdapter only when layout asks for it, by which time
        // onViewCreated has created the adapter.
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return feedAdapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh uses the same entry point the tab host calls when this tab is selected.
        binding.swipeLayout.setOnRefreshListener(this::onRefreshRequested);

        binding.getCoinsText.setOnClickListener(coinClickListener);
        binding.uploadButton.setOnClickListener(coinClickListener);
        return binding.root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Load view model
        viewModel = new ViewModelProvider(this).get(ViewedMeViewModel.class);

        // Observe view model
        viewModel.getInitialLoading().observe(getViewLifecycleOwner(), enabled -> binding.swipeLayout.setEnabled(enabled));
        // Observers are tied to the view lifecycle, so they stop at onDestroyView and are added
        // again for a recreated view. loadingState drives the swipe spinner, while initialLoading
        // only enables or disables pulling.
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::onRefreshingChanged);
        viewModel.getAccessLocked().observe(getViewLifecycleOwner(), this::onViewerCountChanged);
        viewModel.getShowRefresh().observe(getViewLifecycleOwner(), this::onPagingChanged);
        viewModel.getLoadingMore().observe(getViewLifecycleOwner(), this::onLoadingMoreChanged);
        viewModel.getInsufficientCredits().observe(getViewLifecycleOwner(), this::onUnlockRequested);
        viewModel.getUnlockLoading().observe(getViewLifecycleOwner(), this::onLoadingStateChanged);
        viewModel.getUnlockDuration().observe(getViewLifecycleOwner(), this::showWhoViewedMeDialog);
        viewModel.getEmptyState().observe(getViewLifecycleOwner(), this::onEmptyChanged);
        viewModel.getFeeds().observe(getViewLifecycleOwner(), this::onFeedStateChanged);

        // Load first data
        viewModel.loadInitial();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the upload result. A video path takes precedence over a photo path, and an
        // empty path counts as missing, so a result with neither is dropped. All other results go
        // to super.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            FragmentActivity activity = getActivity();
            if (data.getStringExtra("video_path") != null && !"".equalsIgnoreCase(data.getStringExtra("video_path"))) {
                String path = data.getStringExtra("video_path");
                String fileName = data.getStringExtra("file_name");

                if (activity instanceof BaseActivity2) {
                    ((BaseActivity2) activity).uploadVideo(fileName, path);
                }
            } else if (data.getStringExtra("photo_path") != null && !"".equalsIgnoreCase(data.getStringExtra("photo_path"))) {
                String path = data.getStringExtra("photo_path");
                String fileName = data.getStringExtra("file_name");

                if (activity instanceof BaseActivity2) {
                    ((BaseActivity2) activity).uploadPhoto(fileName, path);
                }
            }
        } else {

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in createContentView, so a recreated view registers again
        // without a duplicate.
        unregisterEventBus();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        feedAdapter = new FeedAdapter(this);

        // Each scroll-triggered page just asks the view model for more; the page number and item
        // count go unused.
        loadMoreListener = new LoadMoreScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                viewModel.loadMore();
            }
        };

        recyclerView.addOnScrollListener(loadMoreListener);

        BackgroundLoader.setBackgroundFromResource(getContext(), binding.upgradeLayout, R.drawable.bg_top_radius_2);

    }

    @Override
    public void onSuperLikeClick(FeedUser user, RecyclerView.ViewHolder vh) {
        // A super-like tap on a card opens that user's profile, routed through runWithActivity.
        runWithActivity(activity -> openProfile(user, activity));
    }

    /**
     * Package-visible so the tab host can refresh this list; ignored until onActivityCreated has
     * created the view model.
     */
    void onRefreshRequested() {
        if (viewModel == null) {
            return;
        }

        viewModel.refresh();
    }

    private void showViewerHeader(boolean show) {
        if (show) {
            int credits = viewModel.getCredits();
            // Header text uses the view model's credit count, formatted with the badge formatter,
            // in the US locale.
            binding.viewedMeText.setText(String.format(Locale.US, getString(R.string.tw_viewed_me_viewer), CommonUtils.formatBadgeCount(getContext(), credits)));
            showCoinRules(true);
            recyclerView.setVisibility(View.INVISIBLE);
            binding.upgradeLayout.setVisibility(View.VISIBLE);
        } else {
            showCoinRules(false);
            binding.upgradeLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return feedAdapter;
    }

    @Override
    protected String getSourceTag() {
        return "viewed_me";
    }

    private View createCoinRow(SpendCreditRule rule, int w, int h, int margin) {

        // Inflated without a parent, so the given width, height and bottom margin take effect
        // through new LinearLayout params.
        CoinsInfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_get_coins, null, false);
        String duration = formatDuration(rule);

        binding.tvAction.setText(duration);
        binding.tvCoins.setText(String.valueOf(rule.getCredits()));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        params.setMargins(0, 0, 0, margin);
        binding.getRoot().setLayoutParams(params);

        binding.getRoot().setOnClickListener(v -> onCoinRowClicked(rule, duration, v));
        return binding.getRoot();
    }

    private void showCoinRules(boolean show) {

        if (show) {

            List<SpendCreditRule> rules = viewModel.getSpendCreditRules();
            // Rows are built only while the panel has no children, so showing it again does not
            // add duplicate rows.
            if (!CommonUtils.isNullOrEmpty(rules)
                    && this.binding.coinsLayout.getChildCount() == 0) {
                int rowW = (int) getResources().getDimension(R.dimen.tw_get_coin_row_width);
                int rowH = ViewGroup.LayoutParams.WRAP_CONTENT;
                int margin = (int) getResources().getDimension(R.dimen.tw_dimen_margin_small);
                for (SpendCreditRule rule : rules) {
                    this.binding.coinsLayout.addView(createCoinRow(rule, rowW, rowH, margin));
                }
            }

            binding.upgradeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.upgradeLayout.setVisibility(View.GONE);
        }
    }

    private void updateAdapterState(boolean load) {
        if (feedAdapter != null) {
            if (load) {
                feedAdapter.addFooter();
            } else {
                feedAdapter.removeTrailingFooter();
            }
        }
    }

    private String formatDuration(SpendCreditRule rule) {
        String duration = "";
        // Durations at most 1 show 24 with the plural suffix, through the hour string. Values 2 to
        // 6 use the day string with their own value. Values 7 to 29 become weeks: 14 gives 14 / 7
        // = 2 with "s", and 7 gives 1 with no suffix. Values 30 to 364 become months: 90 gives 3.
        // Values of 365 or more keep the empty label.
        if (rule.getDuration() <= 1) {
            duration = String.format(Locale.US, getString(R.string.tw_duration_hour), 24, "s");
        } else if (rule.getDuration() < 7) {
            duration = String.format(Locale.US, getString(R.string.tw_duration_day), rule.getDuration(), "s");
        } else if (rule.getDuration() < 30) {
            int week = rule.getDuration() / 7;
            duration = String.format(Locale.US, getString(R.string.tw_duration_week), week, week == 1 ? "" : "s");
        } else if (rule.getDuration() < 365) {
            int month = rule.getDuration() / 30;
            duration = String.format(Locale.US, getString(R.string.tw_duration_month), month, month == 1 ? "" : "s");
        }

        return duration;
    }

}
