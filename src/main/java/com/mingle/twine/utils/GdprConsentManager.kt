/*
 * Runs the consent flow for one activity. requestConsent updates consent information through
 * Google's User Messaging Platform, shows its consent form when one is needed, and otherwise falls
 * back to the app's own GDPR check against its server. The server path reads the local acceptance
 * flag, then the GDPR status; when consent is still missing, it fetches the GDPR text and hands
 * over to the caller's loadGDPRConsentForm callback. Every branch that invokes onUserConsented
 * then calls clearState. State lives in this singleton, so a new requestConsent replaces the
 * activity and callbacks of any flow still running, and once the activity is collected, each step
 * returns without calling either callback.
 */
package com.mingle.twine.utils

import android.view.View
import androidx.lifecycle.Lifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mingle.UKCupid.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseActivity2
import com.mingle.twine.models.requests.Base
import com.mingle.twine.session.AppPreferences2
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import timber.log.Timber
import java.lang.ref.WeakReference

object GdprConsentManager {

    private var consentInformation: ConsentInformation? = null
    /**
     * Held weakly so the singleton does not keep a finished activity alive; every step reads it
     * first and stops if the activity is gone.
     */
    private var activityRef: WeakReference<BaseActivity2>? = null
    /**
     * Assigned in requestConsent before any listener that reads these callbacks can run.
     */
    private lateinit var onUserConsented: () -> Unit
    private lateinit var loadGDPRConsentForm: () -> Unit

    /**
     * The callbacks stay assigned; only the activity and the consent information are dropped,
     * which ends later steps at their null checks.
     */
    private fun clearState() {
        activityRef = null
        consentInformation = null
    }

    private fun handleConsentReady() {
        val activity = activityRef?.get() ?: return
        // Only an explicit false goes on to the server check; true or null counts as consented.
        if (AppPreferences2.getInstance().isAcceptGdpr(activity) == false) {
            fetchGdprStatus()
        } else {
            onUserConsented.invoke()
            clearState()
        }
    }

    private fun fetchGdprInformation() {
        val activity = activityRef?.get() ?: return

        val application = activity.application as TwineApplication
        val retrofitHelper = application.apiHelper

        // Observed on the main thread and disposed on ON_DESTROY
        retrofitHelper.api.getGDPRInformation(Base(activity).toMap())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                {
                    // A null response or an empty mainDescription ends the flow here without
                    // invoking either callback.
                    if (it != null && it.mainDescription.isNullOrEmpty().not()) {
                        TwineApplication.getInstance().gdprInformation = it
                        loadGDPRConsentForm.invoke()
                    }
                },
                {
                    // The retry button re-runs this same request with whatever activity is
                    // referenced at that time.
                    DialogUtils.showTextDialogWithButtons(
                        activity, null,
                        activity.getString(R.string.tw_unknown_server_error),
                        activity.getString(R.string.tw_retry),
                        false, false, View.OnClickListener { fetchGdprInformation() }, null
                    )
                }
            )
    }

    private fun fetchGdprStatus() {
        val activity = activityRef?.get() ?: return

        val application = activity.application as TwineApplication
        val retrofitHelper = application.apiHelper

        // Observed on the main thread and disposed on ON_DESTROY
        retrofitHelper.api.getGDPRStatus(Base(activity).toMap())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response ->
                    if (response.isGdprApplicable) {
                        //If gdpr enable ads false until user accepts.
                        AppPreferences2.getInstance().setEnableAds(activity.applicationContext, response.isAccepted)
                        if (response.isAccepted) {
                            onUserConsented.invoke()
                            clearState()
                        } else {
                            // GDPR applies but consent is not yet accepted, so this loads the GDPR
                            // text for the app's own form.
                            fetchGdprInformation()
                        }
                    } else {
                        // GDPR does not apply, so the ads preference is left unchanged and the
                        // user is treated as consented.
                        onUserConsented.invoke()
                        clearState()
                    }
                },
                {
                    DialogUtils.showTextDialogWithButtons(
                        activity, null,
                        activity.getString(R.string.tw_unknown_server_error),
                        activity.getString(R.string.tw_retry),
                        false, false, View.OnClickListener { fetchGdprStatus() }, null
                    )
                }
            )
    }

    private fun loadConsentForm() {
        val activity = activityRef?.get() ?: return
        UserMessagingPlatform.loadConsentForm(activity,
            UserMessagingPlatform.OnConsentFormLoadSuccessListener { consentForm ->
                // Status 2 shows the form, status 3 counts as consented
                when (consentInformation?.consentStatus) {
                    2 -> {
                        consentForm.show(
                            activity,
                            ConsentForm.OnConsentFormDismissedListener {
                                // Reloading re-reads the status after the form is dismissed, so
                                // the form is shown again for as long as the status stays 2.
                                loadConsentForm()
                            }
                        )
                    }

                    3 -> {
                        onUserConsented.invoke()
                        clearState()
                    }

                    else -> {
                        // Any other status, including null after the consent information has been
                        // cleared, falls back to the server-side check.
                        handleConsentReady()
                    }
                }
            },
            UserMessagingPlatform.OnConsentFormLoadFailureListener { formError ->
                reportConsentError(formError)
                // A form that fails to load is reported and then handled as if no form were
                // needed.
                handleConsentReady()
                Timber.e("${formError.message} | errorCode: ${formError.errorCode}")
            }
        )
    }

    private fun reportConsentError(formError: FormError) {
        // Labels the UMP error code for the report; code 4, for example, produces "...Error code:
        // TIME_OUT".
        val errorname = when (formError.errorCode) {
            1 -> {
                "INTERNAL_ERROR"
            }

            3 -> {
                "INVALID_OPERATION"
            }

            4 -> {
                "TIME_OUT"
            }

            2 -> {
                "INTERNET_ERROR"
            }

            else -> {
                "UNKNOWN"
            }
        }
        val message = "TCF error with message: ${formError.message}, Error code: $errorname"
        // Recorded as a non-fatal exception, and the consent flow itself carries on.
        FirebaseCrashlytics.getInstance().recordException(Exception(message))
    }

    @JvmStatic
    fun requestConsent(
        activity: BaseActivity2,
        onUserConsented: (() -> Unit),
        loadGDPRConsentForm: (() -> Unit)
    ) {
        activityRef = WeakReference<BaseActivity2>(activity)
        this.onUserConsented = onUserConsented
        this.loadGDPRConsentForm = loadGDPRConsentForm

        val params = ConsentRequestParameters.Builder().apply {
            // Marks the request as not coming from a user under the age of consent.
            setTagForUnderAgeOfConsent(false)
        }.build()

        consentInformation = UserMessagingPlatform.getConsentInformation(activity)

        consentInformation?.requestConsentInfoUpdate(
            activity,
            params,

            // consent info updated
            ConsentInformation.OnConsentInfoUpdateSuccessListener {
                // Without an available form, the UMP step is skipped and the app's server check
                // decides.
                if (consentInformation?.isConsentFormAvailable == true) {
                    loadConsentForm()
                } else {
                    handleConsentReady()
                }
            },

            // consent info update failed
            ConsentInformation.OnConsentInfoUpdateFailureListener { formError ->
                reportConsentError(formError)
                handleConsentReady()
                Timber.e("${formError.message} | errorCode: ${formError.errorCode}")
            }
        )
    }
}
