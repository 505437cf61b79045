/*
 * Loads the paged list of online users and publishes it as LiveData, along with loading,
 * refreshing, empty and tutorial flags. The request methods build PagingParams and push them into
 * a PublishSubject. That subject's chain drops unwanted requests, shows loading, fetches from
 * TwineRepository and wraps either the success or the error. onHandleFeedsResponse then updates
 * the list held by UserFeedManager, and that list backs every emitted feed. The fields page,
 * nextPage and forceRefreshInProgress are shared between the chain and the request methods.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import android.util.SparseIntArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged
import com.mingle.twine.models.eventbus.UpdateMeetScreen
import com.mingle.twine.session.AppPreferences2
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.UserFeedManager
import com.mingle.twine.utils.analytics.FlurryEventLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WhoOnlineViewModel(application: Application) : AndroidViewModel(application) {

    private val _feeds = MutableLiveData<OnlineFeeds>()
    private val _loadingFirst = MutableLiveData<Boolean>()
    private val _loadingMore = MutableLiveData<Boolean>()
    private val _empty = MutableLiveData<Boolean>()
    private val _refreshing = MutableLiveData<Boolean>()
    private val _searchHidden = MutableLiveData<Boolean>()
    private val _showEmpty = MutableLiveData<Boolean>()
    /**
     * Holds the total page count from the last response. It is 0 until a response arrives, so at
     * first only page 1 passes the filter.
     */
    private var page: Int = 0
    /**
     * Set by onPreLoadingFeeds and cleared by hideLoading. While it is true, the filter drops
     * every request.
     */
    private var forceRefreshInProgress = false
    /**
     * Holds the last page loaded into the list. Starting at 1, the first loadNextPage asks for
     * page 2.
     */
    private var nextPage = 0

    init {
        nextPage = 1
        // Subscribes to the two onEvent handlers; onCleared unregisters this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val user = currentUser
        if (user != null) {
            _searchHidden.value = user.isFeedSearchHidden
        }

    }

    val searchHidden: LiveData<Boolean>
        get() = _searchHidden

    val feeds: LiveData<OnlineFeeds>
        get() = _feeds

    val loadingMore: LiveData<Boolean>
        get() = _loadingMore

    val refreshing: LiveData<Boolean>
        get() = _refreshing

    val empty: LiveData<Boolean>
        get() = _empty

    val loadingFirst: LiveData<Boolean>
        get() = _loadingFirst

    val showEmpty: LiveData<Boolean>
        get() = _showEmpty

    private val currentUser: User?
        get() = UserSession.getInstance().currentUser

    private val disposables = CompositeDisposable()

    /**
     * Pages after the first are filtered on the io scheduler, which also records the total pages.
     * Results then return to the main thread for the LiveData writes.
     */
    private fun fetchFeeds(
            upstream: Single<com.mingle.twine.models.response.WhoOnlineResponse>,
            pagingParams: PagingParams): Single<com.mingle.twine.models.response.WhoOnlineResponse> {
        return upstream.observeOn(Schedulers.io())
                .map { feedsResponse ->
                    if (pagingParams.page > 1) {
                        filterHiddenFeeds(feedsResponse)
                    }
                    feedsResponse
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Built on first use and disposed in onCleared. The filter rejects page numbers above the
     * known total. For example, with 3 total pages and nextPage 3, a request for page 4 is
     * dropped. Page 1 is exempt from that check. switchMapSingle abandons an in-flight fetch when
     * a newer request passes. Because errors become wrappers, a failed fetch does not end the
     * chain.
     */
    private val requestSubject: PublishSubject<PagingParams> by lazy {
        val subject = PublishSubject.create<PagingParams>()
        disposables.add(
                subject.filter {
                    !forceRefreshInProgress &&
                            (it.page == 1 || it.page <= page)
                }
                        .distinctUntilChanged(PagingParamsComparator)
                        .doOnNext { pagingParams -> onPreLoadingFeeds(pagingParams) }
                        .switchMapSingle { pagingParams ->
                            TwineRepository.getInstance()
                                    .fetchOnlineFeed(pagingParams.page)
                                    .compose { observable -> fetchFeeds(observable, pagingParams) }
                                    .map(FeedsResponseMapper(pagingParams))
                                    .onErrorReturn(FeedsErrorMapper(pagingParams))
                        }
                        .doOnEach { event ->
                            val notification = event.value
                            if (notification != null) {
                                hideLoading(notification.pagingParams)
                            }
                        }
                        .subscribe(
                                Consumer { result -> onHandleFeedsResponse(result) },
                                WhoOnlineErrorSink)
        )
        subject
    }

    /**
     * Clears the indicator that onPreLoadingFeeds set for this kind of page. It also releases the
     * forced-refresh block on new requests.
     */
    private fun hideLoading(pagingParams: PagingParams) {
        forceRefreshInProgress = false
        if (pagingParams.page > 1) {
            _loadingMore.value = false
        } else {
            _loadingFirst.value = false
            _refreshing.value = false
        }
    }

    /**
     * On a failed fetch the list is left untouched. A non-empty later page is appended. A
     * non-empty first page replaces the list and records the total pages. An empty first page
     * clears the list. An empty later page changes nothing and does not advance nextPage.
     */
    private fun onHandleFeedsResponse(result: WhoOnlineResponse) {
        val isNextPage = result.pagingParams.page > 1
        if (result.data != null) {
            val list = result.data.searchResult
            val totalPages = result.data.totalPages
            FlurryEventLogger.logLoadData("who_online")
            if (list != null && !list.isEmpty()) {
                if (isNextPage) {
                    UserFeedManager.getInstance().addFavoriteUsers(list)
                } else {
                    page = totalPages
                    UserFeedManager.getInstance().favoriteUsers = list
                }
                _feeds.value = OnlineFeeds(UserFeedManager.getInstance().favoriteUsers, !isNextPage)
                // A forced refresh resets nextPage to 1, so the next loadNextPage asks for page 2.
                nextPage = if (result.pagingParams.forceRefresh) 1 else result.pagingParams.page
            } else if (!isNextPage) {
                UserFeedManager.getInstance().favoriteUsers = emptyList()
                _feeds.value = OnlineFeeds(UserFeedManager.getInstance().favoriteUsers, true)
            }
            checkEmptyState()
        }
        val list = UserFeedManager.getInstance().favoriteUsers
        // Read from the shared list, so the flag is updated after failed fetches too.
        _empty.value = list == null || list.isEmpty()
    }

    private fun onPreLoadingFeeds(pagingParams: PagingParams) {
        forceRefreshInProgress = pagingParams.forceRefresh
        if (pagingParams.page > 1) {
            _loadingMore.value = true
        } else {
            _loadingFirst.value = true
            // The refreshing indicator shows only for forced refreshes that the user started.
            _refreshing.value = pagingParams.forceRefresh && pagingParams.forceRefreshFromUser
        }
    }

    /**
     * Stores the total pages in page. It then removes, in place, every user whose id is already in
     * the current feed. For example, feed ids {5, 7} and a page holding {7, 9} leave {9}. Nothing
     * is removed while no feed has been emitted.
     */
    private fun filterHiddenFeeds(response: com.mingle.twine.models.response.WhoOnlineResponse): com.mingle.twine.models.response.WhoOnlineResponse {
        page = response.totalPages
        if (page >= 0) {
            val onlineFeeds = _feeds.value
            if (onlineFeeds != null) {
                val list = onlineFeeds.data
                val newList = ArrayList<FeedUser>(response.searchResult.size + 1)
                val erMap = SparseIntArray(list.size + 1)
                for (user in list) {
                    erMap.put(user.id, 0)
                }
                for (user in response.searchResult) {
                    if (erMap.get(user.id, -1) == -1) {
                        newList.add(user)
                    }
                }

                if (newList.size != response.searchResult.size) {
                    response.searchResult.clear()
                    response.searchResult.addAll(newList)
                }
            }
        }
        return response
    }

    fun loadNextPage() {
        requestPage(false, false)
    }

    fun hideEmpty() {
        _showEmpty.value = false
    }

    private fun checkEmptyState() {
        // Sets _showEmpty only while the tutorial preference is still on and the shared list has
        // users. resetHiddenFlag turns that preference off.
        if (AppPreferences2.getInstance().isNeedToShowWhoOnlineTutorial(getApplication())) {
            val sessionManager = UserFeedManager.getInstance()
            if (!CommonUtils.isNullOrEmpty(sessionManager.favoriteUsers)) {
                _showEmpty.value = true
            }
        }
    }

    fun resetHiddenFlag() {
        AppPreferences2.getInstance().setNeedToShowWhoOnlineTutorial(getApplication(), false)
    }

    /**
     * Clears the empty flag, then requests page 1 as a forced refresh. The request is dropped if
     * another forced refresh is still running.
     */
    fun reloadFeeds(forceRefreshFromUser: Boolean = false) {
        _empty.value = false
        requestPage(true, forceRefreshFromUser)
    }

    override fun onCleared() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        disposables.dispose()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedSearchHiddenChanged) {
        _searchHidden.value = event.isFeedSearchHidden
    }

    private fun requestPage(forceRefresh: Boolean, forceRefreshFromUser: Boolean) {
        val pageToLoad = if (forceRefresh) 1 else nextPage + 1
        requestSubject.onNext(PagingParams(pageToLoad, forceRefresh, forceRefreshFromUser))
    }

    fun loadInitialIfEmpty() {
        // Sends a request only before any feed has been emitted. It is a forced page-1 load, so it
        // blocks other requests until it finishes.
        if (_feeds.value != null) return
        requestPage(true, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateMeetScreen) {
        // Reloads as a forced refresh that the user did not start, so the refreshing indicator
        // stays off.
        reloadFeeds()
    }

    data class OnlineFeeds(val data: List<FeedUser>, val isRefresh: Boolean)

    internal data class PagingParams(val page: Int, val forceRefresh: Boolean, val forceRefreshFromUser: Boolean)

    /**
     * The mappers set exactly one of data and throwable. pagingParams identifies the page the
     * result belongs to.
     */
    internal data class WhoOnlineResponse(val data: com.mingle.twine.models.response.WhoOnlineResponse? = null, val pagingParams: PagingParams, val throwable: Throwable? = null)
}
