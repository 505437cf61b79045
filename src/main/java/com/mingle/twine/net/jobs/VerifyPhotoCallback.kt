/*
 * Receives the outcome of the server call that creates verified photos, updates the session user
 * on success, and tells listeners the result through UploadVerifyPhotoEvent.
 */
package com.mingle.twine.net.jobs

import com.mingle.twine.TwineApplication
import com.mingle.twine.models.FileUploadData
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.UploadVerifyPhotoEvent
import com.mingle.twine.models.response.VerificationResult
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.observers.CompletableObserverBase
import com.mingle.twine.utils.analytics.FlurryEventLogger
import org.greenrobot.eventbus.EventBus

internal class VerifyPhotoCallback(private val data: FileUploadData, private val user: User) : CompletableObserverBase() {

    /**
     * On success it logs the item's source (an empty string if none), marks the user's
     * verification as available, saves the user, and posts an event with a null error.
     */
    override fun onComplete() {
        FlurryEventLogger.logVerifyByPhotoUploaded(data.data ?: "")
        user.verificationResult = VerificationResult.createAvailable()
        UserSession.getInstance().saveUser(user)
        TwineApplication.getInstance().isInboxInitialized = false
        EventBus.getDefault().post(UploadVerifyPhotoEvent(null))
    }

    /**
     * On failure the user is left unchanged and the event carries the error.
     */
    override fun onError(throwable: Throwable) {
        TwineApplication.getInstance().isInboxInitialized = false
        EventBus.getDefault().post(UploadVerifyPhotoEvent(throwable))
    }
}
