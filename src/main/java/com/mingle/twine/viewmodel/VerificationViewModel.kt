/*
 * Exposes the signed-in user's verification state as LiveData and starts the upload of a pending
 * verification photo together with submitted credentials. On construction it registers with the
 * default EventBus, restores the saved email and code from AppPreferences2, and seeds the result
 * from the current user. onCleared unregisters it from the EventBus. submitCredentials saves the
 * credentials, raises loading and hands the photo path to TwineApplication.uploadMedia. The
 * UploadVerifyPhotoEvent handler then clears loading, publishes the event's throwable and re-reads
 * the result. setPendingPhotoPath has to run before submitCredentials, otherwise null is passed as
 * the path.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.eventbus.UploadVerifyPhotoEvent
import com.mingle.twine.models.eventbus.VerificationPhotoEvent
import com.mingle.twine.models.response.VerificationResult
import com.mingle.twine.session.AppPreferences2
import com.mingle.twine.session.UserSession
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerificationViewModel(application: Application) : AndroidViewModel(application) {
    private val verificationResult = MutableLiveData<VerificationResult>()
    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<Throwable>()
    /**
     * Set by the UI through setPendingPhotoPath and read only when submitCredentials starts the
     * upload.
     */
    private var pendingPhotoPath: String? = null

    private var securityCode: String? = null
    private var emailAddress: String? = null

    init {
        EventBus.getDefault().register(this)
        loadSavedCredentials()
        // When no user is in the session this sets null, so observers can receive a null result.
        verificationResult.setValue(UserSession.getInstance().currentUser?.getVerificationResult())
    }

    val userName: String
        get() = UserSession.getInstance().currentUser?.getSamplePhotoUrl() ?: ""

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VerificationPhotoEvent) {
        // The event's content is not used; the result is always re-read from UserSession.
        verificationResult.setValue(UserSession.getInstance().getCurrentUser()?.getVerificationResult())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UploadVerifyPhotoEvent) {
        // Any upload event ends the loading phase, and error receives whatever throwable the event
        // carries.
        loading.value = false
        error.value = event.throwable
        verificationResult.setValue(UserSession.getInstance().getCurrentUser()?.getVerificationResult())
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getPendingPhotoPath(): String? {
        return pendingPhotoPath
    }

    fun setPendingPhotoPath(path: String?) {
        pendingPhotoPath = path
    }

    fun getError(): LiveData<Throwable> {
        return error
    }

    fun getVerificationResult(): LiveData<VerificationResult> {
        return verificationResult
    }

    fun submitCredentials(email: String?, password: String?) {
        // A null or empty value in either field returns before anything is saved, loading is
        // raised or an upload starts.
        if (email.isNullOrEmpty() || password.isNullOrEmpty()) {
            return
        }
        emailAddress = email
        securityCode = password
        // The credentials are persisted before the upload, so a later instance restores them even
        // if the upload fails.
        saveCredentials(email, password)
        loading.setValue(true)
        TwineApplication.getInstance()
            .uploadMedia(securityCode, emailAddress, pendingPhotoPath)
    }

    private fun loadSavedCredentials() {
        emailAddress = AppPreferences2.getInstance().getVerifyPhotoPath(getApplication())
        securityCode = AppPreferences2.getInstance().getVerifyPhotoName(getApplication())
    }

    private fun saveCredentials(email: String, password: String) {
        // The password is stored through setVerifyPhotoName and the email through
        // setVerifyPhotoPath. loadSavedCredentials reads them back through the matching getters,
        // so both methods must change together.
        AppPreferences2.getInstance().setVerifyPhotoName(getApplication(), password)
        AppPreferences2.getInstance().setVerifyPhotoPath(getApplication(), email)
    }

    /**
     * Holds the restored value until submitCredentials replaces it.
     */
    val savedEmail: String?
        get() = emailAddress
}
