/*
 * Shows the current user's blocked users one page of ids at a time and lets one be unblocked.
 * loadFirstPage or retryLoad calls loadUsers, which takes the next page of ids and enqueues
 * LoadUserProfileJob. The result comes back as a LoadFeedUsersDoneEvent over EventBus, and the
 * users are then read from Room into feedUsers. A successful UnblockUserEvent drops that user from
 * both feedUsers and loadedIds. The instance registers with EventBus when built and unregisters in
 * onCleared.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.eventbus.LoadFeedUsersDoneEvent
import com.mingle.twine.models.eventbus.UnblockUserEvent
import com.mingle.twine.net.jobs.LoadUserProfileJob
import com.mingle.twine.repository.UserRepository
import com.mingle.twine.room.TwineRoomFacade
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.SingleLiveEvent
import com.mingle.twine.utils.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedUsersViewModel : AndroidViewModel {
    private val feedUsers = MutableLiveData<ArrayList<FeedUser>>()
    private val loading = MutableLiveData<Boolean>()
    private val empty = MutableLiveData<Boolean>()
    private val error = SingleLiveEvent<Throwable>()
    private val pageSize = 20
    /**
     * Ids already requested, in request order; its size is the offset where the next page starts.
     */
    private val loadedIds: MutableList<Int> = ArrayList()
    private val disposables = CompositeDisposable()
    private var loadingFeed = false
    /**
     * Set only by the two-argument constructor, and unblockUser needs it.
     */
    private lateinit var userRepository: UserRepository

    constructor(application: Application) : super(application)
    constructor(application: Application, userRepository: UserRepository) : this(application) {
        this.userRepository = userRepository
    }

    init {
        // Runs once per instance, since the two-argument constructor delegates to the one-argument
        // one; onCleared undoes it.
        EventBus.getDefault().register(this)
    }

    fun getFeedUsers(): LiveData<ArrayList<FeedUser>> {
        return feedUsers
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UnblockUserEvent) {
        // The status is matched ignoring case; any other status leaves all state untouched.
        if ("unblock_user_success".equals(event.status, true)) {
            feedUsers.value?.let { feedUsers ->
                for (i in feedUsers.indices) {
                    if (i < 0 || i >= feedUsers.size) {
                        continue
                    }
                    val user = feedUsers[i]
                    if (user.id == event.userId) {
                        // Only the first user with that id is removed, and assigning the same list
                        // back makes observers see the change.
                        feedUsers.removeAt(i)
                        this.feedUsers.value = feedUsers
                        break
                    }
                }
            }

            for (i in loadedIds.indices) {
                if (i < 0 || i >= loadedIds.size) {
                    continue
                }
                val id = loadedIds[i]
                if (id == event.userId) {
                    // Shrinking loadedIds lowers the start index that takeNextIds uses for the
                    // next page.
                    loadedIds.removeAt(i)
                    break
                }
            }

            feedUsers.value?.let {
                empty.value = it.isEmpty()
            }
        }
    }

    fun getEmpty(): LiveData<Boolean> {
        return empty
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getError(): LiveData<Throwable> {
        return error
    }

    private val userIds: IntArray
        /**
         * Re-read from the session on every access; with no current user it yields an empty array.
         */
        private get() = UserSession.getInstance().currentUser?.blockedUserIds
                ?: intArrayOf()

    fun loadFirstPage() {
        // Once feedUsers holds any value, even an empty list, later calls do nothing.
        if (feedUsers.value != null) {
            return
        }

        loadUsers()
    }

    fun retryLoad() {
        // A null loading value, as before any load has started, does nothing; a true value also
        // skips the call.
        loading.value?.let { loading ->
            if (!loading) {
                loadUsers()
            }
        }
    }

    private fun loadUsers() {
        val userIds = userIds

        if (userIds.isNotEmpty()) {
            loading.value = true
            val nextIds = takeNextIds()
            val array = arrayOfNulls<String>(nextIds.size)

            for (i in nextIds.indices) {
                val id = nextIds[i]
                array[i] = id.toString()
            }
            // The loop fills every slot before this cast, so the list holds no nulls.
            LoadUserProfileJob.enqueue(array.toMutableList() as MutableList<String>?,
                    null, force = false, getInteractionInfo = false, deleteUnblockMatch = true)
        } else {
            // With no blocked ids no job is enqueued, and the screen is marked empty at once.
            loading.value = false
            empty.value = true
        }
    }

    // Moves the next page of blocked user ids into loadedIds and returns them.
    private fun takeNextIds(): List<Int> {
        // With 45 blocked ids and 40 already loaded, positions 40 to 59 are tried but only 40 to
        // 44 exist, so 5 ids are returned.
        val startIndex = loadedIds.size
        val output: MutableList<Int> = ArrayList()

        for (i in 0 until pageSize) {
            val position = startIndex + i
            if (position >= 0 && position < userIds.size) {
                loadedIds.add(userIds[position])
                output.add(userIds[position])
            }
        }

        return output
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoadFeedUsersDoneEvent) {
        // Only loads flagged as blocked-user loads are handled here.
        if (!event.isBlockUserLoad) {
            return
        }

        val listIds = event.listIds

        // The job reports ids as strings, which are mapped to ints for the Room query; the result
        // arrives on the main thread.
        disposables.add(TwineRoomFacade.getFeedUsersByIds(listIds.map { it.toInt() })
                .compose(SchedulerProvider.ioToMain())
                .subscribe(Consumer {
                    loading.value = false
                    loadingFeed = false

                    if (feedUsers.value == null) {
                        // The first result replaces the null list, and a null result becomes an
                        // empty one.
                        feedUsers.value = if (it != null) ArrayList(it) else ArrayList()
                    } else {
                        appendUsers(it)

                    }

                    feedUsers.value?.let {
                        empty.value = it.isEmpty()
                    }
                }, ErrorLogger))

    }

    private fun appendUsers(users: List<FeedUser>?) {
        if (users == null) {
            return
        }

        feedUsers.value?.let { feedUsers ->
            for (user in users) {
                // The check uses FeedUser's equals, so a user already listed is not added again.
                if (!feedUsers.contains(user)) {
                    feedUsers.add(user)
                }
            }

            this.feedUsers.value = feedUsers
        }
    }

    override fun onCleared() {
        disposables.clear()
        EventBus.getDefault().unregister(this)
    }

    fun unblockUser(feedUser: FeedUser) {
        disposables.add(userRepository.unblockUser(feedUser.id)
                .doOnSubscribe {
                    loading.value = true
                }
                .doOnError {
                    loading.value = false
                }
                .subscribe({
                    loading.value = false
                    error.value = null
                }) {
                    error.value = it
                })

        // Called right after the subscription is set up, not from the success callback.
        getApplication<TwineApplication>().inboxService.onUserUnblocked(feedUser.id, feedUser.inboxUserId)
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
