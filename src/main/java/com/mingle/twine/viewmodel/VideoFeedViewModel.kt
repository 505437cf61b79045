/*
 * Drives a paged video feed. loadVideos fetches pages from TwineRepository, merges them into one
 * VideoListState and publishes initial-load, empty, refreshing and list state through
 * SingleLiveEvents. A loading flag keeps a single non-refresh request in flight, while a refresh
 * cancels all subscriptions and restarts at page 1. EventBus handlers, registered in init and
 * unregistered in onCleared, adjust the shown list: a block removes a user's video, an interaction
 * updates a user's info, and a hidden-search change toggles the feed. A gender change only marks a
 * refresh, which applyPendingRefresh runs later.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.mingle.twine.models.FeedVideo
import com.mingle.twine.models.eventbus.BlockUserEvent
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged
import com.mingle.twine.models.eventbus.InteractedUserEvent
import com.mingle.twine.models.eventbus.UpdateLookingForGenderEvent
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoFeedViewModel(app: Application) : AndroidViewModel(app) {
    private val initialLoad = SingleLiveEvent<Boolean>()
    private val loadingIndicator = SingleLiveEvent<Boolean>()
    private val emptyState = SingleLiveEvent<Boolean>()
    private val disposables = CompositeDisposable()
    private val videoListState = SingleLiveEvent<VideoListState>()
    private val refreshing = SingleLiveEvent<Boolean>()
    private val lookingForGender = SingleLiveEvent<Boolean>()
    private val selectedUserId = SingleLiveEvent<Int>()
    /**
     * The next page for a non-refresh load: it starts at 1, becomes 2 after a refresh and is
     * incremented after every other successful response.
     */
    private var page = 1
    /**
     * Set by UpdateLookingForGenderEvent and consumed by applyPendingRefresh.
     */
    private var pendingRefresh = false

    /**
     * Reset in both the success and the error callback, so a failed request does not block later
     * loads.
     */
    private var loading = false

    init {
        // Starts true so the first response or error clears it.
        initialLoad.setValue(true)
        loadingIndicator.setValue(true)
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * With no current user, nothing is published or loaded.
     */
    fun checkFeedSearchHidden() {
        val user = UserSession.getInstance().getCurrentUser()
        if (user != null) {
            lookingForGender.value = user.isFeedSearchHidden()
            if (!user.isFeedSearchHidden()) {
                loadVideos()
            }
        }
    }

    fun getLookingForGender(): SingleLiveEvent<Boolean> = lookingForGender

    fun getInitialLoadState(): SingleLiveEvent<Boolean> = initialLoad

    fun getEmptyStateLiveData(): SingleLiveEvent<Boolean> = emptyState

    fun getRefreshingLiveData(): SingleLiveEvent<Boolean> = refreshing

    fun getLoadingIndicator(): SingleLiveEvent<Boolean> = loadingIndicator

    fun getSelectedUserId(): SingleLiveEvent<Int> = selectedUserId

    fun getVideoListStateLiveData(): SingleLiveEvent<VideoListState> = videoListState

    // Fetches the next feed page; a refresh drops pending requests and restarts from page 1.
    fun loadVideos(refresh: Boolean = false) {
        if (refresh) {
            // Clearing cancels any in-flight page request, so its callbacks never run. The
            // refresh's own callbacks then reset loading.
            disposables.clear()
            refreshing.value = true
        }

        // Only non-refresh calls are dropped while a request is pending; a refresh always
        // proceeds.
        if (loading && !refresh) return

        loading = true
        // For example, after two successful page loads page is 3; a refresh requests page 1 and
        // then sets page to 2.
        val pageIndex = if (refresh) 1 else page

        val disposable = twineRepository
            .fetchVideoFeeds(pageIndex)
            .subscribe({ response ->
                response?.search_result?.let { videos ->
                    if (initialLoad.value == true) {
                        initialLoad.value = false
                    }

                    // page is still 1 only before the first success, so the empty flag is set by
                    // the first page or a refresh and never by a later empty page.
                    if (page == 1 || refresh) {
                        emptyState.value = videos.isEmpty()
                    }

                    val currentState = videoListState.value
                    // With no state a new one is built. A refresh replaces the list inside the
                    // existing object, and otherwise the page is appended. For example, 10 shown
                    // plus 10 fetched gives 20, while a refresh returning 5 leaves 5. isRefresh
                    // tells observers whether to replace or append.
                    val newState = when {
                        currentState == null -> VideoListState(videos, refresh)
                        refresh -> {
                            currentState.videos = ArrayList()
                            currentState.videos = currentState.videos + videos
                            currentState
                        }
                        else -> {
                            currentState.videos = currentState.videos + videos
                            currentState
                        }
                    }
                    newState.isRefresh = refresh
                    videoListState.value = newState
                }

                if (refresh) {
                    page = 2
                    refreshing.value = false
                } else {
                    page += 1
                }
                loading = false
            }, {
                // On error no page is advanced and no list is published; only the flags are reset.
                loading = false
                if (initialLoad.value == true) {
                    initialLoad.value = false
                }
                if (refresh) {
                    refreshing.value = false
                }
            })

        addDisposable(disposable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateLookingForGenderEvent) {
        // No reload happens here; the refresh waits until applyPendingRefresh is called.
        markPendingRefresh()
    }

    fun applyPendingRefresh() {
        if (pendingRefresh) {
            pendingRefresh = false
            // Re-raised so the UI shows the initial-load state again until the refresh responds.
            initialLoad.value = true
            loadVideos(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InteractedUserEvent) {
        videoListState.value?.videos?.let { videos ->
            if (videos.isNotEmpty()) {
                // The matching user's info is changed in place and no new list is emitted.
                // selectedUserId is published even when no video matches.
                videos.find { it.getUser()?.id == event.feedId }?.getUser()?.interactionInfo = event.interactionInfo
            }
        }
        selectedUserId.value = event.feedId
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedSearchHiddenChanged) {
        lookingForGender.value = event.isFeedSearchHidden
        // Hiding only publishes the flag, while unhiding triggers a full refresh from page 1.
        if (!event.isFeedSearchHidden) {
            loadVideos(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BlockUserEvent) {
        // The status is compared case-insensitively, and any other status is ignored.
        if ("block_user_success".equals(event.status, ignoreCase = true)) {
            videoListState.value?.videos?.let { videos ->
                if (videos.isNotEmpty()) {
                    videos.find { it.getUser()?.id == event.userId }?.let { video ->
                        videoListState.value?.let { state ->
                            val mutable = state.videos?.toMutableList()
                            mutable?.remove(video)
                            state.videos = mutable ?: emptyList()
                            videoListState.value = state
                        }
                    }
                }
            }
        }
    }

    private val twineRepository: TwineRepository
        get() = TwineRepository.getInstance()

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    private fun markPendingRefresh() {
        pendingRefresh = true
    }

    /**
     * Both fields are var because loadVideos and the block handler change them and re-emit the
     * same instance.
     */
    data class VideoListState(
        var videos: List<FeedVideo>,
        var isRefresh: Boolean
    )
}
