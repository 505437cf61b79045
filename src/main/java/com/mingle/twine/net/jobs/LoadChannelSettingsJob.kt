/*
 * Refreshes the channel settings of the signed-in user in the background. doWork starts a fetch
 * for a fixed channel name and returns success at once. The result arrives later in
 * ChannelSettingsConsumer, which stores it on the current user, saves the user and posts
 * UserReloadedEvent.
 */
package com.mingle.twine.net.jobs

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mingle.twine.models.ChannelSettings
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class LoadChannelSettingsJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    @SuppressLint("CheckResult")
    override fun doWork(): Result {
        TwineRepository.getInstance().fetchChannelSettings("ukcupid").subscribe(ChannelSettingsConsumer, ChannelSettingsErrorConsumer)

        return Result.success()
    }

    object ChannelSettingsConsumer : Consumer<ChannelSettings> {

        override fun accept(channelSettings: ChannelSettings) {
            val session = UserSession.getInstance()
            val user = session.currentUser
            // If nobody is signed in when the result arrives, the settings are dropped.
            if (user != null) {
                user.setChannelSetting(channelSettings)
                UserSession.getInstance().saveUser(user)
                EventBus.getDefault().post(UserReloadedEvent())
            }
        }
    }

    object ChannelSettingsErrorConsumer : Consumer<Throwable> {

        /**
         * Fetch errors are ignored, so a failed refresh leaves the saved settings as they were.
         */
        override fun accept(throwable: Throwable) {}
    }

    companion object {

        @JvmStatic
        fun enqueue() {
            WorkManagerProvider.getWorkManager()?.let {
                // REPLACE means a new request takes the place of any pending or running one with
                // this name, so at most one is active.
                it.enqueueUniqueWork(
                        "LoadChannelSettingsJob",
                        ExistingWorkPolicy.REPLACE,
                        OneTimeWorkRequestBuilder<LoadChannelSettingsJob>().build()
                )
            }
        }
    }
}
