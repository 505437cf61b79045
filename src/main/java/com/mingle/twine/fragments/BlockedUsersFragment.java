/*
 * Shows a paged list of blocked users and lets the user open a profile or unblock someone.
 * onActivityCreated injects the view model factory through Dagger once per fragment instance, then
 * on every view creation connects four LiveData streams (users, loading, empty, error) to the
 * binding; only that first pass requests the first page. Scrolling toward the end asks the view
 * model to load more, and row taps go through one rate-limited listener that opens profiles or
 * forwards unblocks to the view model. The error stream also carries unblock outcomes: null shows
 * a success toast, and a throwable is handed to the host activity.
 */
package com.mingle.twine.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity2;
import com.mingle.twine.adapters.BlockedUsersAdapter;
import com.mingle.twine.adapters.LoadMoreScrollListener;
import com.mingle.twine.clicks.RateLimiter;
import com.mingle.twine.databinding.FragmentBlockedUsersBinding;
import com.mingle.twine.di.component.DaggerSubcomponents;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DimensionUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.viewmodel.FeedUsersViewModel;
import com.mingle.twine.di.module.FragmentModule;

import java.util.ArrayList;

import javax.inject.Inject;

public class BlockedUsersFragment extends UserActionFragment {

    /**
     * Set by the injectFeedFragment call in onActivityCreated and read straight after it to create
     * viewModel, so nothing may use it before that call.
     */
    @Inject
    ViewModelProvider viewModelFactory;

    /**
     * One instance serves both profile taps and unblock taps, so both pass the same isThrottled
     * check, built with a 300 ms timeout.
     */
    private UserClickListener clickListener = new UserClickListener(300);

    /**
     * Created in configureRecyclerView and null before it, which is why the click handlers and
     * updateUsers check it.
     */
    private BlockedUsersAdapter adapter;

    /**
     * Outlives view re-creation, so a non-null value in onActivityCreated means injection and the
     * first-page load already ran for this fragment instance.
     */
    private FeedUsersViewModel viewModel;

    private FragmentBlockedUsersBinding binding;

    /**
     * Both checks compare only getId(), so DiffUtil treats two users with the same id as one
     * unchanged row; old id 7 and new id 7 match even if other fields differ.
     */
    private static class UserDiffCallback extends DiffUtil.ItemCallback<FeedUser> {
        @Override
        public boolean areContentsTheSame(@NonNull FeedUser oldItem, @NonNull FeedUser newItem) {
            return oldItem != null && newItem != null && oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areItemsTheSame(@NonNull FeedUser oldItem, @NonNull FeedUser newItem) {
            return oldItem != null && newItem != null && oldItem.getId() == newItem.getId();
        }
    }

    /**
     * Sets only the top offset, so every row, the first included, gets the gap above it and none
     * below.
     */
    private static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.top = spacing;
        }
    }

    private class UserClickListener extends RateLimiter implements BlockedUsersAdapter.BlockedUserListener {

        UserClickListener(long timeoutMillis) {
            super(timeoutMillis);
        }

        @Override
        public void onUserClick(View v, int position) {
            // Throttled taps are dropped before the activity is used, and a null user from
            // getUserAt is ignored.
            if (!isThrottled() && adapter != null) {
                withActivity(activity -> {
                    FeedUser user = adapter.getUserAt(position);
                    if (user != null) {
                        CommonUtils.openFeedProfile(activity, user.getId(), "blocked_users");
                    }
                });
            }
        }

        @Override
        public void onUnblockClick(View v, int position) {
            // No result is shown here; the only unblock feedback this fragment renders comes
            // through the getError observer.
            if (!isThrottled() && adapter != null && viewModel != null) {
                withActivity(activity -> {
                    FeedUser user = adapter.getUserAt(position);
                    if (user != null) {
                        viewModel.unblockUser(user);
                    }
                });
            }
        }
    }

    /**
     * Reads binding, so it must run after the layout is inflated.
     */
    private void setupRecyclerView() {
        withActivity(activity -> configureRecyclerView(activity));
    }

    private void configureRecyclerView(FragmentActivity activity) {
        // A new adapter, decoration and scroll listener are attached to each freshly inflated
        // list, so this belongs with every new binding.
        adapter = new BlockedUsersAdapter(new UserDiffCallback(), clickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.blockedUsersList.addItemDecoration(new SpacingItemDecoration(DimensionUtils.dpToPx(activity, 1)));
        binding.blockedUsersList.setLayoutManager(layoutManager);
        binding.blockedUsersList.setAdapter(adapter);

        binding.blockedUsersList.addOnScrollListener(new LoadMoreScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (viewModel != null) {
                    viewModel.retryLoad();
                }
            }
        });
    }

    /**
     * A throwable reaches showUnblockError only when the host is a BaseActivity2 and is dropped
     * otherwise; null counts as success and shows a short toast, passing 80 dp in pixels to
     * showToast.
     */
    private void showUnblockResult(Throwable throwable, FragmentActivity activity) {
        if (throwable != null) {
            if (activity instanceof BaseActivity2) {
                ((BaseActivity2)activity).showUnblockError(throwable);
            }
        }
        else {
            DialogUtils.showToast(activity, getString(R.string.tw_unblock_successful), DimensionUtils.dpToPx(activity, 80), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A null list is skipped, so the rows already shown stay as they are.
     */
    private void updateUsers(ArrayList<FeedUser> users) {
        if (users != null && adapter != null) {
            adapter.submitList(users);
        }
    }

    /**
     * A null value leaves the progress bar unchanged.
     */
    private void setLoadingState(Boolean isLoading) {
        if (isLoading != null) {
            if (isLoading) {
                binding.progressBar.setVisibility(View.VISIBLE);
            }
            else {
                binding.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null leaves both views unchanged; INVISIBLE rather than GONE keeps the hidden view's layout
     * space.
     */
    private void showEmptyState(Boolean isEmpty) {
        if (isEmpty != null) {
            if (isEmpty) {
                binding.blockedUsersList.setVisibility(View.INVISIBLE);
                binding.containerLayout.setVisibility(View.VISIBLE);
            }
            else {
                binding.containerLayout.setVisibility(View.INVISIBLE);
                binding.blockedUsersList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every emission, null included, reaches showUnblockResult, so a null value displays the
     * unblock-success toast.
     */
    private void showError(Throwable throwable) {
        withActivity(activity -> showUnblockResult(throwable, activity));
    }

    public static BlockedUsersFragment newInstance() {
        return new BlockedUsersFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBlockedUsersBinding.inflate(inflater, container, false);
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // viewModel survives when only the view is destroyed and rebuilt, so this tells the first
        // creation apart from a return to the fragment.
        boolean firstLoad = viewModel == null;
        if (firstLoad) {
            // Builds a subcomponent on the application's inbox component and injects
            // viewModelFactory into this fragment.
            DaggerSubcomponents.Builder builder = DaggerSubcomponents.builder();
            builder.appComponent(TwineApplication.getInstance().getInboxComponent());
            builder.build()
                    .createViewModelComponent(new FragmentModule(this))
                    .injectFeedFragment(this);

            viewModel = viewModelFactory.get(FeedUsersViewModel.class);
        }
        // Observers are bound to getViewLifecycleOwner, so they go away with the view and are
        // added again on each pass; LiveData then redelivers the latest values to the new view.
        viewModel.getFeedUsers().observe(getViewLifecycleOwner(), this::updateUsers);
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::setLoadingState);
        viewModel.getEmpty().observe(getViewLifecycleOwner(), this::showEmptyState);
        viewModel.getError().observe(getViewLifecycleOwner(), this::showError);

        // Later passes rely on those redelivered values instead of loading again.
        if (firstLoad) {
            viewModel.loadFirstPage();
        }
    }
}
