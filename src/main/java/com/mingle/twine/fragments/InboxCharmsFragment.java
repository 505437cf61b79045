/*
 * Shows the inbox list of charms. It loads pages from TwineRepository, keeps them in the charms
 * list sorted by createdAt descending, mirrors them into the local store through TwineRoomFacade,
 * and redraws through updateViews. onViewCreated builds the adapter, scroll listener and skeleton,
 * then asks for the first page; later pages are asked for by the scroll listener, using the last
 * charm's createdAt as the cursor. Taps, deletes and rewards flow from charmListener into remote
 * calls whose results edit charms, adjust the current user's unread count and post
 * UnreadCharmsCountChangedEvent. Subscriber methods, registered in createContentView and
 * unregistered in onDestroyView, add, remove or reload charms when other screens post events.
 */
package com.mingle.twine.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.mingle.UKCupid.R;
import com.mingle.global.token.date.DateFormatter;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.adapters.CharmFeedAdapter;
import com.mingle.twine.adapters.LoadMoreScrollListener;
import com.mingle.twine.databinding.InboxCharmBinding;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.BlockUserEvent;
import com.mingle.twine.models.eventbus.FeedUserLoadedEvent;
import com.mingle.twine.models.eventbus.HiTabNewNativeAdEvent;
import com.mingle.twine.models.eventbus.OpenMeetEvent;
import com.mingle.twine.models.eventbus.ReceivedCharmEvent;
import com.mingle.twine.models.eventbus.UnblockUserEvent;
import com.mingle.twine.models.eventbus.UnreadCharmsCountChangedEvent;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.models.response.charm.CharmsResponse;
import com.mingle.twine.net.jobs.LoadUserProfileJob;
import com.mingle.twine.room.TwineRoomFacade;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.ui.skeleton.SkeletonBuilderFactory;
import com.mingle.twine.ui.skeleton.SkeletonLoader;
import com.mingle.twine.ui.skeleton.builder.SkeletonBuilder;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.DimensionUtils;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.utils.SchedulerProvider;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.views.recyclerview.TwineLinearLayoutManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.CompletableSubscribeProxy;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import retrofit2.HttpException;
import retrofit2.Response;

public class InboxCharmsFragment extends UserActionFragment {


    /**
     * Profile source name passed to openProfile; when empty, "hi_profile" is used instead.
     */
    private String source;
    private InboxCharmBinding binding;

    /**
     * The single list backing the adapter, which receives this same instance in setupRecyclerView.
     * Every add, remove or sort here must be followed by updateViews or a notify call, or the list
     * view shows stale rows.
     */
    private final ArrayList<Charm> charms = new ArrayList<>();
    /**
     * Created in setupRecyclerView and reset by onCharmsLoaded whenever a first page arrives, so
     * paging starts over after a refresh.
     */
    private LoadMoreScrollListener scrollListener;

    private SkeletonLoader skeletonLoader;
    private CharmFeedAdapter adapter;
    /**
     * Static, so the value is shared by every instance of this fragment and survives recreation of
     * any one of them.
     */
    private static int selectedTab;


    /**
     * Routes adapter callbacks to the handlers below through withActivity. Only onRewardClick
     * filters out a null charm here; openCharm and refreshCharm check for null themselves.
     */
    private final CharmFeedAdapter.CharmActionListener charmListener = new CharmFeedAdapter.CharmActionListener() {
        @Override
        public void onDeleteClick(Charm charm) {
            withActivity(activity -> showDeleteDialog(charm, activity));
        }

        @Override
        public void onRewardClick(Charm charm) {
            if (charm != null) {
                withActivity(activity -> rewardCharm(charm, activity));
            }
        }

        @Override
        public void onCharmClick(Charm charm) {
            withActivity(activity -> openCharm(charm, activity));
        }
    };

    /**
     * Reload after a user is unblocked
     */
    private void reloadAfterUnblock(FragmentActivity activity) {
        // Reloads the first page so the unblocked user's charms can reappear, then calls
        // sendBaseRequest on the application.
        loadFirstPage();
        TwineApplication.getInstance().sendBaseRequest();
    }

    /**
     * Reload on pull to refresh
     */
    private void onSwipeRefresh() {
        // A null cursor marks a first-page load, so onCharmsLoaded clears the list before adding
        // the new results.
        loadCharms(null, false);
    }

    public static InboxCharmsFragment newInstance() {
        return new InboxCharmsFragment();
    }

    /**
     * Ask before deleting the charm
     */
    private void showDeleteDialog(final Charm charm, FragmentActivity activity) {
        // Only the confirm button is wired; the remote hide request starts after the user
        // confirms.
        View.OnClickListener listener = view -> onDeleteConfirmed(charm, view);
        DialogUtils.showConfirmDialog(activity, null, getString(R.string.tw_delete_charm_message), listener, null);
    }

    /**
     * On Tap item
     */
    private void openCharm(Charm charm, FragmentActivity activity) {
        if (charm == null) {
            return;
        }
        // The viewed message is sent without waiting, and the profile opens at once. The local
        // read state is changed later, in markCharmRead, and only if the request succeeds.
        hideCharmRemotely(charm);
        openCharmChat(charm);

    }

    private void openCharmChat(Charm charm) {
        withActivity(activity -> openProfile(charm, activity));
    }

    /**
     * Hides charm from the list
     */
    private void refreshCharm(Charm charm) {
        if (charm == null) {
            return;
        }
        // Calls hideCharm on the server, showing progress on subscribe. On success, onCharmFetched
        // removes the charm from the list; on failure, showHttpError hides the progress and shows
        // the server's message.
        TwineRepository.getInstance()
                .hideCharm(charm.getId())
                .doOnSubscribe(this::onRequestStart)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(charm1 -> onCharmFetched(charm, charm1), this::showHttpError);
    }

    /**
     * Show progress while the request runs
     */
    private void onRequestStart(io.reactivex.disposables.Disposable disposable) throws Exception {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showProgress(true);
        }
    }

    /**
     * Remove the deleted charm and decrement notification badge
     */
    private void onCharmFetched(Charm charm, Charm charm1) throws Exception {
        // The local removal runs only while hosted by MainActivity, because removeCharmAndRefresh
        // is also where that activity's progress indicator is hidden.
        if (getActivity() instanceof MainActivity) {
            deleteLocalCharm(charm);
        }
        User currentUser = UserSession.getInstance().getCurrentUser();
        // Decrements only when the user still has unread charms and this charm has unviewed ones,
        // so the count never drops below zero. For example, unread 3 with unviewed 2 gives 2,
        // while unread 0 stays 0.
        if (currentUser != null && currentUser.getUnreadCharmsCount() > 0 && charm.getUnviewedCharmsCount() > 0) {
            currentUser.setUnreadCharmsCount(currentUser.getUnreadCharmsCount() - 1);
        }
        // Posted even when no decrement happened, so listeners always re-read the count.
        EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
    }

    /**
     * Load the first page
     */
    private void loadFirstPage() {
        loadCharms(null, false);
    }

    /**
     * Refresh after the power account is updated
     */
    private void refreshAfterPowerChange(FragmentActivity activity) {
        // Clears the adapter's charms, then updateViews picks the empty or list state based on
        // this fragment's own charms list.
        adapter.clearCharms();
        updateViews();
    }

    /**
     * Insert a received charm and refresh UI
     *
     * @param charmsEvent event with the received charm
     */
    private void insertReceivedCharm(ReceivedCharmEvent charmsEvent) throws Exception {
        // indexOf relies on Charm.equals, so a charm already in the list is replaced in place (and
        // updated in storage) rather than added twice.
        int position = charms.indexOf(charmsEvent.getCharm());
        if (position >= 0) {
            TwineRoomFacade.updateCharm(charmsEvent.getCharm(), false);
            charms.set(position, charmsEvent.getCharm());
        } else {
            charms.add(charmsEvent.getCharm());
        }
        // A new charm is appended at the end, so the sort is needed to move it to its date
        // position.
        sortCharmsByDate(charms);
        updateViews();
    }

    /**
     * Show profile page
     */
    private void openProfile(Charm charm, FragmentActivity activity) {
        // When no source name was set, "hi_profile" is the fallback.
        String sourceName = TextUtils.isEmpty(source) ? "hi_profile" : source;
        CommonUtils.openFeedProfile(activity, charm.getUserId(), sourceName);
        FlurryEventLogger.logViewProfile("inbox_hi");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InboxCharmBinding.inflate(inflater, container, false);
        // Registration lives here rather than in onCreate because it is paired with
        // unregisterEventBus in onDestroyView.
        registerEventBus();
        binding.button.setOnClickListener(new SafeClickListener(300L) {
            @Override
            public void onViewClicked(@Nullable View view) {
                EventBus.getDefault().post(new OpenMeetEvent());
            }
        });
        return binding.getRoot();
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * Returns the id at index 0, which after sortCharmsByDate is the charm with the greatest
     * createdAt, or 0 when the list is empty.
     */
    public int getFirstCharmId() {
        if (charms != null && charms.size() > 0) {
            return charms.get(0).getId();
        }
        return 0;
    }

    /**
     * Update adapter if activity is running and creation is finished
     * Otherwise wait and check again
     *
     * @param recyclerView list to update
     * @param adapter      link to adapter object
     * @param handler      reference to handler to queue updates properly
     */
    private void updateAdapterWhenIdle(RecyclerView recyclerView, CharmFeedAdapter adapter, Handler handler) {
        // Does nothing once the fragment is leaving its activity, so a reload posted earlier
        // cannot touch a dead view.
        if (getActivity() == null ||
                getActivity().isFinishing() ||
                !isAdded() ||
                isDetached() ||
                isRemoving()
        ) {
            //Fragment is not attached
            return;
        }
        if (recyclerView == null || adapter == null) {
            return;
        }
        // RecyclerView forbids adapter changes during layout. While a layout is being computed,
        // the reload is posted again and retried on a later pass of the handler's looper, until it
        // can run.
        if (!recyclerView.isComputingLayout()) {
            adapter.reload();
        } else {
            //Otherwise post the adapter reload
            postAdapterUpdate(handler, recyclerView, adapter);
        }
    }

    /**
     * Queue an adapter update
     */
    private void postAdapterUpdate(Handler handler, RecyclerView recyclerView, CharmFeedAdapter adapter) {
        // Always posts, even when the list is idle, so the reload runs after the current call
        // stack finishes, never inside it.
        handler.post(() -> updateAdapterWhenIdle(recyclerView, adapter, handler));
    }

    /**
     * Mark all charms read remotely
     */
    public void markAllCharmsReadAction() {
        // Fire-and-forget: the result and any error are ignored, and the request is disposed at
        // ON_DESTROY.
        CompletableSubscribeProxy disposable = TwineRepository.getInstance()
                .sendCharmSeenAll()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)));
        disposable.subscribe();
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Setup recyclerview attributes and lists
     */
    private void setupRecyclerView() {

        // Without a context, no adapter or scroll listener is built and the skeleton is not shown.
        if (getContext() == null) {
            return;
        }
        Context context = getContext();
        adapter = new CharmFeedAdapter(context, charms, charmListener);
        TwineLinearLayoutManager layoutManager = new TwineLinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new TopSpacingDecoration(DimensionUtils.dpToPx(context, 1)));
        // Fetches the next page when the listener reports the end of the list. The cursor is the
        // createdAt of the last charm, and needsCompleted is true; with an empty list, no request
        // is made.
        scrollListener = new LoadMoreScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int next, int total) {
                if (!CommonUtils.isNullOrEmpty(charms)) {
                    String lastId = charms.get(charms.size() - 1).getCreatedAt();
                    loadCharms(lastId, true);
                }
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
        showSkeleton();
    }


    /**
     * Fetch charms
     *
     * @param lastId         cursor to load next page
     * @param needsCompleted is it the first page or not
     */
    private void loadCharms(String lastId, boolean needsCompleted) {
        // Runs the repository call and toCharmList off the main thread via ioToMain, then delivers
        // the result to onCharmsLoaded on the main thread, along with the cursor that was sent.
        TwineRepository.getInstance()
                .loadOlderCharms(lastId, needsCompleted)
                .flatMap(this::toCharmList)
                .compose(SchedulerProvider.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(charms -> onCharmsLoaded(lastId, charms), this::onLoadError);

    }

    /**
     * Returns a parsed list of charms for binding to recyclerview
     */
    private Single<ArrayList<Charm>> toCharmList(CharmsResponse charmsResponse) {
        return Single.just(charmsResponse)
                .map(response -> {
                    // An empty or null response yields a new empty list. Otherwise, each charm is
                    // updated in storage before the list is returned.
                    if (response != null && response.getCharms().size() > 0) {
                        for (int i = 0; i < response.getCharms().size(); i++) {
                            TwineRoomFacade.updateCharm(response.getCharms().get(i), false);
                        }
                        return response.getCharms();
                    }
                    return new ArrayList<>();
                });
    }

    /**
     * Ensure the latest item is always on the top of list
     */
    private void sortCharmsByDate(ArrayList<Charm> charms) {
        // Sorts in place in reverse string order of createdAt, so "b" sorts before "a". Pairs with
        // a null charm, or a null createdAt on the second charm, compare as equal and keep their
        // relative order.
        Collections.sort(charms, (charm, charm2) -> {
            if (charm2 == null || charm == null || charm2.getCreatedAt() == null) {
                return 0;
            }
            return charm2.getCreatedAt().compareTo(charm.getCreatedAt());
        });
    }


    /**
     * On charm delete confirmed
     */
    private void onDeleteConfirmed(Charm charm, View view) {
        refreshCharm(charm);
    }

    /**
     * Show an error dialog when deleting fails
     *
     * @param error request error
     */
    private void showHttpError(Throwable error) throws Exception {
        // Only HttpException errors produce a dialog, with the message pulled from the error body.
        // Other errors only hide the progress.
        withActivity(activity -> {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).hideProgress();
            }
            if (error instanceof HttpException) {
                Response<?> response = ((HttpException) error).response();
                ResponseBody responseBody = response != null ? response.errorBody() : null;
                String errorMessage = TwineApplication.getInstance().getApiHelper().errorMessage(responseBody);
                DialogUtils.showOkDialog(activity, errorMessage, null);
            }
        });
    }

    /**
     * Remove the charm locally and from the list
     *
     * @param charm deleted charm
     */
    @SuppressLint("CheckResult")
    private void deleteLocalCharm(Charm charm) {
        if (charm == null) {
            return;
        }
        // Stores the charm through insertCharm, off the main thread. Once that completes,
        // removeCharmAndRefresh drops it from the list; a failure is swallowed and the list stays
        // as it was.
        io.reactivex.Completable completable = TwineRoomFacade.insertCharm(charm);
        if (completable != null) {
            CompletableSubscribeProxy disposable = completable.compose(SchedulerProvider.ioToMain())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                            Lifecycle.Event.ON_DESTROY)));
            disposable.subscribe(() -> removeCharmAndRefresh(charm), throwable -> { });
        }
    }

    /**
     * Update data source and refresh list
     *
     * @param charm removed charm
     */
    private void removeCharmAndRefresh(Charm charm) throws Exception {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideProgress();
        }
        if (charms != null) {
            // remove uses Charm.equals, so the instance passed in need not be the one held in the
            // list.
            charms.remove(charm);
            sortCharmsByDate(charms);
            updateViews();
        }
    }

    /**
     * Mark the charm read locally
     *
     * @param charm Charm clicked/selected
     */
    private void onCharmAction(Charm charm) throws Exception {
        // Called only after the server accepts the viewed message; see hideCharmRemotely.
        withActivity(activity -> markCharmRead(charm, activity));
    }

    /**
     * Ensure a local stored charm is removed when blocked
     *
     * @param userId User blocked
     */
    private void removeBlockedUserCharms(int userId) {
        withActivity(activity -> removeCharmById(userId, activity));
    }

    /**
     * Find blocked user charm in this list and remove from adapter
     *
     * @param userId User blocked
     */
    private void removeCharmById(int userId, FragmentActivity activity) {
        if (charms == null) {
            return;
        }
        // Walks backward so that removing an item does not shift indexes still to be visited. It
        // stops after the first match, so at most one charm of that user goes per event.
        for (int i = charms.size() - 1; i >= 0; i--) {
            Charm charm = charms.get(i);
            if (charm != null && charm.getUserId() == userId) {
                charms.remove(charm);
                updateViews();

                //Decrement notification count
                decrementUnreadCount(charm);

                break; //Breaks immediately
            }
        }
    }

    /**
     * Mark read remotely
     */
    private void hideCharmRemotely(final Charm charm) {
        if (charm == null) {
            return;
        }
        // Errors are swallowed, so a failed request leaves the charm marked unread locally.
        TwineRepository.getInstance()
                .sendCharmViewedMessage(charm.getId())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> onCharmAction(charm), throwable -> { });
    }

    /**
     * React on charm rewarded
     */
    private void rewardCharm(Charm charm, FragmentActivity activity) {
        // The reward request runs on its own. On success, saveRewardedCharm stores the returned
        // charm, and errors are ignored. The dialog check below does not wait for it.
        addDisposable(TwineRepository.getInstance()
                .fetchCharmReward(charm.getId())
                .subscribe(charm1 -> saveRewardedCharm(charm, charm1), throwable -> { }));
        //Shows the reward dialog only once
        if (AppPreferences2.getInstance().isSayHiRewardDialogOpened(activity)) {
            // Shown while the preference flag reads true, then the flag is cleared, so later taps
            // skip the dialog.
            DialogUtils.showPlainDialog(activity);
            AppPreferences2.getInstance().setSayHiRewardDialogOpened(activity, false);
        }
    }

    /**
     * Store the rewarded charm locally and refresh the list
     */
    private void saveRewardedCharm(Charm oldCharm, Charm newCharm) throws Exception {
        // Storage writes run off the main thread through ioToMain. The list change happens in
        // updateRewardedCharm on the main thread, once both writes finish.
        addDisposable(io.reactivex.Completable.fromCallable(() -> {
            TwineRoomFacade.updateCharm(newCharm, true);
            saveCharm(newCharm);
            return null;
        }).compose(SchedulerProvider.ioToMain())
                .subscribe(() -> updateRewardedCharm(oldCharm, newCharm), throwable -> { }));
    }

    /**
     * This updates the current adapter with the rewarded charm
     */
    private void updateRewardedCharm(Charm oldCharm, Charm newCharm) throws Exception {
        // Credits come from the old charm's rewardable coins, the value known before the reward
        // was collected. For example, 5 coins logs 5 and adds 5 credits.
        FlurryEventLogger.logCollectSayhiReward(oldCharm.getRewardableCoins());
        //Update user credits
        UserSession.getInstance().addCredits(oldCharm.getRewardableCoins());
        //Replace the item or add it
        int position = charms.indexOf(newCharm);
        if (position >= 0) {
            charms.set(position, newCharm);
        } else {
            charms.add(newCharm);
        }
        //Sort the list
        sortCharmsByDate(charms);
        updateViews();
    }

    /**
     * Updates the unread count and marks the charm as read
     *
     * @param charm charm selected
     */
    private void markCharmRead(Charm charm, FragmentActivity activity) {
        //Decrement notification count
        User currentUser = UserSession.getInstance().getCurrentUser();
        // Must run before setUnviewedCharmsCount(0), since the check reads that count; reversed,
        // the badge would never decrease.
        if (currentUser != null && currentUser.getUnreadCharmsCount() > 0 && charm.getUnviewedCharmsCount() > 0) {
            currentUser.setUnreadCharmsCount(currentUser.getUnreadCharmsCount() - 1);
        }
        //Mark read state
        charm.setUnviewedCharmsCount(0);
        // Stamps viewedAt with the current time, in a pattern with milliseconds and a numeric zone
        // offset.
        charm.setViewedAt(DateFormatter.format(DateFormatter.now(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        //Save locally
        saveCharm(charm);
        //Refresh list
        int position = charms.indexOf(charm);
        if (position >= 0) {
            charms.set(position, charm);
            if (adapter != null) {
                // Only that row is redrawn; no re-sort is needed, because createdAt is unchanged.
                adapter.notifyItemChanged(position);
            }
        }
        EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
    }

    /**
     * Decrement total and refresh notification badges
     */
    private void decrementUnreadCount(Charm charm) {

        User currentUser = UserSession.getInstance().getCurrentUser();
        // Same guard as onCharmFetched: the count only drops when it is above zero and this charm
        // had unviewed items.
        if (currentUser != null && currentUser.getUnreadCharmsCount() > 0) {
            if (charm.getUnviewedCharmsCount() > 0) {
                currentUser.setUnreadCharmsCount(currentUser.getUnreadCharmsCount() - 1);
            }
        }

        //Notify the unread charms count changed
        EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
    }

    /**
     * Store data locally and refresh adapter
     *
     * @param token    cursor of the loaded page, null for the first page
     * @param userFeed loaded charms
     */
    private void onCharmsLoaded(String token, ArrayList<Charm> userFeed) throws Exception {
        // A null token means first page: the list is cleared and paging restarted, so a
        // pull-to-refresh replaces the contents instead of appending.
        if (token == null) {
            charms.clear();
            scrollListener.reset();
        }
        List<String> userIds = new ArrayList<>();
        for (int i = 0; i < userFeed.size(); i++) {
            Charm charm = userFeed.get(i);
            int position = charms.indexOf(charm);
            // On later pages, a charm already present keeps its existing entry. On a first page
            // the list was just cleared, so a match can only be a repeat within the same response,
            // and the later copy wins.
            if (position >= 0) {
                if (token == null) {
                    charms.set(position, charm);
                }
            } else {
                charms.add(charm);
            }
            // Every loaded charm's user id is queued for LoadUserProfileJob, repeats included.
            userIds.add(String.valueOf(charm.getUserId()));
        }

        //Load missing users
        LoadUserProfileJob.enqueue(userIds, null, false, true);
        //Sort the list
        sortCharmsByDate(charms);
        //Save all charms locally
        saveCharms(charms);
        //Update all ui elements
        updateViews();
        //Refresh charm notification icons
        EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
        // Stops the pull-to-refresh spinner after both first-page and next-page loads.
        binding.swipeRefresh.setRefreshing(false);
    }

    private static void saveCharm(Charm charm) {
        if (charm != null) {
            TwineRoomFacade.saveCharm(charm);
        }
    }

    /**
     * Store the charms in the local database
     */
    private static void saveCharms(ArrayList<Charm> charms) {
        TwineRoomFacade.saveCharms(charms);
    }

    /**
     * Decorate dynamic ui elements
     */
    private void updateViews() {
        //Hide shimmer
        hideLoadingShimmer();
        //Show the list
        if (!CommonUtils.isNullOrEmpty(charms)) {
            // A non-empty list hides the empty-state layout. INVISIBLE keeps its space in the
            // layout, unlike GONE.
            binding.linearLayout.setVisibility(View.INVISIBLE);
            binding.recyclerView.setVisibility(RecyclerView.VISIBLE);
            // The new Handler is bound to the calling thread's looper, which is the main thread
            // for every caller here.
            postAdapterUpdate(new Handler(), binding.recyclerView, adapter);
            List<String> userIds = new ArrayList<>();
            for (Charm charm : charms) {
                // Users with id 0 are skipped, and the lookup is made only when at least one id
                // remains.
                if (charm.getUserId() != 0) {
                    userIds.add(String.valueOf(charm.getUserId()));
                }
            }
            if (!userIds.isEmpty()) {
                Single single = TwineRoomFacade.getFeedUsersByStringIds(userIds);
                if (single != null) {
                    SingleSubscribeProxy disposable = (SingleSubscribeProxy) single.compose(SchedulerProvider.ioToMain())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                                    Lifecycle.Event.ON_DESTROY)));
                    // Stored feed users reach the adapter through applyFeedUsers once the lookup
                    // completes on the main thread.
                    disposable.subscribe(feedUsers -> applyFeedUsers((List<FeedUser>) feedUsers));
                }
            }
        } else {
            binding.recyclerView.setVisibility(RecyclerView.INVISIBLE);
            binding.linearLayout.setVisibility(View.VISIBLE);
        }
    }


    private void applyFeedUsers(List<FeedUser> feedUsers) throws Exception {
        // Keyed by FeedUser id; when ids repeat, the last user put wins.
        SparseArray<FeedUser> userSparseArray = new SparseArray<>();
        for (FeedUser feedUser : feedUsers) {
            userSparseArray.put(feedUser.getId(), feedUser);
        }
        if (adapter != null) {
            adapter.updateFeedUsers(userSparseArray);
        }
    }

    /**
     * Show an error dialog when loading fails
     */
    private void onLoadError(Throwable error) throws Exception {
        withActivity(activity -> showLoadError(error, activity));
    }

    private void showLoadError(Throwable error, FragmentActivity activity) {
        hideLoadingShimmer();
        binding.swipeRefresh.setRefreshing(false);
        if (error instanceof HttpException) {
            Response<?> response = ((HttpException) error).response();
            ResponseBody responseBody = response != null ? response.errorBody() : null;
            BaseError baseError = TwineApplication.getInstance().getApiHelper().parseError(responseBody);
            // Stays silent when the body cannot be parsed, the error type is "under_maintenance",
            // or the message is empty. Non-HTTP errors also show nothing, but the shimmer and
            // refresh spinner are still stopped first.
            if (baseError == null ||
                    "under_maintenance".equals(baseError.getErrorType()) ||
                    TextUtils.isEmpty(baseError.getMessage())) {
                return;
            }
            DialogUtils.showOkDialog(activity, baseError.getMessage(), null);
        }
    }

    /**
     * Stop loading shimmer when response is ready
     */
    private void hideLoadingShimmer() {
        if (skeletonLoader != null) {
            skeletonLoader.hide();
        }
    }

    /**
     * Show loading shimmer while charms are loading
     */
    private void showSkeleton() {
        // Alpha shimmer lasting 1500 ms per cycle, with repeat mode -1.
        Shimmer shimmer = new Shimmer.AlphaHighlightBuilder()
                .setDuration(1500)
                .setRepeatMode(-1)
                .build();
        SkeletonBuilder builder = SkeletonBuilderFactory.create(binding.recyclerView, R.layout.inbox_charm_skeleton_view);
        // The skeleton shows 8 placeholder rows from inbox_charm_skeleton_view over the real
        // adapter. It stays until hideLoadingShimmer runs from updateViews or showLoadError.
        builder.setAdapter(adapter);
        builder.setFrozen(false);
        builder.setShimmer(shimmer);
        builder.setItemCount(8);
        skeletonLoader = builder.build();
        skeletonLoader.show();
    }


    public void setSelectedTab(int tab) {
        selectedTab = tab;
    }

    /**
     * Register event bus
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Set source name
     *
     * @param name tab name
     */
    public void setSourceName(String name) {
        source = name;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 121 only redraws from the current list; any other code goes to the parent
        // fragment.
        if (requestCode == 121) {
            updateViews();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroyView() {
        unregisterEventBus();
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlockUserEvent event) {
        removeBlockedUserCharms(event.getUserId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter and scroll listener must exist before the first page's result
        // reaches onCharmsLoaded, which resets the listener.
        setupRecyclerView();
        loadFirstPage();
        binding.swipeRefresh.setOnRefreshListener(this::onSwipeRefresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnblockUserEvent event) {
        withActivity(this::reloadAfterUnblock);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HiTabNewNativeAdEvent event) {
        if (adapter != null) {
            // Native ads go straight to the adapter; they are not kept in charms.
            adapter.addAds(event.getNativeAds());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPowerAccountUpdatedEvent event) {
        if (UserSession.getInstance().getCurrentUser() != null) {
            withActivity(this::refreshAfterPowerChange);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUserLoadedEvent event) {
        if (event == null || event.getListUsers() == null) {
            return;
        }
        SparseArray<FeedUser> STFUserMap = new SparseArray<>();
        for (FeedUser feedUser : event.getListUsers()) {
            STFUserMap.put(feedUser.getId(), feedUser);
        }
        // Unlike applyFeedUsers, this handler does not check adapter for null.
        adapter.updateFeedUsers(STFUserMap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceivedCharmEvent event) {
        if (event.getCharm() == null) {
            return;
        }
        // Updates storage off the main thread first. The in-memory list changes only after that
        // completes, and a failure leaves the list untouched.
        CompletableSubscribeProxy disposable = io.reactivex.Completable.fromCallable(() -> {
            TwineRoomFacade.updateCharm(event.getCharm(), false);
            return null;
        }).compose(SchedulerProvider.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)));
        disposable.subscribe(() -> insertReceivedCharm(event), throwable -> { });
    }

    /**
     * Adds a top spacing to each item
     */
    private static class TopSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int topSpacing;

        TopSpacingDecoration(int topSpacing) {
            this.topSpacing = topSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Sets only the top offset, the same for every item, including the first; left, right
            // and bottom keep whatever outRect already holds.
            outRect.top = topSpacing;
        }
    }
}
