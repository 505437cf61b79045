/*
 * Loads stored notifications through TwineRoomFacade and exposes them with loading, empty and
 * allRead flags. It registers with EventBus when created and reloads on each ReloadNotifications
 * event. On clearing it unregisters and disposes every pending subscription. loadNotifications
 * reads the stored list and drops "lucky_spin_ready" items while a sale event is active.
 * reloadFromDatabase syncs first and then re-reads. markAsRead persists the read state, then
 * updates the object in memory and emits it on readEvents.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.models.Notification
import com.mingle.twine.models.eventbus.ReloadNotifications
import com.mingle.twine.room.TwineRoomFacade
import com.mingle.twine.utils.SingleLiveEvent
import com.mingle.twine.utils.UserFeedManager
import com.mingle.twine.utils.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotificationsViewModel(application: Application) : AndroidViewModel(application) {

    private val _notifications = MutableLiveData<List<Notification>>()
    val notifications: LiveData<List<Notification>>
        get() = _notifications
    /**
     * Each update writes true here when at least one listed notification is unread. It writes
     * false when none is, including for an empty list.
     */
    val allRead = MutableLiveData<Boolean>()
    /**
     * Receives a notification only after its read state has been written to storage.
     */
    val readEvents = SingleLiveEvent<Notification>()
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading
    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean>
        get() = _empty

    private val disposables = CompositeDisposable()

    init {
        // Must be paired with the unregister in onCleared, or the bus keeps delivering events to a
        // cleared model.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        // Disposing stops pending results from writing to LiveData after the model is cleared.
        disposables.dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery matters because loadNotifications sets _loading.value synchronously in
     * doOnSubscribe.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadNotifications) {
        loadNotifications()
    }

    fun loadIfNeeded() {
        // A null value means nothing has loaded yet; an empty list counts as loaded and is not
        // fetched again.
        if (_notifications.value != null) return
        loadNotifications()
    }

    private fun loadNotifications() {
        disposables.add(Single.fromCallable(AllNotificationsCallable)
            .compose(SchedulerProvider.applySchedulers())
            .doOnSubscribe(Consumer { _loading.value = true })
            .doOnEvent(object: BiConsumer<List<Notification>?, Throwable> {
                override fun accept(t1: List<Notification>?, t2: Throwable?) {
                    _loading.value = false
                }
            })
            .subscribe(object: Consumer<List<Notification>?> {
                override fun accept(t: List<Notification>?) {
                    if (t != null && t.isNotEmpty()) {
                        val sessionManager = UserFeedManager.getInstance()
                        // While a sale is active, items whose data type equals "lucky_spin_ready"
                        // (any case) are dropped; items with null data are kept. For example, [A,
                        // B(lucky_spin_ready), C] becomes [A, C].
                        if (sessionManager.isSaleEventActive()) {
                            val items = mutableListOf<Notification>()
                            for (notification in t) {
                                if (notification.data != null && "lucky_spin_ready".equals(notification.data.getType(), ignoreCase = true)) {
                                    continue
                                }
                                items.add(notification)
                            }
                            _notifications.value = items
                        } else {
                            _notifications.value = t
                        }
                    } else {
                        _notifications.value = emptyList()
                    }

                    // Check whether any notification is still unread
                    val items = _notifications.value
                    // The loop stops at the first unread item. For [read, unread], isNotAllRead
                    // becomes true on the second pass.
                    var isNotAllRead = false
                    if (items != null) {
                        for (item in items) {
                            if (!item.isRead) {
                                isNotAllRead = true
                                break
                            }
                        }
                    }
                    allRead.value = isNotAllRead
                    _empty.value = items == null || items.isEmpty()
                }
            }, LoadErrorLogger))
    }

    fun reloadFromDatabase() {
        // The Boolean that syncNotifications emits is ignored; the mapper re-reads the stored list
        // on the io scheduler, and results then move to the main thread.
        disposables.add(TwineRoomFacade.syncNotifications()
            .observeOn(Schedulers.io())
            .map(ReadNotificationsMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer { _loading.value = true })
            .doOnEvent(object: BiConsumer<List<Notification>?, Throwable> {
                override fun accept(t1: List<Notification>?, t2: Throwable?) {
                    _loading.value = false
                }
            })
            .subscribe(object: Consumer<List<Notification>?> {
                override fun accept(t: List<Notification>?) {
                    // No sale filtering is applied on this path, unlike loadNotifications.
                    if (t != null && t.isNotEmpty()) {
                        _notifications.value = t
                    } else {
                        _notifications.value = emptyList()
                    }

                    val items = _notifications.value
                    var isNotAllRead = false
                    if (items != null) {
                        for (item in items) {
                            if (!item.isRead) {
                                isNotAllRead = true
                                break
                            }
                        }
                    }
                    allRead.value = isNotAllRead
                    _empty.value = items == null || items.isEmpty()
                }
            }, EmptyCheckErrorLogger))
    }

    fun markAsRead(notification: Notification) {
        // Already-read notifications cause no storage write and no readEvents emission.
        if (!notification.isRead) {
            disposables.add(Completable.fromAction(MarkReadAction(notification))
                .compose(SchedulerProvider.applySchedulers<Any>())
                .subscribe(object: io.reactivex.functions.Action {
                    override fun run() {
                        // Set only after the storage write completes. The recount below sees the
                        // change only if this same object is held in the list.
                        notification.isRead = true
                        readEvents.value = notification
                        val items = _notifications.value
                        var isNotAllRead = false
                        if (items != null) {
                            for (item in items) {
                                if (!item.isRead) {
                                    isNotAllRead = true
                                    break
                                }
                            }
                        }
                        allRead.value = isNotAllRead
                    }
                }, MarkReadErrorLogger))
        }
    }
}
