/*
 * A lifecycle observer that runs Play in-app updates for one activity. On create, it reads the
 * persisted JSON config and lets InAppUpdateConfig choose a flexible or immediate prompt. On
 * resume, it restarts a developer-triggered update that is already in progress.
 * installStateUpdatedListener finishes a flexible download, clears the stored config and detaches
 * itself, and it is also detached on destroy. It must be added to a lifecycle to get these calls.
 */
package com.mingle.twine.models

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.gson.Gson
import com.mingle.global.token.ErrorLogger
import com.mingle.twine.session.AppPreferences2
import java.util.concurrent.TimeUnit

class InAppUpdateManager(val activity: Activity, val requestCode: Int) : LifecycleObserver {
    /**
     * Created from the activity once per instance and shared by every callback.
     */
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)

    /**
     * Once a flexible download reaches DOWNLOADED, the stored config is cleared before the
     * install, so the next check starts fresh.
     */
    private val installStateUpdatedListener: InstallStateUpdatedListener = InstallStateUpdatedListener { installState ->
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            clearUpdateConfig()

            appUpdateManager.completeUpdate()

            unregisterListener()
        }
    }

    private fun clearUpdateConfig() {
        AppPreferences2.getInstance().setInAppUpdateConfig(activity, null)
    }

    /**
     * Any throwable from starting the flow is logged and swallowed, so it never escapes a
     * lifecycle callback.
     */
    private fun startUpdate(info: AppUpdateInfo, type: Int, requestCode: Int) {
        try {
            appUpdateManager.startUpdateFlowForResult(info, type, activity, requestCode)
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun checkForUpdate() {
        try {
            val task = appUpdateManager.appUpdateInfo

            task.addOnSuccessListener(object : OnSuccessListener<AppUpdateInfo> {
                override fun onSuccess(result: AppUpdateInfo) {
                    if (result.updateAvailability() == 2 /*UpdateAvailable*/) {
                        val gson = Gson()

                        var config = gson.fromJson<InAppUpdateConfig.Config>(AppPreferences2.getInstance().getInAppUpdateConfig(activity), InAppUpdateConfig.Config::class.java)
                        if (config == null) {
                            // With no stored config, one is built from a timestamp backdated by
                            // the staleness days. For example, 3 stale days gives now minus
                            // 259200000 ms, and a null staleness gives now.
                            config = InAppUpdateConfig.Config(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(result.clientVersionStalenessDays()?.toLong() ?: 0))
                        }

                        val updateConfig = InAppUpdateConfig.create(config)

                        // The flexible prompt is tried first, and the immediate prompt only if
                        // flexible isn't chosen or isn't allowed.
                        if (updateConfig.shouldShowFlexibleUpdate() && result.isUpdateTypeAllowed(0)) {
                            updateConfig.onFlexibleShown()

                            // Registered before the flow starts, so the DOWNLOADED state is
                            // caught.
                            appUpdateManager.registerListener(installStateUpdatedListener)

                            startUpdate(result, 0, requestCode)
                        } else if (updateConfig.shouldShowImmediateUpdate() && result.isUpdateTypeAllowed(1)) {
                            updateConfig.onImmediateShown()

                            startUpdate(result, 1 /*Immediate*/, requestCode)
                        }

                        // Saved even when no prompt starts, so a config built above is reused on
                        // later checks instead of being rebuilt from staleness.
                        AppPreferences2.getInstance().setInAppUpdateConfig(activity, gson.toJson(config))
                    } else if (result.updateAvailability() == 1 /*NoUpdate*/) {
                        clearUpdateConfig()

                        // IMPORTANT: Remember to unregister the listener when you are done with it.
                        unregisterListener()
                    } else if (result.installStatus() == 11 /*Downloaded*/) {
                        // A flexible update downloaded earlier is installed now, so the stored
                        // config is cleared first.
                        clearUpdateConfig()

                        // Install the flexible update that was already downloaded
                        appUpdateManager.completeUpdate()

                        // IMPORTANT: Remember to unregister the listener when you are done with it.
                        unregisterListener()
                    }
                }
            })
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeUpdateIfNeeded() {
        try {
            val task = appUpdateManager.appUpdateInfo

            task.addOnSuccessListener(OnSuccessListener<AppUpdateInfo> { result ->
                if (result.updateAvailability() == 3 /*DeveloperTriggeredUpdateInProgress*/) {
                    var config = Gson().fromJson<InAppUpdateConfig.Config>(AppPreferences2.getInstance().getInAppUpdateConfig(activity), InAppUpdateConfig.Config::class.java)
                    if (config == null) {
                        config = InAppUpdateConfig.Config(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(result.clientVersionStalenessDays()?.toLong() ?: 0))
                    }

                    val updateConfig = InAppUpdateConfig.create(config)
                    // An immediate prompt wins when it is due or already shown. Only otherwise is
                    // the flexible prompt resumed.
                    if ((updateConfig.shouldShowImmediateUpdate() || updateConfig.isImmediateVisible()) && result.isUpdateTypeAllowed(1)) {
                        startUpdate(result, 1, requestCode)
                    } else if ((updateConfig.shouldShowFlexibleUpdate() || updateConfig.isFlexibleVisible()) && result.isUpdateTypeAllowed(0)) {
                        appUpdateManager.registerListener(installStateUpdatedListener)

                        startUpdate(result, 0, requestCode)
                    }
                }
            })
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterListener() {
        appUpdateManager.unregisterListener(installStateUpdatedListener)
    }
}
