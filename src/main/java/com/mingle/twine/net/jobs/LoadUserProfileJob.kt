/*
 * Fetches feed-user profiles for a list of ids and merges them into the Room cache. enqueue stores
 * the ids and flags in the work input, and doWork reads them back. filterStaleUserIds drops ids
 * whose cached copy is still fresh unless force is set, and only the remaining ids are requested
 * from the server. FeedUsersObserver saves the results in one transaction. LoadFeedUsersDoneEvent
 * carries the originally requested ids and is posted either at once, when nothing needs fetching,
 * or after saving.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.eventbus.FeedUserLoadedEvent
import com.mingle.twine.models.eventbus.LoadFeedUsersDoneEvent
import com.mingle.twine.room.TwineRoomDatabase
import com.mingle.twine.room.TwineRoomFacade
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.utils.UserFeedManager
import com.mingle.twine.utils.observers.SingleObserverBase
import org.greenrobot.eventbus.EventBus

class LoadUserProfileJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    private fun filterStaleUserIds(userIds: Array<String>?, force: Boolean): List<String> {
        val stale = mutableListOf<String>()
        if (userIds != null) {
            for (id in userIds) {
                // force skips the cache lookup and treats every id as stale.
                if (force) {
                    stale.add(id)
                } else {
                    val user = TwineRoomFacade.getFeedUserByUserId(id)
                    // Stale means there is no cached row, or the row is older than 30 minutes
                    // (1,800,000 ms). A row cached 31 minutes ago is 1,860,000 ms old and is
                    // refetched; one cached 10 minutes ago is kept.
                    if (user == null || System.currentTimeMillis() - user.cacheTime > 30 * 60 * 1000L) {
                        stale.add(id)
                    }
                }
            }
        }

        return stale
    }

    private fun fetchProfiles(userIds: Array<String>?, force: Boolean, getInteractionInfo: Boolean, deleteUnblockMatch: Boolean) {
        val finalIds = filterStaleUserIds(userIds, force)

        if (finalIds.isEmpty()) {
            // No network request is made, but listeners still get the done event, so they are not
            // left waiting.
            EventBus.getDefault().post(LoadFeedUsersDoneEvent(userIds, deleteUnblockMatch))
            return
        }
        TwineRepository.getInstance().fetchUserProfilesByIds(finalIds, getInteractionInfo).subscribe(FeedUsersObserver(userIds, deleteUnblockMatch))
    }

    override fun doWork(): Result {
        try {
            val force = inputData.getBoolean(FORCE_REFRESH, false)
            val getInteractionInfo = inputData.getBoolean(GET_INTERACTION_INFO, false)
            val deleteUnblockMatches = inputData.getBoolean(SHOULD_DELETE_UNBLOCK_MATCH, false)

            // Without a user id array, nothing is fetched and no event is posted.
            inputData.getStringArray(USER_IDS)?.let {
                fetchProfiles(it, force, getInteractionInfo, deleteUnblockMatches)
            }
        } catch (e: Throwable) {
            // Errors are logged, and the job still returns success.
            timber.log.Timber.w("onHandleIntent: %s", e.message)
        }
        return Result.success()
    }

    private class FeedUsersObserver(private val userIds: Array<String>?, private val deleteUnblockMatch: Boolean) : SingleObserverBase<ArrayList<FeedUser>>() {

        public override fun onSuccess(feedUpdated: ArrayList<FeedUser>) {
            val roomDatabase = TwineRoomDatabase.getDatabase(TwineApplication.getInstance())
            roomDatabase.runInTransaction {
                for (feedUser in feedUpdated) {
                    // An existing row is updated by copying the new fields onto it; a user not yet
                    // cached is saved as a new row.
                    val feedUserOld = TwineRoomFacade.getFeedUserByUserId(feedUser.id.toString())
                    if (feedUserOld != null) {
                        UserFeedManager.getInstance().copyUserFieldsAndSyncSave(feedUser, feedUserOld)
                    } else {
                        UserFeedManager.getInstance().saveUserSync(feedUser)
                    }
                }
                // Posted inside the transaction block after every profile has been saved. The done
                // event lists the requested ids, which can include ids that were still fresh or
                // that the server did not return.
                EventBus.getDefault().post(LoadFeedUsersDoneEvent(userIds, deleteUnblockMatch))
                EventBus.getDefault().post(FeedUserLoadedEvent(feedUpdated))
            }
        }
    }

    companion object {
        private const val USER_IDS = "arg-user-ids"
        private const val INBOX_IDS = "arg-inbox-ids"
        private const val FORCE_REFRESH = "arg-force-refresh"
        private const val GET_INTERACTION_INFO = "arg-get-interaction-info"
        private const val SHOULD_DELETE_UNBLOCK_MATCH = "arg-block-users"

        @JvmStatic
        @JvmOverloads
        fun enqueue(userIds: List<String>?, inboxIds: List<String>?, force: Boolean, getInteractionInfo: Boolean, deleteUnblockMatch: Boolean = false) {
            val params = workDataOf(
                    USER_IDS to userIds?.toTypedArray(),
                    INBOX_IDS to inboxIds?.toTypedArray(),
                    FORCE_REFRESH to force,
                    GET_INTERACTION_INFO to getInteractionInfo,
                    SHOULD_DELETE_UNBLOCK_MATCH to deleteUnblockMatch
            )

            WorkManagerProvider.getWorkManager()?.let { provider ->
                provider.enqueue(
                        OneTimeWorkRequestBuilder<LoadUserProfileJob>().apply {
                            setInputData(params)
                        }.build()
                )
            }
        }
    }
}
