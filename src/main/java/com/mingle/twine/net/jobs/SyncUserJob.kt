/*
 * Schedules a one-off background job that reloads the signed-in user from the server and spreads
 * the result through the app. enqueue gets a WorkManager from WorkManagerProvider and submits the
 * job under a unique name. doWork starts the repository reload. UserUpdateConsumer handles the new
 * user, comparing it with the user captured before the reload, and ErrorConsumer logs a failed
 * reload.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mingle.global.token.ErrorLogger
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.requests.Base
import com.mingle.twine.room.TwineRoomFacade
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.UserFeedManager
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class SyncUserJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
   companion object {
      @JvmStatic
      fun enqueue() {
         // A null WorkManager means the lookup failed and was already logged, so nothing is
         // enqueued. REPLACE cancels an unfinished earlier request with the same name, keeping at
         // most one sync pending.
         WorkManagerProvider.getWorkManager()?.let { workManager ->
            workManager.enqueueUniqueWork("SyncUserJob",
                         ExistingWorkPolicy.REPLACE,
                         OneTimeWorkRequest.Builder(SyncUserJob::class.java)
                                      .build())
         }
      }
   }

   override fun doWork(): ListenableWorker.Result {
      try {
         val base = Base(applicationContext)
         val userSession = UserSession.getInstance()
         // With no current user, no reload is started and the job still succeeds.
         userSession.currentUser?.let { user ->
            TwineRepository.getInstance()
               .reloadUserInfo(user.id, base.toMap())
               .subscribe(UserUpdateConsumer(user), ErrorConsumer)
         }
      } catch (ex: Throwable) {
         ex.printStackTrace()
      }

      // Success is returned even when the reload fails or throws, so WorkManager never retries
      // this job and failures show up only in logs.
      return ListenableWorker.Result.success()
   }

   // Stores the reloaded user and posts events for the state that changed against the previous user
   private class UserUpdateConsumer(private val user: User) : Consumer<User> {

      override fun accept(newUser: User) {
         try {
            TwineRoomFacade.saveUser(newUser)
            UserSession.getInstance()
               .setUser(newUser)
            TwineApplication.getInstance()
               .sendBaseRequest()
            UserFeedManager.getInstance()
               .shareInviteWithUser(newUser)

            // Compares against the user held before the reload: credits 10 before and 12 after
            // posts UserCreditsUpdatedEvent, while equal values post nothing.
            if (user.isPowerAccountInactive != newUser.isPowerAccountInactive) {
               EventBus.getDefault()
                              .post(UserPowerAccountUpdatedEvent())
            }
            if (user.credits != newUser.credits) {
               EventBus.getDefault()
                              .post(UserCreditsUpdatedEvent())
            }

            // Posted on every reload that gets this far, after any change-specific events.
            EventBus.getDefault()
               .post(UserReloadedEvent())
         } catch (t: Throwable) {
            // If an earlier step throws, the later steps, including every event, are skipped.
            ErrorLogger.logException(t)
         }
      }
   }

   private object ErrorConsumer : Consumer<Throwable> {
      override fun accept(t: Throwable) {
         // Only a fixed message is logged, not the throwable itself.
         ErrorLogger.logError("Update user info failed")
      }
   }
}
