/*
 * Shows a paged grid feed of users driven by a WhoOnlineViewModel; LiveData observers control
 * pull-to-refresh, the first-load skeleton, the load-more footer, the empty-state swap, a
 * search-hidden banner and the list contents. createContentView inflates the list from a view stub
 * and wires the grid, the load-more listener and the click handlers. onViewCreated creates the
 * adapter, and onActivityCreated creates the view model, attaches the observers and loads the
 * first page if needed. While showEmpty is true, a tooltip anchored to an item's online_view is
 * shown after 300 ms, but only while resumed and once the list has children. Dismissing the
 * tooltip re-enables scrolling and calls hideEmpty.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.twine.activities.FeedFilterActivity;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.adapters.LoadMoreScrollListener;
import com.mingle.twine.databinding.WhoOnlineFragmentBinding;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.tooltip.TooltipOverlayView;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.IntroTooltips;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.viewmodel.WhoOnlineViewModel;
import com.mingle.twine.views.recyclerview.TwineGridLayoutManager;

import org.jetbrains.annotations.Nullable;

public class WhoOnlineFragment extends BaseFeedFragment {

    private WhoOnlineFragmentBinding binding;
    private WhoOnlineViewModel viewModel;
    private FeedAdapter feedAdapter;
    private LoadMoreScrollListener scrollListener;
    /**
     * True only between onResume and onPause; hint requests arriving at other times are dropped.
     */
    private boolean isVisibleToUser = false;
    private Handler handler = new Handler();
    private TooltipOverlayView onlineHint;

    // Waits until the list has laid out its children before showing the online hint.
    private final android.view.View.OnLayoutChangeListener layoutChangeListener = new android.view.View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(android.view.View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Stays registered until the view has a size and at least one child, then unregisters
            // itself so it fires once, and reschedules the hint only if showEmpty is still true.
            if (v.getMeasuredWidth() <= 0 || v.getMeasuredHeight() <= 0 || recyclerView.getChildCount() <= 0)
                return;

            recyclerView.removeOnLayoutChangeListener(this);
            if (viewModel != null && Boolean.TRUE.equals(viewModel.getShowEmpty().getValue()))
                scheduleOnlineUpdate(true);
        }
    };

    /**
     * Showing is skipped if a hint already exists. With no children yet, it defers to the layout
     * listener. If no child contains an online_view, createOnlineHint returns null and nothing is
     * shown.
     */
    private void setOnlineHintVisible(boolean visible) {
        if (!isVisibleToUser) return;

        if (visible) {
            if (onlineHint != null) return;

            if (recyclerView.getChildCount() > 0) {
                onlineHint = createOnlineHint(this::onHintDismissed);
            } else {
                recyclerView.addOnLayoutChangeListener(layoutChangeListener);
            }

            if (onlineHint != null) {
                if (viewModel != null) viewModel.resetHiddenFlag();
                // setLayoutFrozen passes its argument straight to setScrollEnabled, so false here
                // disables scrolling while the hint is up.
                setLayoutFrozen(false);
                onlineHint.showWithAnimation();
            }
        } else {
            if (onlineHint != null) onlineHint.dismiss();
        }
    }

    /**
     * While more pages load, a footer is appended. When loading ends, the scroll listener's
     * loading flag is cleared so it can request the next page, and the trailing footer is removed.
     */
    private void updateAdapterState(boolean loadingMore) {
        if (feedAdapter == null) return;

        if (loadingMore)
            feedAdapter.addFooter();
        else {
            scrollListener.setLoading(false);
            feedAdapter.removeTrailingFooter();
        }
    }

    /**
     * Takes effect only with the TwineGridLayoutManager created in createContentView.
     */
    private void setLayoutFrozen(boolean frozen) {
        if (layoutManager instanceof TwineGridLayoutManager)
            ((TwineGridLayoutManager) layoutManager).setScrollEnabled(frozen);
    }

    private void toggleFeedLoading(boolean loading) {
        if (loading)
            showSkeleton();
        else
            refreshAdapter();
    }

    /**
     * Runnables posted here are cleared in onDestroyView; if the fragment pauses first,
     * setOnlineHintVisible drops the call.
     */
    private void scheduleOnlineUpdate(boolean showEmpty) {
        handler.postDelayed(() -> setOnlineHintVisible(showEmpty), 300);
    }

    /**
     * True shows the blurry profile container and false hides it; its button calls
     * updateFeedSearchHidden with false.
     */
    private void setBannerVisible(boolean hidden) {
        if (!hidden)
            binding.blurryProfile.container.setVisibility(android.view.View.GONE);
        else
            binding.blurryProfile.container.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    protected void showUpdateUserSettingResult(boolean success, String errorMsg) {
        if (!success && !TextUtils.isEmpty(errorMsg))
            DialogUtils.showOkDialog(getContext(), errorMsg, null);
    }

    @Override
    protected void showUpdateFeedSearchHiddenResult(boolean success, String errorMsg) {
        if (!success && !TextUtils.isEmpty(errorMsg))
            DialogUtils.showOkDialog(getContext(), errorMsg, null);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Guarded because the view can be created again while the registration from before is
        // still active.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        binding = WhoOnlineFragmentBinding.inflate(inflater, parent, false);

        // getViewStub() is null once the stub has been inflated, and then recyclerView keeps its
        // earlier value. The layout depends on whether the network is unavailable.
        if (binding.includes.getViewStub() != null) {
            binding.includes.getViewStub().setLayoutResource(UserFeedManager.getInstance().isNetworkUnavailable() ?
                    R.layout.layout_feed_auto_online : R.layout.layout_feed_online);
            recyclerView = (RecyclerView) binding.includes.getViewStub().inflate();
        }

        recyclerView.addItemDecoration(new
                com.mingle.twine.views.recyclerview.SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.tw_feed_spacing)));

        layoutManager = new TwineGridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        // Span sizes are read from feedAdapter at layout time, so the adapter must exist before
        // the first layout pass.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return feedAdapter.getSpanSize(position);
            }
        });
        // Paging is driven entirely by the view model; nextPage and itemCount are not used.
        scrollListener = new LoadMoreScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int nextPage, int itemCount) {
                viewModel.loadNextPage();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        binding.refreshLayout.setOnRefreshListener(this::requestRefresh);
        binding.blurryProfile.button.setOnClickListener(clickListener);
        binding.actionButton.setOnClickListener(clickListener);

        return binding.getRoot();
    }

    /**
     * Initialised with the instance, so it is already set when createContentView wires it,
     * although it is declared further down.
     */
    private final android.view.View.OnClickListener clickListener = new SafeClickListener(300L) {
        @Override
        public void onViewClicked(@Nullable android.view.View v) {
            if (v == binding.blurryProfile.button) {
                User user = UserSession.getInstance().getCurrentUser();
                if (user != null) updateFeedSearchHidden(user.getId(), false);
            } else if (v == binding.actionButton) {
                runWithActivity(WhoOnlineFragment.this::openFeedFilter);
            }
        }
    };

    /**
     * Consumes the back press only while the hint is showing, dismissing it with an animation.
     */
    public boolean onBackPressed() {
        if (onlineHint != null && onlineHint.isShowing()) {
            onlineHint.dismissWithAnimation();
            return true;
        }
        return false;
    }

    private void openFeedFilter(FragmentActivity activity) {
        android.content.Intent intent = new android.content.Intent(activity, FeedFilterActivity.class);
        startActivity(intent);
    }

    @Override
    protected String getSourceTag() {
        return "who_online";
    }

    @Override
    public void onSuperLikeClick(FeedUser feedUser, RecyclerView.ViewHolder viewHolder) {
        runWithActivity(activity -> CommonUtils.openFeedProfileFromUser(activity, feedUser,
                "who_online_profile"));
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return feedAdapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so the feed state is kept by the view model rather than by this
        // view.
        viewModel = new ViewModelProvider(this).get(WhoOnlineViewModel.class);

        // Observers use the view lifecycle, so they stop when the view is destroyed and are
        // attached again with the new view.
        viewModel.getRefreshing().observe(getViewLifecycleOwner(), this::bindRefreshing);
        viewModel.getLoadingFirst().observe(getViewLifecycleOwner(), this::bindLoadingState);
        viewModel.getLoadingMore().observe(getViewLifecycleOwner(), this::bindAdapterState);
        viewModel.getEmpty().observe(getViewLifecycleOwner(), this::bindListVisibility);
        viewModel.getSearchHidden().observe(getViewLifecycleOwner(), this::bindBanner);
        viewModel.getFeeds().observe(getViewLifecycleOwner(), this::bindFeedState);
        viewModel.getShowEmpty().observe(getViewLifecycleOwner(), this::bindOnlineScheduling);

        // Loads the first page only when the view model holds no feeds.
        viewModel.loadInitialIfEmpty();
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Photo badges are turned on for every card in this feed.
        feedAdapter = new FeedAdapter(this);
        feedAdapter.setShowPhotoBadge(true);
    }

    @Override
    public void onDestroyView() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        // Drops the hint reference and all pending hint posts, because they refer to views that
        // are being destroyed.
        onlineHint = null;
        handler.removeCallbacksAndMessages(null);

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        // Reschedules the hint on return when showEmpty is still true, since requests made while
        // paused were dropped.
        if (viewModel != null && Boolean.TRUE.equals(viewModel.getShowEmpty().getValue())) scheduleOnlineUpdate(true);
    }

    /**
     * Scans the visible children in order and anchors the tooltip to the first one that contains
     * an online_view; returns null when none does.
     */
    private TooltipOverlayView createOnlineHint(android.view.View.OnClickListener clickListener) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            android.view.View child = recyclerView.getChildAt(i);
            if (child == null) continue;

            android.view.View view = child.findViewById(R.id.online_view);
            if (view != null) return IntroTooltips.createWhoOnlineTooltip(getActivity(), view, clickListener);
        }

        return null;
    }

    private void bindFeedState(WhoOnlineViewModel.OnlineFeeds feeds) {
        if (feedAdapter == null || feeds == null) return;

        // A refresh resets the scroll listener's paging state before the new list replaces the old
        // one.
        if (feeds.isRefresh())
            scrollListener.reset();

        feedAdapter.setUsersAndRefresh(feeds.getData());
    }

    /**
     * Re-enables scrolling and clears the reference so a later request can create a new hint.
     */
    private void onHintDismissed(android.view.View view) {
        onlineHint = null;
        setLayoutFrozen(true);
        if (viewModel != null) viewModel.hideEmpty();
    }

    private void bindRefreshing(Boolean refreshing) {
        if (refreshing != null) binding.refreshLayout.setRefreshing(refreshing);
    }

    private void bindLoadingState(Boolean loading) {
        if (loading != null) toggleFeedLoading(loading);
    }

    private void bindAdapterState(Boolean loadingMore) {
        if (loadingMore != null) updateAdapterState(loadingMore);
    }

    /**
     * An empty feed hides the list and shows contentLayout instead, and a non-empty feed does the
     * reverse.
     */
    private void bindListVisibility(Boolean empty) {
        if (empty != null) {
            recyclerView.setVisibility(empty ? android.view.View.GONE : android.view.View.VISIBLE);
            binding.contentLayout.setVisibility(empty ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    private void bindBanner(Boolean hidden) {
        if (hidden != null) setBannerVisible(hidden);
    }

    /**
     * False also goes through the delay and dismisses any hint that is showing.
     */
    private void bindOnlineScheduling(Boolean showEmpty) {
        if (showEmpty != null) scheduleOnlineUpdate(showEmpty);
    }

    /**
     * Pull-to-refresh asks the view model to reload with true; the refreshing indicator follows
     * getRefreshing.
     */
    private void requestRefresh() {
        viewModel.reloadFeeds(true);
    }
}
