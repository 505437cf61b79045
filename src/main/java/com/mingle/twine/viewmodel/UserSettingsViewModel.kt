/*
 * Holds an editable copy of the user's notification settings, lets toggles change it, and reports
 * through settingsChanged whether it differs from the session user's settings. saveSettings sends
 * the edited settings through UserRepository, raising loading on subscribe, clearing it on every
 * notification and posting the outcome to errors. Subscriptions are disposed in onCleared.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.models.User
import com.mingle.twine.repository.UserRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable

class UserSettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val loading = MutableLiveData<Boolean>()
    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    private val errors = SingleLiveEvent<Throwable>()
    fun getErrors(): LiveData<Throwable> {
        return errors
    }

    private val settingsChanged = MutableLiveData<Boolean>()
    fun getSettingsChanged(): LiveData<Boolean> {
        return settingsChanged
    }

    private val disposables = CompositeDisposable()
    private lateinit var userRepository: UserRepository
    private var user: User? = null

    /**
     * Only this constructor sets userRepository, which saveSettings needs; the primary constructor
     * leaves it uninitialized.
     */
    constructor(application: Application, userRepository: UserRepository) : this(application) {
        this.userRepository = userRepository
        user = userRepository.userCopy
    }

    /**
     * Each getter reads a push flag named differently from the property: alerts reads NewHi, sound
     * NewLike, vibration NewLuckySpin, preview NewMessage, read receipts NewPromotion; all default
     * to false without a copy or settings.
     */
    val isAlertsEnabled: Boolean
        get() = user?.userSetting?.isPushNotificationNewHiEnable ?: false
    val isSoundEnabled: Boolean
        get() = user?.userSetting?.isPushNotificationNewLikeEnable ?: false
    val isVibrationEnabled: Boolean
        get() = user?.userSetting?.isPushNotificationNewLuckySpinEnable ?: false
    val isPreviewEnabled: Boolean
        get() = user?.userSetting?.isPushNotificationNewMessageEnable ?: false
    val isReadReceiptEnabled: Boolean
        get() = user?.userSetting?.isPushNotificationNewPromotionEnable ?: false

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Each setter writes the same flag its getter reads, then recomputes the dirty flag; nothing
     * reaches the server until saveSettings.
     */
    fun setAlertsEnabled(alertsEnabled: Boolean) {
        user?.userSetting?.isPushNotificationNewHiEnable = alertsEnabled
        updateSettingsChanged()
    }

    fun setSoundEnabled(soundEnabled: Boolean) {
        user?.userSetting?.isPushNotificationNewLikeEnable = soundEnabled
        updateSettingsChanged()
    }

    fun setVibrationEnabled(vibrationEnabled: Boolean) {
        user?.userSetting?.isPushNotificationNewLuckySpinEnable = vibrationEnabled
        updateSettingsChanged()
    }

    fun setPreviewEnabled(previewEnabled: Boolean) {
        user?.userSetting?.isPushNotificationNewMessageEnable = previewEnabled
        updateSettingsChanged()
    }

    fun setReadReceiptEnabled(readReceiptEnabled: Boolean) {
        user?.userSetting?.isPushNotificationNewPromotionEnable = readReceiptEnabled
        updateSettingsChanged()
    }

    // Compares the session user's settings with the edited copy
    private fun updateSettingsChanged() {
        val settings = listOfNotNull(UserSession.getInstance().currentUser?.userSetting, user?.userSetting)
        // All five flags are compared; example: session NewHi true and copy NewHi false makes the
        // result true even if the other four match. With either side missing it falls back to
        // false.
        if (settings.size == 2) {
            settingsChanged.setValue(settings[0].isPushNotificationNewHiEnable != settings[1].isPushNotificationNewHiEnable ||
                    settings[0].isPushNotificationNewLuckySpinEnable != settings[1].isPushNotificationNewLuckySpinEnable ||
                    settings[0].isPushNotificationNewMessageEnable != settings[1].isPushNotificationNewMessageEnable ||
                    settings[0].isPushNotificationNewPromotionEnable != settings[1].isPushNotificationNewPromotionEnable ||
                    settings[0].isPushNotificationNewLikeEnable != settings[1].isPushNotificationNewLikeEnable)
            return
        }
        settingsChanged.setValue(false)
    }

    fun saveSettings() {
        // Sends the edited settings instance itself, not a copy, and returns silently if the copy
        // or its settings are missing. Success posts null to errors; settingsChanged is not reset
        // here.
        val settings = user?.userSetting ?: return
        disposables.add(userRepository.updateUserSetting(settings)
                        .doOnSubscribe { loading.setValue(true) }
                        .doOnEach { loading.setValue(false) }
                        .subscribe({ _ -> errors.setValue(null) }, { throwable -> errors.setValue(throwable) }))
    }
}
