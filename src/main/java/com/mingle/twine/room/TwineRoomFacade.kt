/*
 * Wraps the Room DAO behind static helpers for charms, feed users, file uploads, notifications and
 * the user record, fetching the DAO afresh with
 * TwineRoomDatabase.getDatabase(TwineApplication.getInstance()) on each call. The helpers run in
 * one of three styles: plain calls that block the calling thread, fire-and-forget methods that
 * subscribe themselves on the io scheduler and discard or print errors, and methods that return a
 * cold Completable, Single or LiveData that does nothing until the caller subscribes or observes.
 * Some writes also have side effects: notification changes adjust the badge through
 * UserFeedManager or post ReloadNotifications on EventBus, and user merges save through
 * UserSession.
 */
package com.mingle.twine.room

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import com.mingle.global.token.ErrorLogger
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.Charm
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.FileUploadData
import com.mingle.twine.models.Notification
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.ReloadNotifications
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.SchedulerProvider
import com.mingle.twine.utils.UserFeedManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class TwineRoomFacade {

    companion object {

        @JvmStatic
        fun updateCharm(newCharm: Charm, updateDisplayAttributes: Boolean) {
            // Fills an incoming charm with fields from the stored copy that has the same id, so
            // stored values win over the incoming ones; the charm is changed in place and nothing
            // is written back. The lookup is synchronous, and any failure is only logged.
            try {
                val existingCharm = this.getCharm(newCharm.id)
                // If no charm with this id is stored, newCharm keeps its own name, photo and
                // summary.
                existingCharm?.let {
                    val existingName = it.name
                    val existingProfilePhotoUrl = it.profilePhotoUrl

                    newCharm.name = existingName
                    newCharm.profilePhotoUrl = existingProfilePhotoUrl

                    // When true, the stored summaryMessage also replaces the incoming one; when
                    // false, the incoming summary is kept.
                    if (updateDisplayAttributes) {
                        newCharm.summaryMessage = it.summaryMessage
                    }
                }
            } catch (e: Throwable) {
                ErrorLogger.d(e)
            }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun mergeCurrentUserInfo(currentUser: User?): User? {
            // A null user returns null without touching storage.
            currentUser?.let {
                // The four id and count collections are always taken from the stored user, even
                // when the stored values are null. The channel setting is copied only when the
                // incoming user has none.
                UserSession.getInstance().getUserFromDb()?.let { existingUser ->
                    it.sayHiCountMap = existingUser.sayHiCountMap
                    it.matchIds = existingUser.matchIds
                    it.flagIds = existingUser.flagIds
                    it.remindedUserIds = existingUser.remindedUserIds
                    if (it.channelSetting == null) {
                        it.channelSetting = existingUser.channelSetting
                    }
                }

                // Saves through UserSession rather than the DAO, and returns the same mutated
                // object.
                UserSession.getInstance().saveUser(it)
            }

            return currentUser
        }

        @JvmStatic
        fun insertCharm(charm: Charm?): Completable? {
            // Returns null for a null charm. Otherwise the Completable is cold, so the insert
            // happens only when the caller subscribes: it runs on io and completes on the main
            // thread.
            return charm?.let {
                Completable.fromCallable{
                    TwineRoomDatabase
                        .getDatabase(TwineApplication.getInstance())
                        .twineDao
                        .insertCharm(it)
                }            .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun clearDatabase() {
            // Wipes every table of the database in the background. Both callbacks are empty, so
            // the caller is never told whether it worked.
            Completable.fromAction {
                val db =
                    TwineRoomDatabase.getDatabase(TwineApplication.getInstance())
                db.clearAllTables()

            }.subscribeOn(Schedulers.io())
                .subscribe({
                }) {
                }
        }

        @JvmStatic
        fun deleteFeedUser(feedUser: FeedUser?) {
            // Runs on the calling thread and does nothing for null.
            feedUser?.let {
                TwineRoomDatabase
                    .getDatabase(TwineApplication.getInstance())
                    .twineDao.deleteFeedUser(feedUser)
            }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun deleteStaleFeedUsers() {
            // The cutoff is computed inside the callable, so it is measured when the work runs and
            // not when the method is called: 60 × 86,400,000 ms = 5,184,000,000 ms.
            Completable.fromCallable{
                // 60 days back from now
                val cutoffTime = System.currentTimeMillis() - 5184000000L
                TwineRoomDatabase
                    .getDatabase(TwineApplication.getInstance())
                    .twineDao.deleteOldFeedUsers(cutoffTime)
            }
                .compose(SchedulerProvider.applySchedulers<Any>())
                .subscribe({}) {
                    // This is the only feedback on failure; nothing reaches the caller.
                    it.printStackTrace()
                }
        }

        @SuppressLint("CheckResult")
        fun deleteUploadData(data: FileUploadData?) {
            data?.let {
                TwineRoomDatabase
                    .getDatabase(TwineApplication.getInstance())
                    .twineDao.deleteFileUpload(data)
            }
        }

        fun getUploadData(): List<FileUploadData>? {
            return TwineRoomDatabase
                .getDatabase(TwineApplication.getInstance())
                .twineDao.getFileUploads()
        }


        @JvmStatic
        fun getCharm(id: Int?): Charm? {
            // A null id returns null without opening the database; updateCharm depends on this
            // lookup.
            return id?.let {
                TwineRoomDatabase
                    .getDatabase(TwineApplication.getInstance())
                    .twineDao
                    .getCharm(it)
            }
        }

        @JvmStatic
        fun observeFeedUser(userId: Int): LiveData<FeedUser> {

                // The result is LiveData, so callers observe it for changes instead of reading a
                // single value.
                return TwineRoomDatabase
                    .getDatabase(TwineApplication.getInstance())
                    .twineDao
                    .observeFeedUser(userId)

        }

        @JvmStatic
        fun getFeedUserByUserId(userId: String): FeedUser? {

            // The string is passed unchanged to the DAO's username lookup.
            return TwineRoomDatabase
                .getDatabase(TwineApplication.getInstance())
                .twineDao
                .getFeedUserByUsername(userId)

        }

        fun getFeedUsersByIds(userIds: List<Int>?): Single<List<FeedUser>> {
            return userIds?.let { ids ->
                val db: TwineDao = TwineRoomDatabase
                    .getDatabase(TwineApplication.getInstance())
                    .twineDao
                // Ids are turned into strings for the same query that getFeedUsersByStringIds
                // uses, e.g. [12, 7] becomes ["12", "7"].
                db.getFeedUsersByIds(ids.map { "$it" })
            } ?: Single.error(Throwable())
        }

        @JvmStatic
        fun getFeedUsersByStringIds(userIds: List<String>?): Single<List<FeedUser>>? {
            // Unlike the Int version above, a null list returns null and not an error Single.
            return userIds?.let {
                TwineRoomDatabase
                    .getDatabase(TwineApplication.getInstance())
                    .twineDao
                    .getFeedUsersByIds(it)
            }
        }


        @JvmStatic
        fun findNotification(id: Long): Notification? {
            // Blocks the calling thread, as getNotifications does.
            return TwineRoomDatabase
                .getDatabase(TwineApplication.getInstance())
                .twineDao
                .getNotification(id)
        }

        fun getNotifications(): List<Notification>? {
            return TwineRoomDatabase
                .getDatabase(TwineApplication.getInstance())
                .twineDao
                .getAllNotifications()
        }

        @JvmStatic
        fun loadAllFeedUsers(): Single<List<FeedUser>> {
            // The DAO's Single is returned without a scheduler, so the caller chooses the threads.
            return TwineRoomDatabase
                .getDatabase(TwineApplication.getInstance())
                .twineDao.getFeedUsers()
        }

        @JvmStatic
        fun clearAllData() {
            // Only clearFeedUsers runs, and it runs synchronously; clearDatabase is the method
            // that wipes every table.
            TwineRoomDatabase.getDatabase(TwineApplication.getInstance()).twineDao.clearFeedUsers()
        }

        @JvmStatic
        fun getNotificationsSnapshot(): List<Notification>? {
            // Despite the name, this returns only unread notifications, read once on the calling
            // thread.
            return TwineRoomDatabase
                .getDatabase(TwineApplication.getInstance())
                .twineDao.getUnreadNotifications()
        }

        @JvmStatic
        fun getUnreadNotificationCount(): Long {
            // A blocking count; call it off the main thread.
            return TwineRoomDatabase
                .getDatabase(TwineApplication.getInstance())
                .twineDao
                .countUnreadNotifications()
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun saveCharm(charm: Charm?) {
            // Subscribes itself, unlike insertCharm, and ignores both the result and any error.
            charm?.let {
                Completable.fromAction {
                    TwineRoomDatabase
                        .getDatabase(TwineApplication.getInstance())
                        .twineDao
                        .insertCharm(it) // insert-or-replace: the stored charm takes the new state
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}) {
                    }
            }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun saveCharms(charms: List<Charm>?) {
            charms?.let {
                // The whole list goes to the DAO in a single insertCharms call on io.
                Completable.fromAction {
                    TwineRoomDatabase
                        .getDatabase(TwineApplication.getInstance())
                        .twineDao
                        .insertCharms(it)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}) {
                    }
            }
        }

        @SuppressLint("CheckResult")
        fun saveUploadDataAsync(data: FileUploadData?) {
            data?.let {
                // There is no observeOn, because nothing runs after completion.
                Completable.fromAction {
                    TwineRoomDatabase
                        .getDatabase(TwineApplication.getInstance())
                        .twineDao
                        .insertFileUpload(it)
                }
                    .subscribeOn(Schedulers.io())
                    .subscribe({}) {
                    }
            }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun saveNotificationAsync(notification: Notification): Single<Long> {
            // No scheduler is applied, so the insert runs on whichever thread subscribes unless
            // the caller adds subscribeOn. The Long returned is the DAO's insertNotification
            // result.
            return Single.fromCallable{
                TwineRoomDatabase
                    .getDatabase(TwineApplication.getInstance())
                    .twineDao
                    .insertNotification(notification)
            }.doOnSuccess {
                // Runs only after a successful insert, so listeners reload once the row is stored.
                EventBus.getDefault().post(ReloadNotifications())
            }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun saveUser(user: User?) {
            // A null user completes normally with nothing written. Unlike mergeCurrentUserInfo,
            // this writes straight to the DAO.
            Single.fromCallable{
                if (user != null) {
                    TwineRoomDatabase
                        .getDatabase(TwineApplication.getInstance())
                        .twineDao
                        .insertUser(user)
                }
            }.subscribeOn(Schedulers.io())
                .subscribe({}) {
                    it.printStackTrace()
                }
        }

        fun syncNotifications(): Single<Boolean> {
            // Runs the DAO's clearAll, then resets the badge. The reset happens only if clearAll
            // did not throw, and nothing runs until the returned Single is subscribed.
            return Single.fromCallable{
                TwineRoomDatabase
                    .getDatabase(TwineApplication.getInstance())
                    .twineDao.clearAll()
                return@fromCallable true
            }.compose(SchedulerProvider.applySchedulers())
                .doOnSuccess {
                    UserFeedManager.getInstance()
                        .resetBadgeCount(TwineApplication.getInstance())
                }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun deleteNotificationAsync(id: Long) {
            // Marks the notification as read rather than removing the row.
            Completable.fromAction {
                TwineRoomDatabase
                    .getDatabase(TwineApplication.getInstance())
                    .twineDao
                    .markNotificationRead(id)
            }
                .subscribeOn(Schedulers.io())
                .doOnComplete {
                    // The badge is decremented on the io thread, and only after the update
                    // completed without error.
                    UserFeedManager.getInstance()
                        .decrementBadgeCount(TwineApplication.getInstance())
                }
                .subscribe({}) {
                }
        }

        /**
         * Does the same two steps as deleteNotificationAsync, but on the calling thread. If
         * markNotificationRead throws, the decrement is skipped and the exception reaches the
         * caller.
         */
        fun markNotificationAsRead(id: Long) {
            TwineRoomDatabase
                .getDatabase(TwineApplication.getInstance())
                .twineDao
                .markNotificationRead(id)
            UserFeedManager.getInstance()
                .decrementBadgeCount(TwineApplication.getInstance())
        }

        @JvmStatic
        fun insertFeedUser(feedUser: FeedUser?) {
            // No error callback is passed, so a failed insert goes to RxJava's global error
            // handler instead of being swallowed as in saveCharm.
            Single.fromCallable {
                if (feedUser != null) {
                    TwineRoomDatabase
                        .getDatabase(TwineApplication.getInstance())
                        .twineDao
                        .insertFeedUser(feedUser)
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }

        @JvmStatic
        fun insertFeedUserSync(feedUser: FeedUser?) {
            // Blocking version of insertFeedUser; null is ignored.
            feedUser?.let {
                TwineRoomDatabase
                    .getDatabase(TwineApplication.getInstance())
                    .twineDao.insertFeedUser(feedUser)
            }
        }
    }
}
