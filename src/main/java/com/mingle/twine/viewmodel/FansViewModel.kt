/*
 * Backs a screen that lists the current user's fans, pages through them, and lets the user unlock
 * them with credits, publishing every piece of UI state as LiveData. A fetch from TwineRepository
 * is arranged on an io thread (later pages are also de-duplicated first), comes back to the main
 * thread, is stored in the UserFeedManager singleton's pending users, and that list is then pushed
 * to feeds. The keyword cursor, the pending users and the UserSession user are state shared
 * between the methods. loadFans must run first: searchFans does nothing until a non-empty cursor
 * exists and the power prompt is hidden. The EventBus registration made in init and the Rx
 * subscriptions are both released in onCleared.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.SparseIntArray

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.mingle.twine.models.DiscountReward
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.SpendCreditRule
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.response.FeedUserResponse
import com.mingle.twine.net.jobs.SyncUserJob
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.SingleLiveEvent
import com.mingle.twine.utils.UserFeedManager
import com.mingle.twine.utils.analytics.FlurryEventLogger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FansViewModel(application: Application) : AndroidViewModel(application) {

    private val _credits = MutableLiveData<String>()
    private val _feeds = MutableLiveData<List<FeedUser>>()
    private val _showPowerPrompt = MutableLiveData<Boolean>()
    private val _loadingFans = MutableLiveData<Boolean>()
    private val _fansLoaded = MutableLiveData<Boolean>()
    private val _removingDuplicates = MutableLiveData<Boolean>()
    /**
     * SingleLiveEvent is used here and for the unlock message, unlike the other fields, so these
     * one-off signals are not re-sent to a new observer.
     */
    private val _insufficientCredits = SingleLiveEvent<Boolean>()
    private val _unlockLoading = MutableLiveData<Boolean>()
    private val _unlockMessage = SingleLiveEvent<String>()
    private val _powerMember = MutableLiveData<Boolean>()
    private val _feedEmpty = MutableLiveData<Boolean>()
    private val _reloadRequested = MutableLiveData<Boolean>()

    /**
     * Holds the last "my_fans" discount of the user at construction time. It is null when there is
     * no user or no such list, and it is never refreshed.
     */
    private val _discount: DiscountReward?

    private val disposables: CompositeDisposable = CompositeDisposable()
    // Cursor of the next page of fans, taken from the last response
    private var keyword: String? = null

    private val currentUser: User?
        get() = UserSession.getInstance().currentUser

    val credits: LiveData<String>
        get() = _credits

    val feeds: LiveData<List<FeedUser>>
        get() = _feeds

    val showPowerPrompt: LiveData<Boolean>
        get() = _showPowerPrompt

    val loadingFans: LiveData<Boolean>
        get() = _loadingFans

    val fansLoaded: LiveData<Boolean>
        get() = _fansLoaded

    val removingDuplicates: LiveData<Boolean>
        get() = _removingDuplicates

    val insufficientCredits: LiveData<Boolean>
        get() = _insufficientCredits

    val unlockLoading: LiveData<Boolean>
        get() = _unlockLoading

    val unlockMessage: LiveData<String>
        get() = _unlockMessage

    val powerMember: LiveData<Boolean>
        get() = _powerMember

    val feedEmpty: LiveData<Boolean>
        get() = _feedEmpty

    val reloadRequested: LiveData<Boolean>
        get() = _reloadRequested

    val discount: DiscountReward?
        get() = _discount

    /**
     * Despite its name, this is true while a next-page request from searchFans is in flight, and
     * searchFans uses it to refuse overlapping calls.
     */
    private val isFansLoaded: Boolean
        get() = _fansLoaded.value == true

    val isShowPowerPrompt: Boolean
        get() = _showPowerPrompt.value == true

    /**
     * Returns the credit rules for unlocking fans from the user's channel settings. It is null if
     * any link in that chain is missing.
     */
    val spendCreditRules: ArrayList<SpendCreditRule>?
        get() {
            val user = currentUser
            return user?.channelSetting?.spendCreditRules?.unlockFan
        }

    val canRefresh: Boolean
        get() = true

    /**
     * Registering here is matched by the unregister in onCleared. Without that unregister,
     * EventBus would keep this ViewModel reachable after it is cleared.
     */
    init {
        val user = currentUser
        val rewardList = user?.getDiscountsByType("my_fans")
        _discount = if (user != null && rewardList != null) rewardList.lastOrNull() else null
        EventBus.getDefault().register(this)
        _credits.value = currentUser?.credits.toString()
    }

    fun refreshFans() {
        loadFans()
    }

    /**
     * Reloads from the first page. Without force, it is skipped once feeds already holds a value,
     * including an empty list.
     */
    fun loadFans(force: Boolean = false) {
        val user = currentUser
        if (user != null && (force || _feeds.value == null)) {
            // Clearing the cursor makes the request fetch the first page, not the page after the
            // last one loaded.
            keyword = null
            val subscription = TwineRepository.getInstance().fetchMyFans(user.id, keyword)
                    .doOnSubscribe { disposable ->
                        _loadingFans.value = true
                        // These flags are set in doOnSubscribe, on the calling thread, because
                        // LiveData.value may only be set on the main thread.
                        _removingDuplicates.value = true
                        _feedEmpty.value = false
                    }
                    .observeOn(Schedulers.io())
                    .map { response -> arrangeFeedList(response) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEvent { _, _ ->
                        _loadingFans.value = false
                        // doOnEvent runs on both success and error, so the spinners clear even
                        // though the error consumer ignores the failure.
                        _removingDuplicates.value = false
                    }
                    .subscribe({ response ->
                        if (response.feedUsers != null && !response.feedUsers.isEmpty()) {
                            keyword = response.meta.startingAfter
                            // The prompt is shown only when the fans feature is off, fans are not
                            // unlocked and the power account is inactive. In that case the unread
                            // count is left untouched.
                            val showPrompt = !user.isFansFeatureEnabled && !user.isFansUnlocked && user.isPowerAccountInactive
                            _showPowerPrompt.value = showPrompt
                            if (!showPrompt) {
                                reloadUser(user)
                            }
                            FlurryEventLogger.logLoadData("fans")
                            // The first page replaces the shared pending list rather than
                            // appending to it, and feeds then reads that list back.
                            UserFeedManager.getInstance().pendingUsers = response.feedUsers
                            _feeds.value = UserFeedManager.getInstance().pendingUsers
                        } else {
                            _feeds.value = emptyList<FeedUser>()
                        }
                        _powerMember.value = user.isPowerAccountInactive
                        // Empty is judged from the shared pending list, not from this response, so
                        // a null or empty pending list counts as empty.
                        _feedEmpty.value = UserFeedManager.getInstance().pendingUsers == null
                                || UserFeedManager.getInstance().pendingUsers.isEmpty()
                    }, SilentErrorConsumer())
            disposables.add(subscription)
        }
    }

    fun searchFans() {
        val user = currentUser
        // This runs only after loadFans has stored a cursor, while the power prompt is hidden, and
        // when no other page request is outstanding.
        if (user != null && !isFansLoaded && !TextUtils.isEmpty(keyword) && !isShowPowerPrompt) {
            val subscription = TwineRepository.getInstance().fetchMyFans(user.id, keyword)
                    .doOnSubscribe { disposable -> _fansLoaded.value = true }
                    .observeOn(Schedulers.io())
                    .map { response -> removeDuplicateUsers(response) }
                    .map { response -> arrangeFeedList(response) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEvent { _, _ -> _fansLoaded.value = false }
                    .subscribe({ response ->
                        if (response.feedUsers != null && !response.feedUsers.isEmpty()) {
                            keyword = response.meta.startingAfter
                            FlurryEventLogger.logLoadData("fans")
                            // Unlike loadFans, this appends to the pending list. An empty page
                            // leaves the cursor and feeds unchanged, so later calls fetch the same
                            // cursor again.
                            UserFeedManager.getInstance().addPendingUsers(response.feedUsers)
                            _feeds.value = UserFeedManager.getInstance().pendingUsers
                        }
                    }, SilentFeedErrorConsumer())
            disposables.add(subscription)
        }
    }

    fun logUnlockSelection(rule: SpendCreditRule?, value: String) {
        var selectionName: String?
        if (rule != null) {
            // For example, a 7-day rule with a 20 percent discount gives "7day20off", and with no
            // discount it gives "7day". When there is no rule, the raw value is logged as given.
            val rewardName = if (_discount != null) "${_discount.discountPercentage}off" else ""
            selectionName = "%dday%s".format(Locale.getDefault(), rule.duration, rewardName)
        } else {
            selectionName = value
        }
        FlurryEventLogger.logUnlockFans(selectionName)
    }

    fun unlockFans(item: SpendCreditRule, duration: String) {
        val user = currentUser
        if (user != null) {
            // This is the share of the price the user pays. For example, a 20 percent discount
            // gives 80.
            val discountPercentage = if (_discount != null) 100 - _discount!!.discountPercentage else 100
            // Credits must cover the discounted price
            if (user.credits * 100 < item.credits * discountPercentage) {
                _insufficientCredits.value = true
                return
            }
            val subscription = TwineRepository.getInstance().unlockMyFans(user.id, item.duration)
                    .doOnSubscribe { _unlockLoading.value = true }
                    .doOnEvent { _, _ -> _unlockLoading.value = false }
                    .subscribe({ unlockExpired ->
                        logUnlockSelection(item, "")
                        // An empty expiry means the unlock did not take effect, and then nothing
                        // is updated and no message is sent.
                        if (!TextUtils.isEmpty(unlockExpired.unlockedFansUntil)) {
                            _unlockMessage.value = duration
                            _showPowerPrompt.value = false
                            _powerMember.value = user.isPowerAccountInactive
                            reloadUser(user)
                            // The local user is updated and saved, and then SyncUserJob is queued.
                            // This keeps the session consistent until the server copy is reloaded.
                            user.credits -= item.credits
                            user.unlockedFansUntil = unlockExpired.unlockedFansUntil
                            UserSession.getInstance().saveUser(user)
                            SyncUserJob.enqueue()
                        }
                    }, SilentUnlockErrorConsumer())
            disposables.add(subscription)
        }
    }

    /**
     * Drops users from a page whose ids are already in the shared pending list. For example, with
     * pending ids {3, 5} and a page of {5, 7}, only 7 is kept. The response is modified in place
     * and returned.
     */
    private fun removeDuplicateUsers(response: FeedUserResponse): FeedUserResponse {
        if (response.feedUsers != null && !response.feedUsers.isEmpty()) {
            val existingUsers = UserFeedManager.getInstance().pendingUsers
            val feedUsers = response.feedUsers
            val distinctFeedUsers = ArrayList<FeedUser>(feedUsers.size + 1)
            val existingIds = SparseIntArray(existingUsers.size + 1)
            for (existingUser in existingUsers) {
                // The SparseIntArray acts as an id set: every stored value is 0, and a lookup that
                // returns the default -1 means the id is absent.
                existingIds.put(existingUser.id, 0)
            }
            for (feedUser in feedUsers) {
                if (existingIds.get(feedUser.id, -1) == -1) {
                    distinctFeedUsers.add(feedUser)
                }
            }
            // The list is replaced only when something was removed, so an unchanged page keeps its
            // original list object.
            if (distinctFeedUsers.size != feedUsers.size) {
                response.feedUsers = distinctFeedUsers
            }
        }
        return response
    }

    /**
     * Does nothing unless unread fans exist. Otherwise it asks the server to reset that count and,
     * on success, queues SyncUserJob to pull the updated user.
     */
    private fun reloadUser(user: User) {
        if (user.unreadFansCount > 0) {
            disposables.add(TwineRepository.getInstance().resetUnreadMyFansCount(user.id)
                    .subscribe({ SyncUserJob.enqueue() }, SilentSyncErrorConsumer()))
        }
    }

    /**
     * Replaces a non-empty page with the result of FeedUser.arrangeFeed applied to that page and
     * the current pending users. A null or empty list passes through untouched.
     */
    private fun arrangeFeedList(response: FeedUserResponse): FeedUserResponse {
        if (response.feedUsers != null && response.feedUsers.size > 0) {
            val feedUsers = response.feedUsers
            response.feedUsers = FeedUser.arrangeFeed(feedUsers, UserFeedManager.getInstance().pendingUsers)
        }
        return response
    }

    fun refreshCredits() {
        // While the power prompt is visible, the unread count is not reset, which matches the rule
        // in loadFans.
        if (!isShowPowerPrompt) {
            val user = currentUser
            if (user != null) {
                reloadUser(user)
            }
        }
    }

    override fun onCleared() {
        // This empties the shared pending list, so a new instance starts its feed from scratch.
        UserFeedManager.getInstance().clearPendingUsers()
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserCreditsUpdatedEvent) {
        val user = currentUser
        if (user != null) {
            _credits.value = user.credits.toString()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserReloadedEvent) {
        _reloadRequested.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPowerAccountUpdatedEvent) {
        val user = currentUser
        if (user != null) {
            // The prompt is recomputed only while it is showing. This event can therefore hide it
            // but never bring it back once it is hidden.
            if (isShowPowerPrompt) {
                _showPowerPrompt.value = !user.isFansUnlocked && user.isPowerAccountInactive
            }
            _powerMember.value = user.isPowerAccountInactive
        }
    }

    /**
     * Errors are swallowed on purpose here. Each pipeline's doOnEvent still resets its loading
     * flag, so the UI does not stay stuck.
     */
    private class SilentErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            //empty
        }
    }

    private class SilentSyncErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            //empty
        }
    }

    private class SilentFeedErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            //empty
        }
    }

    private class SilentUnlockErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            //empty
        }
    }
}
