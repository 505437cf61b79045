/*
 * Backs an account screen: it holds an editable copy of the user from UserRepository, compares it
 * with the UserSession user, and pushes state to the UI through LiveData. Toggles edit the copy
 * and recompute settingsChanged. saveSetting, logOut, deleteAccount and the two unlink calls start
 * RxJava requests whose subscriptions are kept in one CompositeDisposable and disposed in
 * onCleared. Each request raises loading on subscribe and reports its outcome through its own
 * LiveData. EventBus events keep canLogout and the copy's settings in step with the session user;
 * registration happens in the two-argument constructor and is undone in onCleared.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.CanLogoutChangedEvent
import com.mingle.twine.models.eventbus.UserSetttingUpdatedEvent
import com.mingle.twine.models.requests.Base
import com.mingle.twine.repository.UserRepository
import com.mingle.twine.session.TwineRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountViewModel(application: Application) : AndroidViewModel(application) {

    private val loading = MutableLiveData<Boolean>()
    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    /**
     * Posts null after a successful saveSetting and the throwable on failure, so observers must
     * treat null as success.
     */
    private val errors = SingleLiveEvent<Throwable>()
    fun getErrors(): LiveData<Throwable> {
        return errors
    }
    /**
     * Receives only failures of unlinkFacebook and unlinkGoogle.
     */
    private val accountErrors = SingleLiveEvent<Throwable>()
    fun getAccountErrors(): LiveData<Throwable> {
        return accountErrors
    }

    private val settingsChanged = MutableLiveData<Boolean>()
    fun getSettingsChanged(): LiveData<Boolean> {
        return settingsChanged
    }

    /**
     * True when the user's fbuserId is non-empty; no email field is read.
     */
    private val hasEmail = MutableLiveData<Boolean>()
    fun getHasEmail(): LiveData<Boolean> {
        return hasEmail
    }

    private val hasGoogleAccount = MutableLiveData<Boolean>()
    fun getHasGoogleAccount(): LiveData<Boolean> {
        return hasGoogleAccount
    }

    private val deleteResult = SingleLiveEvent<DeleteAccountResult>()
    fun getDeleteResult(): LiveData<DeleteAccountResult> {
        return deleteResult
    }

    /**
     * Used by logOut, not deleteAccount: null on success, the throwable on failure.
     */
    private val deleteError = SingleLiveEvent<Throwable>()
    fun getDeleteError(): LiveData<Throwable> {
        return deleteError
    }

    /**
     * Mirrors canLogoutUser, which asks the session user, not the isCanLogout property.
     */
    private val canLogout = MutableLiveData<Boolean>()
    fun getCanLogout(): LiveData<Boolean> {
        return canLogout
    }

    private val disposables = CompositeDisposable()
    private lateinit var userRepository: UserRepository
    /**
     * Edits land on this copy from userRepository.userCopy rather than on the session user, so the
     * two can be diffed.
     */
    private var user: User? = null

    /**
     * Only this constructor sets userRepository and registers with EventBus; built with the
     * one-argument constructor, saveSetting would throw on the uninitialized lateinit field. With
     * a null copy, hasEmail and hasGoogleAccount stay unset while settingsChanged and canLogout
     * still get values.
     */
    constructor(application: Application, userRepository: UserRepository) : this(application) {
        this.userRepository = userRepository
        val user = userRepository.userCopy
        this.user = user
        if (user != null) {
            hasEmail.setValue(!TextUtils.isEmpty(user.fbuserId))
            hasGoogleAccount.setValue(!TextUtils.isEmpty(user.google_user_id))
        }
        settingsChanged.setValue(false)
        canLogout.setValue(canLogoutUser)
        EventBus.getDefault().register(this)
    }

    /**
     * Reads the copy's isEnterToSend flag, defaulting to false when the copy or its settings are
     * missing.
     */
    val isCanLogout: Boolean
        get() = user?.userSetting?.isEnterToSend ?: false

    /**
     * Disposing cancels pending requests so their callbacks no longer write LiveData after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * True when either linked id is non-empty; with no user both checks see null, which
     * TextUtils.isEmpty treats as empty, so the result is false.
     */
    val isHasLinkedAccount: Boolean
        get() = !(TextUtils.isEmpty(user?.fbuserId) && TextUtils.isEmpty(user?.google_user_id))

    // Copies the name and linked account ids from the session user into the edited copy
    fun loadAccountInfo() {
        // listOfNotNull drops missing users, so index 0 is the session user and index 1 the copy
        // only when both exist.
        val users = listOfNotNull(UserSession.getInstance().currentUser, user)
        // If either is null the list has fewer than two entries and nothing is copied or posted.
        if (users.size == 2) {
            val source = users[0]
            val target = users[1]
            target.name = source.name
            target.fbuserId = source.fbuserId
            target.google_user_id = source.google_user_id
            hasEmail.setValue(!TextUtils.isEmpty(target.fbuserId))
            hasGoogleAccount.setValue(!TextUtils.isEmpty(target.google_user_id))
        }
    }

    fun setCanLogout(canLogout: Boolean) {
        // Writes the copy's isEnterToSend, then recomputes the dirty flag; nothing reaches the
        // server until saveSetting.
        user?.userSetting?.isEnterToSend = canLogout
        updateSettingsChanged()
    }

    // Compares the session user's settings with the edited copy
    private fun updateSettingsChanged() {
        val settings = listOfNotNull(UserSession.getInstance().currentUser?.userSetting, user?.userSetting)
        // Example: session isEnterToSend false and copy switched to true gives true; switching
        // back gives false. If either settings object is missing the flag falls back to false.
        if (settings.size == 2) {
            settingsChanged.setValue(settings[0].isEnterToSend != settings[1].isEnterToSend)
            return
        }
        settingsChanged.setValue(false)
    }

    fun saveSetting() {
        // Returns without a request when the copy has no settings; the repository receives a
        // copy() of the settings object, not the edited instance.
        val settings = user?.userSetting?.copy() ?: return
        // doOnEach clears loading on every notification, success or error alike. On success errors
        // receives null and settingsChanged is reset to false.
        disposables.add(userRepository.updateUserSetting(settings)
                        .doOnSubscribe { loading.setValue(true) }
                        .doOnEach { loading.setValue(false) }
                        .subscribe({ _ ->
                            errors.setValue(null)
                            settingsChanged.setValue(false)
                        }, { throwable -> errors.setValue(throwable) }))
    }

    fun logOut() {
        // Nothing happens without a session user.
        if (UserSession.getInstance().currentUser == null) { return }
        // loading is cleared only in doOnError; on completion the session is cleaned up and
        // deleteError receives null to signal success.
        disposables.add(TwineRepository.getInstance().logout()
                .doOnSubscribe { loading.setValue(true) }
                .doOnError { loading.setValue(false) }
                .subscribe(
                    Action {
                        TwineApplication.getInstance().cleanUpSession()
                        deleteError.setValue(null)
                    },
                    Consumer { throwable -> deleteError.setValue(throwable) }))
    }

    fun deleteAccount(openRating: Boolean) {
        // Uses the session user's id, not the copy's, and does nothing without a session user.
        val currentUser = UserSession.getInstance().currentUser ?: return
        // Same loading pattern as logOut: cleared only on error. Both paths post a
        // DeleteAccountResult echoing openRating, with a null throwable on success.
        disposables.add(TwineRepository.getInstance().deleteAccount(currentUser.id)
                .doOnSubscribe { loading.setValue(true) }
                .doOnError { loading.setValue(false) }
                .subscribe(
                    Action {
                        TwineApplication.getInstance().cleanUpSession()
                        deleteResult.setValue(DeleteAccountResult(openRating, null))
                    },
                    Consumer { e -> deleteResult.setValue(DeleteAccountResult(openRating, e)) }))
    }

    fun unlinkFacebook() {
        val currentUser = user ?: return
        // Starts from the Base request map and sends fbuser_id as null along with the copy's user
        // id.
        val params = Base(getApplication<Application>())
            .toMap()
        params["fbuser_id"] = null
        // doOnEvent clears loading for both success and error. On success the Facebook id is
        // cleared on the session user and the copy, both take canLogout from the response (false
        // if it is null), hasEmail goes false and canLogout is re-read from the session user.
        disposables.add(TwineRepository.getInstance().disconnectFacebook(currentUser.id, params)
            .doOnSubscribe { loading.setValue(true) }
            .doOnEvent(BiConsumer { _, _ -> loading.setValue(false) })
            .subscribe({ updatedUser: User? ->
                val sessionUser = UserSession.getInstance().currentUser
                if (sessionUser != null) {
                    sessionUser.fbuserId = null
                    sessionUser.setCanLogout(updatedUser?.canLogout() ?: false)
                }
                user?.fbuserId = null
                user?.setCanLogout(updatedUser?.canLogout() ?: false)
                hasEmail.setValue(false)
                canLogout.setValue(canLogoutUser)
            }) { throwable: Throwable? -> accountErrors.setValue(throwable) })
    }

    fun unlinkGoogle() {
        val currentUser = user ?: return
        val params = Base(getApplication<Application>())
            .toMap()
        // account_id carries the copy's google_user_id; unlike unlinkFacebook, no user id is
        // passed to the repository.
        params["account_id"] = currentUser.google_user_id
        // Same success path as unlinkFacebook, but for google_user_id and hasGoogleAccount;
        // failures go to accountErrors.
        disposables.add(TwineRepository.getInstance().disconnectGoogle(params)
            .doOnSubscribe { loading.setValue(true) }
            .doOnEvent(BiConsumer { _, _ -> loading.setValue(false) })
            .subscribe({ updatedUser: User? ->
                val sessionUser = UserSession.getInstance().currentUser
                if (sessionUser != null) {
                    sessionUser.google_user_id = null
                    sessionUser.setCanLogout(updatedUser?.canLogout() ?: false)
                }
                user?.google_user_id = null
                user?.setCanLogout(updatedUser?.canLogout() ?: false)
                hasGoogleAccount.setValue(false)
                canLogout.setValue(canLogoutUser)
            }) { throwable: Throwable? -> accountErrors.setValue(throwable) })
    }

    /**
     * Falls back to false when there is no session user.
     */
    val canLogoutUser: Boolean
        get() = UserSession.getInstance().currentUser?.canLogout() ?: false

    /**
     * Delivered on the main thread, which LiveData.setValue requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CanLogoutChangedEvent) {
        canLogout.setValue(canLogoutUser)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSetttingUpdatedEvent) {
        // Copies six flags from the session settings into the copy when both exist;
        // settingsChanged is not recomputed here.
        val settings = listOfNotNull(UserSession.getInstance().currentUser?.userSetting, user?.userSetting)
        if (settings.size == 2) {
            val session = settings[0]
            val target = settings[1]
            target.isEnterToSend = session.isEnterToSend
            target.isPushNotificationNewPromotionEnable = session.isPushNotificationNewPromotionEnable
            target.isPushNotificationNewLuckySpinEnable = session.isPushNotificationNewLuckySpinEnable
            target.isPushNotificationNewHiEnable = session.isPushNotificationNewHiEnable
            target.isPushNotificationNewLikeEnable = session.isPushNotificationNewLikeEnable
            target.isPushNotificationNewMessageEnable = session.isPushNotificationNewMessageEnable
        }
    }

    /**
     * throwable is null on success; openRating is the argument passed to deleteAccount.
     */
    data class DeleteAccountResult(val openRating: Boolean,
                                   val throwable: Throwable?)
}
