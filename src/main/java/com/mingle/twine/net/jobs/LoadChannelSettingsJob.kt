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
import com.mingle.twine.session.UserDataManager
import k.d.l0.f_2
import org.greenrobot.eventbus.EventBus

class LoadChannelSettingsJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    @SuppressLint("CheckResult")
    override fun doWork(): Result {
        TwineRepository.getInstance().fetchChannelSettings("ukcupid").subscribe(ChannelSettingsConsumer, ChannelSettingsErrorConsumer)

        return Result.success()
    }

    object ChannelSettingsConsumer : f_2<ChannelSettings> {

        override fun accept(channelSettings: ChannelSettings) {
            val session = UserDataManager.getInstance()
            val user = session.currentUser
            if (user != null) {
                user.setChannelSetting(channelSettings)
                UserDataManager.getInstance().saveUser(user)
                EventBus.getDefault().post(UserReloadedEvent())
            }
        }
    }

    object ChannelSettingsErrorConsumer : f_2<Throwable> {

        override fun accept(throwable: Throwable) {}
    }

    companion object {

        @JvmStatic
        fun enqueue() {
            WorkManagerProvider.getInstance()?.let {
                it.d(
                        "LoadChannelSettingsJob",
                        ExistingWorkPolicy.REPLACE,
                        OneTimeWorkRequestBuilder<LoadChannelSettingsJob>().build()
                )
            }
        }
    }
}
