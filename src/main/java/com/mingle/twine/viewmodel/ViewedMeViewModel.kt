/*
 * Drives a paged list of users who viewed the current user, exposed as LiveData fields.
 * loadInitial subscribes a PublishSubject of PagingParams, and requestFeeds, called from
 * loadInitial, loadMore and refresh, pushes requests into it. Each request passes a filter and a
 * duplicate check, sets loading flags, and fetches a page through TwineRepository. On the io
 * scheduler the page is deduped and arranged, then back on the main thread it updates the shared
 * UserFeedManager list and the cursor. unlockFeeds spends credits to lift the access lock,
 * EventBus events re-publish the list, and onCleared clears the list and unregisters.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.SparseIntArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.SpendCreditRule
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.BlockUserEvent
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent
import com.mingle.twine.models.response.FeedUserResponse
import com.mingle.twine.models.response.UnlockExpired
import com.mingle.twine.net.jobs.SyncUserJob
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.SingleLiveEvent
import com.mingle.twine.utils.UserFeedManager
import com.mingle.twine.utils.analytics.FlurryEventLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class ViewedMeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Carries the full shared list together with whether it came from a forced refresh.
     */
    private val _feeds = SingleLiveEvent<ViewedMeFeeds>()

    private val _accessLocked = SingleLiveEvent<Boolean>()
    private val _showRefresh = SingleLiveEvent<Boolean>()
    private val _loadingMore = SingleLiveEvent<Boolean>()
    private val _insufficientCredits = SingleLiveEvent<Boolean>()
    private val _unlockLoading = SingleLiveEvent<Boolean>()

    private val _unlockDuration = SingleLiveEvent<String>()

    private val _emptyState = SingleLiveEvent<Boolean>()
    private val _loadingState = SingleLiveEvent<Boolean>()
    private val _initialLoading = SingleLiveEvent<Boolean>()

    private val disposables = CompositeDisposable()
    /**
     * Cursor taken from the last non-empty page's meta; while null or empty, loadMore does
     * nothing.
     */
    private var nextStartingAfter: String? = null
    /**
     * Set by onPreLoadingFeeds and cleared by handleEmptyPage; while true the paging filter drops
     * every request.
     */
    private var forceRefreshing = false

    val feeds: LiveData<ViewedMeFeeds> get() = _feeds
    val loadingState: LiveData<Boolean> get() = _loadingState
    val emptyState: LiveData<Boolean> get() = _emptyState
    val unlockLoading: LiveData<Boolean> get() = _unlockLoading
    val loadingMore: LiveData<Boolean> get() = _loadingMore
    val unlockDuration: LiveData<String> get() = _unlockDuration
    val showRefresh: LiveData<Boolean> get() = _showRefresh
    val accessLocked: LiveData<Boolean> get() = _accessLocked
    val insufficientCredits: LiveData<Boolean> get() = _insufficientCredits
    val initialLoading: LiveData<Boolean> get() = _initialLoading

    /**
     * Reads the unread viewed-me count rather than user.credits, and is 0 when no user is signed
     * in.
     */
    val credits: Int get() = currentUser?.unreadViewedMeCount ?: 0

    private val currentUser: User?
        get() = UserSession.getInstance().currentUser

    /**
     * Only an explicit true counts as locked, so an unset value lets later pages load.
     */
    private val isAccessLocked: Boolean get() = _accessLocked.value == true

    private val subject by lazy {
        PublishSubject.create<PagingParams>()
    }

    /**
     * Registering here is undone in onCleared.
     */
    init {
        EventBus.getDefault().register(this)
        _initialLoading.value = true
    }

    private fun requestFeeds(refresh: Boolean) {
        val user = currentUser ?: return
        // A refresh always restarts from the first page by sending a null cursor.
        val startingAfter = if (refresh) null else nextStartingAfter
        if (!refresh && startingAfter.isNullOrEmpty()) return
        subject.onNext(PagingParams(user.id, startingAfter, refresh))
    }

    /**
     * Only appended pages are deduped, because a first page replaces the shared list rather than
     * adding to it.
     */
    private fun fetchFeeds(upstream: Single<FeedUserResponse>, pagingParams: PagingParams): Single<FeedUserResponse> {
        return upstream
                .observeOn(Schedulers.io())
                .map { viewedMeResponse ->
                    if (!pagingParams.startingAfter.isNullOrEmpty()) {
                        dedupeFeeds(viewedMeResponse)
                    } else {
                        viewedMeResponse
                    }
                }
                .map { this.arrangeFeedUsers(it) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs after every response wrapper that reaches the subscriber, empty or not, and resets the
     * flags that onPreLoadingFeeds set for that page kind.
     */
    private fun handleEmptyPage(pagingParams: PagingParams) {
        forceRefreshing = false
        if (!pagingParams.startingAfter.isNullOrEmpty()) {
            _loadingMore.value = false
        } else {
            _showRefresh.value = false
            _loadingState.value = false
        }
    }

    private fun onHandleFeedsResponse(response: ResponseWrapper) {
        val user = currentUser ?: return
        // A non-empty cursor in the request means this page extends the list.
        val appendFeeds = !response.pagingParams.startingAfter.isNullOrEmpty()
        response.viewedMeResponse?.let { viewedMeResponse ->
            val feedUsers = viewedMeResponse.feedUsers
            if (!feedUsers.isNullOrEmpty()) {
                if (appendFeeds) {
                    UserFeedManager.getInstance().addFeedUsers(feedUsers)
                    _feeds.value = ViewedMeFeeds(UserFeedManager.getInstance().feedUsers, false)
                } else {
                    // A null viewedMeFeatureEnabled counts as disabled, so the lock holds unless
                    // the user has unlocked the feature.
                    _accessLocked.value = user.viewedMeFeatureEnabled != true && !user.isViewedMeUnlocked
                    UserFeedManager.getInstance().feedUsers = feedUsers
                    _feeds.value = ViewedMeFeeds(UserFeedManager.getInstance().feedUsers, response.pagingParams.forceRefresh)
                }
                // The cursor moves only on a non-empty page, so after an empty appended page a
                // later loadMore repeats the same cursor and distinctUntilChanged drops it.
                nextStartingAfter = viewedMeResponse.meta.startingAfter
                FlurryEventLogger.logLoadData("viewed_me")
            } else if (!appendFeeds) {
                _emptyState.value = true
            }
        }

        // This final assignment overrides the one above, so emptyState follows the shared list,
        // including when the response is null.
        _emptyState.value = UserFeedManager.getInstance().feedUsers.isNullOrEmpty()
    }

    /**
     * Runs before the fetch; for a refresh it sets forceRefreshing, which blocks further requests
     * until the response arrives.
     */
    private fun onPreLoadingFeeds(pagingParams: PagingParams) {
        forceRefreshing = pagingParams.forceRefresh
        if (!pagingParams.startingAfter.isNullOrEmpty()) {
            _loadingMore.value = true
        } else {
            _emptyState.value = false
            _showRefresh.value = true
        }
    }

    /**
     * Drops users already in the shared list, e.g. existing ids 1 and 2 with a page of 2 and 3
     * leaves only 3; the SparseIntArray serves as an id set, where -1 from get means absent.
     */
    private fun dedupeFeeds(viewedMeResponse: FeedUserResponse): FeedUserResponse {
        val feedUsers = viewedMeResponse.feedUsers
        if (!feedUsers.isNullOrEmpty()) {
            val existingFeeds = UserFeedManager.getInstance().feedUsers
            val feeds = ArrayList<FeedUser>(viewedMeResponse.feedUsers.size + 1)
            val map = SparseIntArray(existingFeeds.size + 1)
            for (user in existingFeeds) {
                map.put(user.id, 0)
            }
            for (user in viewedMeResponse.feedUsers) {
                if (map.get(user.id, -1) == -1) {
                    feeds.add(user)
                }
            }
            // The page list is replaced only when at least one user was removed.
            if (feeds.size != viewedMeResponse.feedUsers.size) {
                viewedMeResponse.feedUsers = feeds
            }
        }
        return viewedMeResponse
    }

    /**
     * Passes the new page and the current shared list to FeedUser.arrangeFeed and stores its
     * result on the response.
     */
    private fun arrangeFeedUsers(viewedMeResponse: FeedUserResponse): FeedUserResponse {
        val feeds = viewedMeResponse.feedUsers
        if (!feeds.isNullOrEmpty()) {
            viewedMeResponse.feedUsers = FeedUser.arrangeFeed(feeds, UserFeedManager.getInstance().feedUsers)
        }
        return viewedMeResponse
    }

    /**
     * Resets the server-side unread count and queues a user sync on success; errors are swallowed.
     */
    private fun trackUserViewedFor(userId: Int) {
        disposables.add(TwineRepository.getInstance().resetUnreadViewedMeCount(userId)
                .subscribe({ SyncUserJob.enqueue() }, {}))
    }

    /**
     * Must run before loadMore or refresh, since a PublishSubject drops items sent while it has no
     * subscriber.
     */
    fun loadInitial() {
        subscribeToPaging()
        requestFeeds(true)
    }

    private fun subscribeToPaging() {
        disposables.add(subject
                .filter { paging ->
                    when {
                        // A first-page request passes even while locked, but later pages pass only
                        // once unlocked.
                        forceRefreshing -> { false }
                        paging.startingAfter.isNullOrEmpty() -> { true }
                        else -> { !isAccessLocked }
                    }
                }
                // skip a repeated request for the same page unless it is forced
                .distinctUntilChanged { old, new -> old.startingAfter.equals(new.startingAfter, true) && !new.forceRefresh }
                .doOnNext { onPreLoadingFeeds(it) }
                .switchMapSingle { pagingParams ->
                    TwineRepository.getInstance().fetchViewedMe(pagingParams.userId, pagingParams.startingAfter)
                            .compose { fetchFeeds(it, pagingParams) }
                            .map { ResponseWrapper(it, pagingParams) }
                            .onErrorReturn(PagingErrorMapper(pagingParams))
                }
                .doOnEach { notification ->
                    val response = notification.value
                    // Error and completion notifications carry no value, so only delivered
                    // wrappers reset the loading flags.
                    if (response != null) {
                        handleEmptyPage(response.pagingParams)
                    }
                }
                .subscribe({ next -> onHandleFeedsResponse(next) }, {}))
    }

    fun loadMore() {
        requestFeeds(false)
    }

    /**
     * Clears the shared list before requesting so the new first page starts fresh, and marks the
     * viewed-me count as read.
     */
    fun refresh() {
        _emptyState.value = false
        UserFeedManager.getInstance().resetFeedUsers()
        currentUser?.let { trackUserViewedFor(it.id) }
        requestFeeds(true)
    }

    /**
     * Returns null when the user, channel settings or spend rules are missing.
     */
    val spendCreditRules: ArrayList<SpendCreditRule>?
        get() {
            val user = currentUser
            if (user != null) {
                val channelSettings = user.channelSetting
                if (channelSettings != null) {
                    val spendCreditRules = channelSettings.spendCreditRules
                    if (spendCreditRules != null) {
                        return spendCreditRules.unlockViewedMe
                    }
                }
            }
            return null
        }

    fun unlockFeeds(item: SpendCreditRule, duration: String) {
        val user = currentUser ?: return

        // Compares the rule's price with the local credit balance before any network call.
        if (user.credits < item.credits) {
            _insufficientCredits.value = true
            return
        }

        // The server receives the rule's duration, while the duration argument is what gets
        // published to the UI.
        disposables.add(TwineRepository.getInstance().unlockViewedMe(user.id, item.duration)
                .doOnSubscribe { _unlockLoading.setValue(true) }
                .doOnEvent { _, _ -> _unlockLoading.setValue(false) }
                .subscribe({ expired: UnlockExpired ->
                    if (!TextUtils.isEmpty(expired.unlockedViewedMeUntil)) {
                        // Effects apply only when the server returns a non-empty unlock time;
                        // otherwise and on error nothing changes.
                        _unlockDuration.value = duration
                        _accessLocked.value = false
                        trackUserViewedFor(user.id)
                        // Deducts credits locally, then persists the user and queues a sync.
                        user.credits = user.credits - item.credits
                        user.unlockedViewedMeUntil = expired.unlockedViewedMeUntil
                        UserSession.getInstance().saveUser(user)
                        SyncUserJob.enqueue()
                    }
                }) {})
    }

    override fun onCleared() {
        // Clears the shared list kept by UserFeedManager, and disposing the subscriptions stops
        // pending fetches and unlocks.
        UserFeedManager.getInstance().clearFeedUsers()
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Re-emits the unchanged shared list with isRefresh false whenever a signed-in user's power
     * account updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPowerAccountUpdatedEvent) {
        if (currentUser != null) {
            _feeds.value = ViewedMeFeeds(UserFeedManager.getInstance().feedUsers, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BlockUserEvent) {
        // Status matches case-insensitively, and the list is re-published only when a user was
        // actually removed.
        if ("block_user_success".equals(event.status, true)) {
            val removeFeedUser = UserFeedManager.getInstance().removeFeedUser(event.userId)
            if (removeFeedUser) {
                _feeds.value = ViewedMeFeeds(UserFeedManager.getInstance().feedUsers, false)
            }
        }
    }

    /**
     * distinctUntilChanged compares these by a custom rule, a case-insensitive cursor match with
     * no forced refresh, rather than by data-class equality.
     */
    internal data class PagingParams(val userId: Int, val startingAfter: String?, val forceRefresh: Boolean)

    /**
     * throwable defaults to null for successful responses.
     */
    internal data class ResponseWrapper(val viewedMeResponse: FeedUserResponse?, val pagingParams: PagingParams, val throwable: Throwable? = null)

    data class ViewedMeFeeds(val data: List<FeedUser>, val isRefresh: Boolean)
}
