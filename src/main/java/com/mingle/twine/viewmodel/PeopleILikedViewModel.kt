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
import com.mingle.twine.session.UserDataManager
import com.mingle.twine.utils.SingleLiveEvent
import com.mingle.twine.utils.TwineSessionManager
import com.mingle.twine.utils.analytics.FlurryEventLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PeopleILikedViewModel(application: Application) :
    AndroidViewModel(application) {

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

    private val _pendingRequest = MutableLiveData<Boolean>()
    val pendingRequest : LiveData<Boolean>
        get() = _pendingRequest

    private val disposables = CompositeDisposable()


    private var nextPageToken: String? = null


    private val _singleEvent = SingleLiveEvent<Void>()
    val singleEvent: LiveData<Void> = _singleEvent

    private val currentUser: User?
        get() = UserDataManager.getInstance().currentUser

    private fun isLoadingMoreActive(): Boolean {
        return _isLoadingMore.value == true
    }

    init {
        EventBus.getDefault().r(this)
    }

    private fun arrangeFeedList(response: FeedUserResponse): FeedUserResponse {
        if (response.feedUsers?.isNotEmpty() == true) {
            response.feedUsers = FeedUser.arrangeFeeds(
                response.feedUsers,
                TwineSessionManager.getInstance().peopleILikedFeeds
            )
        }
        return response
    }


    fun refresh(isNotifyRefresh: Boolean = false) {

        currentUser?.let { currentUser ->
            if (!isNotifyRefresh && _feedLiveData.value != null) return

            nextPageToken = null
            disposables.b(
                TwineRepository.getInstance()
                    .fetchPeopleILiked(currentUser.id, nextPageToken)
                    .doOnSubscribe {
                        _isEmpty.o(false)
                        _isLoading.o(true)
                        _pendingRequest.o(isNotifyRefresh)
                    }
                    .s(Schedulers.a())
                    .r(::arrangeFeedList)
                    .s(AndroidSchedulers.mainThread())
                    .doOnEvent { _, _ ->
                        _isLoading.o(false)
                        _pendingRequest.o(false)
                    }
                    .subscribe({ response ->
                        if (response.feedUsers?.isNotEmpty() == true) {
                            nextPageToken = response.meta.nextPageToken
                            FlurryEventLogger.logLoadData("people_i_liked" )
                            TwineSessionManager.getInstance().setPeopleILikedFeeds(response.feedUsers)
                        }else {
                            TwineSessionManager.getInstance().setPeopleILikedFeeds(ArrayList())
                        }

                        _feedLiveData.o(PeopleILikedFeeds(
                            data = TwineSessionManager.getInstance().peopleILikedFeeds,
                            isRefresh = isNotifyRefresh
                        ))


                        _isEmpty.o(TwineSessionManager.getInstance().peopleILikedFeeds?.isEmpty() ?: true)

                    }) {
                        //Do nothing
                    })
        }
    }


    fun loadMore() {
        currentUser?.let { currentUser ->
            if (nextPageToken.isNullOrEmpty() || isLoadingMoreActive()) return

            disposables.b(
                TwineRepository.getInstance()
                    .fetchPeopleILiked(currentUser.id, nextPageToken)
                    .doOnSubscribe {
                        _isLoadingMore.o(true)
                    }
                    .s(Schedulers.a())
                    .r(::arrangeFeedList)
                    .s(AndroidSchedulers.mainThread())
                    .doOnEvent { _, _ ->
                        _isLoadingMore.o(false)
                    }
                    .subscribe({ response ->
                        if (response.feedUsers?.isNotEmpty() == true) {
                            nextPageToken = response.meta.nextPageToken
                            TwineSessionManager.getInstance().addPeopleILikedFeeds(response.feedUsers)

                            _feedLiveData.o(PeopleILikedFeeds(
                                data = TwineSessionManager.getInstance().peopleILikedFeeds,
                                isRefresh = false
                            ))
                        }

                    }) {
                        //Do nothing

                    })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPowerAccountUpdatedEvent) {
        currentUser?.takeIf {
            !it.isPowerAccountInactive
        }?.let {
            _singleEvent.o(null)
            _feedLiveData.o(PeopleILikedFeeds(
                data = TwineSessionManager.getInstance().peopleILikedFeeds,
                isRefresh = false
            ))
        }
    }


    override fun onCleared() {
        TwineSessionManager.getInstance().clearPeopleILikedFeeds();
        disposables.d()
        if (EventBus.getDefault().k(this)) {
            EventBus.getDefault().t(this)
        }
    }
}
