/*
 * Runs as a WorkManager one-time job that tells a reward-eligible user a lucky spin is ready. The
 * companion's schedule enqueues the job under a fixed unique name. When the app is in the
 * background, doWork posts a system notification. When the app is in the foreground, it saves an
 * in-app notification record on the main thread, raises the badge count and shows a top sheet,
 * whose ReadyActionListener later opens the spin dialog. The foreground path also posts a
 * LuckySpinReadyEvent on the EventBus.
 */
package com.mingle.twine.net.jobs

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.SplashScreenActivity
import com.mingle.twine.activities.VerifyPhotoActivity
import com.mingle.twine.models.Notification
import com.mingle.twine.models.eventbus.LuckySpinReadyEvent
import com.mingle.twine.room.TwineRoomFacade
import com.mingle.twine.utils.NavigationQueue
import com.mingle.twine.utils.UserFeedManager
import com.mingle.twine.utils.SchedulerProvider
import com.mingle.twine.dialogs.LuckySpinDialog
import com.mingle.twine.dialogs.TopSheetNotificationDialog
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * A background job that tells the user that a lucky spin is ready.
 */
class LuckySpinTriggerJob constructor(
        appContext: Context,
        workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    /**
     * Every path returns success, so a skipped or failed display is never retried.
     */
    override fun doWork(): Result {
        if (!UserFeedManager.getInstance().isRewardEligible) {
            return Result.success()
        }
        val twineApplication = TwineApplication.getInstance()

        if (!twineApplication.isAppForeground) {
            showNotification()
        } else {
            Handler(Looper.getMainLooper()).post {
                // Skips everything when a LuckySpinDialog is already at the head of the navigation
                // queue, so no second prompt stacks over it.
                if (NavigationQueue.getInstance().peek() !is LuckySpinDialog) {
                    val info = applicationContext.getString(R.string.tw_lucky_spin_noti_content)
                    val now = System.currentTimeMillis()
                    val notification = com.mingle.twine.models.Notification()
                    // One timestamp serves as both group id and time, so now = 1000 gives groupId
                    // 1000 and time 1000.
                    notification.groupId = now
                    notification.time = now
                    notification.message = info
                    notification.data = Notification.NotificationInfo("lucky_spin_ready")
                    // The record is saved before the sheet is shown so that its generated id can
                    // reach ReadyActionListener. Save errors are swallowed, so a failed save shows
                    // no sheet and leaves the badge unchanged.
                    TwineRoomFacade.saveNotificationAsync(notification)
                            .compose(SchedulerProvider.computation())
                            .subscribe({ notificationId ->
                                UserFeedManager.getInstance().incrementBadgeCount(applicationContext)
                                val activity = TwineApplication.getInstance().currentActivity
                                // Only the top sheet is suppressed for VerifyPhotoActivity opened
                                // from SCAMMER_LOGIN; the badge increment above still happens.
                                if (!(activity is VerifyPhotoActivity && activity.getFromScreen() == VerifyPhotoActivity.Source.SCAMMER_LOGIN)) {
                                    TopSheetNotificationDialog.showWithRightImage(
                                            info,
                                            R.drawable.tw_ic_gifts_big,
                                            ReadyActionListener(notificationId))
                                }
                            }, NoOpErrorConsumer.get())
                }
            }
            // post the lucky spin ready event
            EventBus.getDefault().post(LuckySpinReadyEvent())
        }
        return Result.success()
    }

    private fun showNotification() {
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(applicationContext, SplashScreenActivity::class.java)
        intent.putExtra("n_type", "lucky_spin_push")

        // FLAG_ONE_SHOT lets the intent fire once. FLAG_UPDATE_CURRENT refreshes the extras of a
        // matching existing PendingIntent.
        val flags =
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, flags)

        // get() blocks the worker thread until the bitmap is decoded, and it throws if the load
        // fails.
        val bm = Glide.with(applicationContext)
                .asBitmap()
                .load(R.drawable.tw_ic_gifts_big)
                .submit()
                .get()

        val builder = NotificationCompat.Builder(applicationContext, "jsh")
        builder.setAutoCancel(true)
        builder.setSmallIcon(R.drawable.tw_ic_status_bar_icon)
        builder.setLargeIcon(bm)
        builder.setContentTitle(applicationContext.getString(R.string.tw_app_name))
        builder.setContentText(applicationContext.getString(R.string.tw_lucky_spin_noti_content))
        builder.setColor(ContextCompat.getColor(applicationContext, R.color.tw_primaryColor))
        builder.setContentIntent(pendingIntent)
        // Before Android O, sound, vibration and heads-up priority are set on the builder itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setDefaults(android.app.Notification.DEFAULT_ALL)
            builder.setPriority(android.app.Notification.PRIORITY_HIGH)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(android.app.Notification.VISIBILITY_PUBLIC)
        }
        // Because the id is fixed, a later lucky spin notification replaces the shown one instead
        // of adding another.
        notificationManager.notify(888, builder.build())
    }

    companion object {

        /**
         * Schedules the job after the given delay, replacing any pending one
         */
        @JvmStatic
        fun schedule(inMillis: Long?) {
            // A null, zero or negative delay schedules nothing.
            val isValidTime = inMillis != null && inMillis > 0
            if (!isValidTime) {
                return
            }
            val wm = WorkManagerProvider.getWorkManager() ?: return
            val policy = ExistingWorkPolicy.REPLACE
            val request = OneTimeWorkRequest.Builder(LuckySpinTriggerJob::class.java)
                    .setInitialDelay(inMillis!!, TimeUnit.MILLISECONDS)
                    .build()
            // REPLACE cancels any pending run and restarts the delay. For example, calling
            // schedule(60000) and then schedule(5000) gives one run, about 5 seconds after the
            // second call.
            wm.enqueueUniqueWork("LuckySpinTriggerJob", policy, request)
        }
    }
}
