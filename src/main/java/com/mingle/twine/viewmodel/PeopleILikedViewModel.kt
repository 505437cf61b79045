package com.mingle.twine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent
import com.mingle.twine.models.response.FeedUserResponse
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.SingleLiveEvent
import com.mingle.twine.utils.UserFeedManager
import com.mingle.twine.utils.analytics.FlurryEventLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PeopleILikedViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * isRefresh is true only for a refresh called with isNotifyRefresh; loadMore and the event
     * handler publish false.
     */
    data class PeopleILikedFeeds(
        val data: List<FeedUser>,
        val isRefresh: Boolean
    )

    private val _feedLiveData = MutableLiveData<PeopleILikedFeeds>()
    val feedLiveData: LiveData<PeopleILikedFeeds>
        get() = _feedLiveData

    private val _isLoadingMore = MutableLiveData<Boolean>()
    val isLoadingMore: LiveData<Boolean>
        get() = _isLoadingMore

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _isEmpty = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean>
        get() = _isEmpty

    /**
     * True only while a refresh requested with isNotifyRefresh is running.
     */
    private val _pendingRequest = MutableLiveData<Boolean>()
    val pendingRequest : LiveData<Boolean>
        get() = _pendingRequest

    private val disposables = CompositeDisposable()


    /**
     * Taken from response.meta.startingAfter of the last non-empty page; null before the first
     * load and after a refresh starts.
     */
    private var nextPageToken: String? = null


    /**
     * Carries no data; it fires when the power-account event arrives and the account is active.
     */
    private val _singleEvent = SingleLiveEvent<Void>()
    val singleEvent: LiveData<Void> = _singleEvent

    /**
     * Read again on every access; with no user, refresh and loadMore do nothing.
     */
    private val currentUser: User?
        get() = UserSession.getInstance().currentUser

    /**
     * Stops a second loadMore from starting while one is running.
     */
    private fun isLoadingMoreActive(): Boolean {
        return _isLoadingMore.value == true
    }

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the computation scheduler and combines the page with the stored extra users; a null
     * or empty page passes through unchanged.
     */
    private fun arrangeFeedList(response: FeedUserResponse): FeedUserResponse {
        if (response.feedUsers?.isNotEmpty() == true) {
            response.feedUsers = FeedUser.arrangeFeed(
                response.feedUsers,
                UserFeedManager.getInstance().extraUsers
            )
        }
        return response
    }


    /**
     * Without isNotifyRefresh, it returns once a feed has been published, so repeated calls don't
     * reload; with isNotifyRefresh it always reloads.
     */
    fun refresh(isNotifyRefresh: Boolean = false) {

        currentUser?.let { currentUser ->
            if (!isNotifyRefresh && _feedLiveData.value != null) return

            // Clearing the token first makes the request start from the first page.
            nextPageToken = null
            disposables.add(
                TwineRepository.getInstance()
                    .fetchPeopleILiked(currentUser.id, nextPageToken)
                    .doOnSubscribe {
                        // doOnSubscribe comes before any observeOn, so this runs on the caller's
                        // thread, which must be the main thread for setValue.
                        _isEmpty.setValue(false)
                        _isLoading.setValue(true)
                        _pendingRequest.setValue(isNotifyRefresh)
                    }
                    .observeOn(Schedulers.computation())
                    .map(::arrangeFeedList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEvent { _, _ ->
                        _isLoading.setValue(false)
                        // doOnEvent runs after both success and error, so the loading flags always
                        // clear.
                        _pendingRequest.setValue(false)
                    }
                    .subscribe({ response ->
                        if (response.feedUsers?.isNotEmpty() == true) {
                            // An empty page leaves the token null, so loadMore won't run after it.
                            nextPageToken = response.meta.startingAfter
                            FlurryEventLogger.logLoadData("people_i_liked" )
                            // This replaces the stored list; an empty page stores an empty list,
                            // so old users don't stay.
                            UserFeedManager.getInstance().setExtraUsers(response.feedUsers)
                        }else {
                            UserFeedManager.getInstance().setExtraUsers(ArrayList())
                        }

                        _feedLiveData.setValue(PeopleILikedFeeds(
                            data = UserFeedManager.getInstance().extraUsers,
                            isRefresh = isNotifyRefresh
                        ))


                        // True when the stored list is empty or null.
                        _isEmpty.setValue(UserFeedManager.getInstance().extraUsers?.isEmpty() ?: true)

                    }) {
                        //Do nothing
                    })
        }
    }


    fun loadMore() {
        currentUser?.let { currentUser ->
            if (nextPageToken.isNullOrEmpty() || isLoadingMoreActive()) return

            disposables.add(
                TwineRepository.getInstance()
                    .fetchPeopleILiked(currentUser.id, nextPageToken)
                    .doOnSubscribe {
                        _isLoadingMore.setValue(true)
                    }
                    .observeOn(Schedulers.computation())
                    .map(::arrangeFeedList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEvent { _, _ ->
                        _isLoadingMore.setValue(false)
                    }
                    .subscribe({ response ->
                        if (response.feedUsers?.isNotEmpty() == true) {
                            nextPageToken = response.meta.startingAfter
                            // Appends the page to the stored list; an empty page publishes
                            // nothing.
                            UserFeedManager.getInstance().addExtraUsers(response.feedUsers)

                            _feedLiveData.setValue(PeopleILikedFeeds(
                                data = UserFeedManager.getInstance().extraUsers,
                                isRefresh = false
                            ))
                        }

                    }) {
                        //Do nothing

                    })
        }
    }

    /**
     * The MAIN thread mode lets the handler call setValue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPowerAccountUpdatedEvent) {
        // Acts only when a user exists and the power account is not inactive, and publishes the
        // stored list again so observers rebind it.
        currentUser?.takeIf {
            !it.isPowerAccountInactive
        }?.let {
            _singleEvent.setValue(null)
            _feedLiveData.setValue(PeopleILikedFeeds(
                data = UserFeedManager.getInstance().extraUsers,
                isRefresh = false
            ))
        }
    }


    override fun onCleared() {
        // The stored list lives in a singleton that outlives this view model, so it is emptied
        // here.
        UserFeedManager.getInstance().clearExtraUsers();
        // Clearing disposes requests still running, so their callbacks don't set values after the
        // view model is cleared.
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
